/*
 * An immutable box of four edges that can report its midpoint.
 */
package app.regions;

import geo.Coordinate;

/** A latitude/longitude box (a geohash cell's bounds: the map opens on the photos' commonest cell). */
public final class GeoBounds {
    public final double north;
    public final double south;
    public final double east;
    public final double west;

    public GeoBounds(double north, double south, double east, double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    public Coordinate center() {
        // Averages each pair of edges: north 10, south 0, east 20 and west 10 give (5, 15).
        return new Coordinate((north + south) / 2, (east + west) / 2);
    }
}
