/*
 * Immutable latitude/longitude pair with value equality: two instances are equal when both doubles
 * match under Double.compare, and hashCode folds each double's bits so that equal pairs hash
 * alike.
 */
package app.vault3;

public final class GcjCoordinate {
    public final double gcjLat;
    public final double gcjLng;

    public GcjCoordinate(double gcjLat, double gcjLng) {
        this.gcjLat = gcjLat;
        this.gcjLng = gcjLng;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GcjCoordinate)) {
                return false;
            }
            // Double.compare is used instead of ==, so NaN matches NaN and 0.0 stays distinct from
            // -0.0, which agrees with the doubleToLongBits values used in hashCode.
            if (Double.compare(this.gcjLat, ((GcjCoordinate)other).gcjLat) != 0 || Double.compare(this.gcjLng, ((GcjCoordinate)other).gcjLng) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long latBits = Double.doubleToLongBits(this.gcjLat);
        int result = ((int)(latBits ^ (latBits >>> 32))) * 31;
        long lngBits = Double.doubleToLongBits(this.gcjLng);
        return result + ((int)(lngBits >>> 32 ^ lngBits));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Tempgcjlatgcjlng(gcjLat=");
        sb.append(this.gcjLat);
        sb.append(", gcjLng=");
        sb.append(this.gcjLng);
        sb.append(")");
        return sb.toString();
    }
}
