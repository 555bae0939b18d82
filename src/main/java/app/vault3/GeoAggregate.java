/*
 * Mutable running total of a count and of latitude and longitude sums, compared and hashed on all
 * three fields; changing any field changes the hash, so an instance used as a hash key must not be
 * changed while stored.
 */
package app.vault3;

public final class GeoAggregate {
    public int count;
    public double sumLat;
    public double sumLon;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GeoAggregate)) {
                return false;
            }
            if (this.count != ((GeoAggregate)obj).count || Double.compare(this.sumLat, ((GeoAggregate)obj).sumLat) != 0 || Double.compare(this.sumLon, ((GeoAggregate)obj).sumLon) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long latBits = Double.doubleToLongBits(this.sumLat);
        long lonBits = Double.doubleToLongBits(this.sumLon);
        // Uses the 31-multiplier combination in the order count, sumLat, sumLon, with each sum's
        // 64 bits folded to 32 by XOR of its high and low halves.
        return ((this.count * 31) + ((int)(latBits ^ (latBits >>> 32)))) * 31 + ((int)(lonBits ^ (lonBits >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder appendable = new StringBuilder("GeoAggregate(count=").append(this.count).append(", sumLat=").append(this.sumLat).append(", sumLon=").append(this.sumLon).append(")");
        return appendable.toString();
    }
}
