/*
 * Holds a region's extent in degrees as a latitude delta and a longitude delta, compared and
 * hashed by value.
 */
package app.map;

public final class CoordinateSpan {
    public double latitudeDelta;
    public double longitudeDelta;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoordinateSpan)) {
            return false;
        }
        CoordinateSpan coordinateSpan = (CoordinateSpan) obj;
        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, matching the
        // bit-based hashCode below.
        if (Double.compare(this.latitudeDelta, coordinateSpan.latitudeDelta) != 0) {
            return false;
        }
        return Double.compare(this.longitudeDelta, coordinateSpan.longitudeDelta) == 0;
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.latitudeDelta);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitudeDelta);
        return (((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
    }

    public final String toString() {
        return "MKCoordinateSpan(latitudeDelta=" + this.latitudeDelta + ", longitudeDelta=" + this.longitudeDelta + ")";
    }
}
