/*
 * Immutable latitude/longitude value in degrees, compared and hashed by the exact value of both
 * numbers.
 */
package geo;

/** A latitude/longitude pair in degrees (map centers, asset locations). */
public final class Coordinate {
    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, unlike ==, so
        // equals agrees with hashCode.
        return o instanceof Coordinate && Double.compare(((Coordinate) o).latitude, latitude) == 0
                && Double.compare(((Coordinate) o).longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "Coordinate(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
