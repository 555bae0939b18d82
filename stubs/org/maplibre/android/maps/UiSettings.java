// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps;

/** The map's UI settings (the app reads none). */
public class UiSettings {
}
