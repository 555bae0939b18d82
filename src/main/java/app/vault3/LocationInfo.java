/*
 * Serializable place record keyed by a geohash and a latitude/longitude pair, all fixed at
 * construction, plus mutable address and name fields. equals and hashCode use only geohash,
 * latitude and longitude, so assigning the name fields never changes a stored instance's hash or
 * equality. id always mirrors geohash.
 */
package app.vault3;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class LocationInfo implements Serializable {
    public String address;
    public String city;
    public String country;
    public String postalCode;
    public String region;
    /** The subLocality column. */
    public String label;
    public long timestamp;
    public final String geohash;
    public final double latitude;
    public final double longitude;
    /** The geohash under the name the memories screen keys its place names by (assets hold it as locationName). */
    public final String id;
    /** The row's columns under the memories screen's names, set by the DAO's reader with the fields above (placeName = subLocality). */
    public String locality;
    public String administrativeArea;
    public String subAdministrativeArea;
    public String placeName;

    public LocationInfo(String geohash, double latitude, double longitude) {
        Intrinsics.checkNotNullParameter(geohash, "geohash");
        this.geohash = geohash;
        this.latitude = latitude;
        this.longitude = longitude;
        // id is final and comes from the same checked argument, so it equals geohash for the
        // object's whole lifetime.
        this.id = geohash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LocationInfo) {
                LocationInfo locationInfo = (LocationInfo) o;
                // Coordinates are compared with Double.compare, so NaN values still match and 0.0
                // differs from -0.0, consistent with the bit-based hashCode.
                if (!Intrinsics.areEqual(this.geohash, locationInfo.geohash)
                        || Double.compare(this.latitude, locationInfo.latitude) != 0
                        || Double.compare(this.longitude, locationInfo.longitude) != 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the order geohash, latitude, longitude; the constructor rejects a null geohash,
        // so this hashCode call cannot hit null.
        int hashCode = this.geohash.hashCode() * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        int i = (hashCode + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        return ((int) ((doubleToLongBits2 >>> 32) ^ doubleToLongBits2)) + i;
    }

    @Override
    public final String toString() {
        String str = this.geohash;
        double d2 = this.latitude;
        double d3 = this.longitude;
        StringBuilder sb = new StringBuilder("LocationInfo(geohash=");
        sb.append(str);
        sb.append(", latitude=");
        sb.append(d2);
        sb.append(", longitude=");
        sb.append(d3);
        sb.append(")");
        return sb.toString();
    }
}
