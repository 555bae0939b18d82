package corner.shape;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A corner path for {@link CornerTreatment} which cuts the corner with a straight diagonal line.
 */
public final class TriangleEdgeTreatment extends CornerTreatment {

  @Override
  public void getCornerPath(ShapePath l, float angle, float interpolation, float size) {
    // size is the corner's configured size (its CornerSize against the shape's bounds).
    // The corner is drawn scaled by interpolation, so 0 collapses it to a point and 1 gives the
    // full size.
    l.reset(0, interpolation * size, 180, 90);
    // This draws the diagonal line that cuts the corner.
    double sinAngle = Math.sin(Math.toRadians(90));
    float xCenter = (float) (interpolation * sinAngle * size);
    float yCenter =
        (float) (interpolation * Math.sin(Math.toRadians(0)) * size);
    l.lineTo(xCenter, yCenter);
  }
}
