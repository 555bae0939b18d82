// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.style.sources;

/** A GeoJSON source; keeps the id and the last data set. */
public class GeoJsonSource {
    public String id;
    public Object options;
    public Object data;

    /**
     * Never throws; MapLibre's check throws off the main thread.
     */
    public void checkThread() { }

    public void initialize(String id, Object options) { this.id = id; this.options = options; }

    /** Sets the source's features (a FeatureCollection). */
    public void a(Object featureCollection) { this.data = featureCollection; }
}
