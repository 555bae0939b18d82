// Stand-in for the MapLibre Android SDK (map renderer, native code that cannot run here): only the members the app calls, under the names it uses.
package org.maplibre.android.geometry;

public class LatLngBounds {
    public final double north, east, south, west;

    LatLngBounds(double north, double east, double south, double west) {
        this.north = north; this.east = east; this.south = south; this.west = west;
    }

    /**
     * No checks; MapLibre's from throws when south exceeds north.
     */
    public static LatLngBounds from(double north, double east, double south, double west) {
        return new LatLngBounds(north, east, south, west);
    }

    public LatLng getNorthEast() { return new LatLng(north, east); }

    public LatLng getSouthWest() { return new LatLng(south, west); }
}
