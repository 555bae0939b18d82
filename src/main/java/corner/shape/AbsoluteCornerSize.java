/*
 * Supplies a fixed corner size that ignores the bounds it is given. Equality and hashing use only
 * that float, so two instances holding the same size compare equal and hash alike.
 */
package corner.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
  public final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof AbsoluteCornerSize)) {
      return false;
    } else {
      AbsoluteCornerSize source =  (AbsoluteCornerSize) object;
      return size == source.size;
    }
  }

  public int hashCode() {
    return Arrays.hashCode(new Object[] {size});
  }
}
