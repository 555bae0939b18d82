/*
 * Holds three PointF values: origin, control point and end point. The no-arg constructor gives
 * three separate points at (0, 0).
 */
package app.text.layout;

import android.graphics.PointF;

public final class PointTriple {
    public final PointF controlPoint;
    public final PointF endPoint;
    public final PointF origin;

    public PointTriple() {
        this(new PointF(), new PointF(), new PointF());
    }

    public PointTriple(PointF origin, PointF controlPoint, PointF endPoint) {
        this.origin = origin;
        this.controlPoint = controlPoint;
        this.endPoint = endPoint;
    }

}
