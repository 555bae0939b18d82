// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.geometry;

public class LatLng {
    public double latitude;
    public double longitude;

    /**
     * Unchecked here; MapLibre rejects latitude outside -90..90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Latitude. */
    public double a() { return latitude; }

    /** Longitude. */
    public double c() { return longitude; }
}
