/*
 * A snapshot of a map's visible region: four corner positions and the box that bounds them. All
 * fields are final and are set once by the constructor, which stores the values as given without
 * checks.
 */
package viewport;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/** The visible part of a map: its four corners and the bounds around them. */
public final class VisibleArea {
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLngBounds bounds;

    public VisibleArea(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds bounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.bounds = bounds;
    }
}
