/*
 * Value type for a decoded geohash cell, pairing the hash string with its four bounding edges in
 * degrees.
 */
package geohash;

/** A geohash cell: its base-32 hash and its bounds in degrees. */
public final class GeoHash {
    public final String hash;
    public final double north;
    public final double south;
    public final double east;
    public final double west;

    public GeoHash(String hash, double north, double south, double east, double west) {
        this.hash = hash;
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    /** The cell's centre (the map centres on it). */
    public geo.Coordinate getCoordinate() {
        // The midpoint of each axis; for "s" (0..45 both ways) this is (22.5, 22.5).
        return new geo.Coordinate((north + south) / 2, (east + west) / 2);
    }
}
