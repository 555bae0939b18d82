/*
 * Immutable record of a count, a coordinate and a geohash string, with value equality over all
 * three; geoHash is checked non-null at construction, and coord is compared with the null-tolerant
 * areEqual in equals.
 */
package app.vault3;

import geo.Coordinate;

import app.ui.AsyncUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GeoProcess {
    public final Coordinate coord;
    public final int count;
    public final String geoHash;

    public GeoProcess(int count, Coordinate coord, String geoHash) {
        Intrinsics.checkNotNullParameter(geoHash, "geoHash");
        this.count = count;
        this.coord = coord;
        this.geoHash = geoHash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GeoProcess)) {
                return false;
            }
            if (this.count != ((GeoProcess)other).count || !Intrinsics.areEqual(this.coord, ((GeoProcess)other).coord) || !Intrinsics.areEqual(this.geoHash, ((GeoProcess)other).geoHash)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to (count*31 + coord hash)*31 + geoHash hash, which folds the fields in the same
        // order that equals checks them.
        return this.geoHash.hashCode() + ((this.coord.hashCode() + this.count * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GeoProcess(count=");
        sb.append(this.count);
        sb.append(", coord=");
        sb.append(this.coord);
        sb.append(", geoHash=");
        return AsyncUtils.concat(sb, this.geoHash, ")");
    }
}
