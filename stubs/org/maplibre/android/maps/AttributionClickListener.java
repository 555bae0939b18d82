// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

/**
 * The map view's attribution click listener (nested in MapView in the SDK): its default dialog manager
 * and the map's UI settings; a is the map view (MapLibreMap.f holds one too, for its view).
 */
public class AttributionClickListener {
    public final Object a;
    public final Object defaultDialogManager = new AttributionDialogManager();
    public final Object uiSettings = new UiSettings();

    public AttributionClickListener(Object view) { this.a = view; }
}
