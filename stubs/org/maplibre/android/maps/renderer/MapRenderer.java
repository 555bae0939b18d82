// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.maps.renderer;

/** Render thread of a map view; here nothing is drawn, so start and stop only flip a flag. */
public class MapRenderer {
    public boolean started;

    public void onStart() { started = true; }

    public void onStop() { started = false; }
}
