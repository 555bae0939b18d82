/*
 * Maps a shape's bounds rectangle to a float corner size.
 */
package corner.shape;

import android.graphics.RectF;

public interface CornerSize {
  float getCornerSize(RectF bounds);
}
