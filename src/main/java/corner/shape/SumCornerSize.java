/*
 * Adds a fixed offset to another corner size and clamps the sum at zero. Chains of sums are
 * flattened when the object is built, so the stored corner is never itself a SumCornerSize and the
 * offsets are already added together. Equality and hashing compare the inner corner and the
 * combined offset.
 */
package corner.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class SumCornerSize implements CornerSize {
  public final CornerSize corner;
  public final float offset;

  public SumCornerSize(float offset, CornerSize cornerSize) {
    // Collapse nested SumCornerSize if possible.
    while (cornerSize instanceof SumCornerSize) {
      // Example: new SumCornerSize(2, new SumCornerSize(3, c)) stores offset 5 and corner c.
      offset += ((SumCornerSize) cornerSize).offset;
      cornerSize = ((SumCornerSize) cornerSize).corner;
    }

    this.corner = cornerSize;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Example: an inner size of 6 with offset -10 gives 0, not -4.
    return Math.max(0, corner.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof SumCornerSize)) {
      return false;
    } else {
      SumCornerSize source =  (SumCornerSize) object;
      return corner.equals(source.corner) && offset == source.offset;
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {corner, offset});
  }
}
