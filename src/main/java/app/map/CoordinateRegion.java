/*
 * Holds a map region as a center coordinate and a span, starting at (0, 0) with a zero span, which
 * zoomForSpan turns into zoom 14. Equality and hashing use both parts. Since center and the span's
 * deltas are mutable, the hash changes whenever the region moves.
 */
package app.map;

import geo.Coordinate;

import kotlin.jvm.internal.Intrinsics;

public final class CoordinateRegion {
    public Coordinate center;
    public final CoordinateSpan span;

    public CoordinateRegion() {
        Coordinate coordinate = new Coordinate(0.0d, 0.0d);
        CoordinateSpan coordinateSpan = new CoordinateSpan();
        coordinateSpan.latitudeDelta = 0.0d;
        coordinateSpan.longitudeDelta = 0.0d;
        this.center = coordinate;
        this.span = coordinateSpan;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoordinateRegion)) {
            return false;
        }
        CoordinateRegion coordinateRegion = (CoordinateRegion) obj;
        if (!Intrinsics.areEqual(this.center, coordinateRegion.center)) {
            return false;
        }
        return Intrinsics.areEqual(this.span, coordinateRegion.span);
    }

    public final int hashCode() {
        return this.span.hashCode() + (this.center.hashCode() * 31);
    }

    public final String toString() {
        return "MKCoordinateRegion(center=" + this.center + ", span=" + this.span + ")";
    }
}
