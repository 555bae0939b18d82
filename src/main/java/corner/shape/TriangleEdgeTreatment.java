package corner.shape;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * A corner path for {@link CornerTreatment} which cuts the corner with a straight diagonal line.
 */
public final class TriangleEdgeTreatment extends CornerTreatment {

  @Override
  public void getCornerPath(float angle, float interpolation, ShapePath l) {
    // The corner is drawn scaled by interpolation, so 0 collapses it to a point and 1 gives the
    // full size.
    l.reset(0, interpolation * angle, 180, 90);
    // This draws the diagonal line that cuts the corner.
    double sinAngle = Math.sin(Math.toRadians(90));
    float xCenter = (float) (interpolation * sinAngle * angle);
    float yCenter =
        (float) (interpolation * Math.sin(Math.toRadians(0)) * angle);
    l.lineTo(xCenter, yCenter);
  }
}
