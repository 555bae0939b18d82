/*
 * Stores four edge insets as floats and compares them by value. equals checks all four edges
 * exactly, and hashCode adds the four raw float bit patterns, so equal non-zero insets share a
 * hash. toString prints the edges in top, right, bottom, left order.
 */
package app.ui3;

import java.lang.ref.WeakReference;

public final class Insets2 {
   /**
    * top alone is not final, so it can change after construction, which also changes equals and
    * hashCode results.
    */
   public float top;
   public final float left;
   public final float bottom;
   public final float right;
   public WeakReference owner;

   public Insets2(Number top, Number left, Number bottom, Number right) {
      // Each Number is narrowed to float; none may be null.
      this.top = top.floatValue();
      this.left = left.floatValue();
      this.bottom = bottom.floatValue();
      this.right = right.floatValue();
   }

   @Override
   public final boolean equals(Object other) {
      Insets2 insets;
      if (other instanceof Insets2) {
         insets = (Insets2)other;
      } else {
         insets = null;
      }

      return insets != null && this.top == insets.top && this.right == insets.right && this.bottom == insets.bottom && this.left == insets.left;
   }

   @Override
   public final int hashCode() {
      int topBits = Float.floatToIntBits(this.top);
      int rightBits = Float.floatToIntBits(this.right);
      int bottomBits = Float.floatToIntBits(this.bottom);
      int leftBits = Float.floatToIntBits(this.left);
      // The sum wraps on int overflow, which is harmless for a hash.
      return (topBits + rightBits + bottomBits + leftBits);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("{trbl: ");
      builder.append(this.top);
      builder.append(" ");
      builder.append(this.right);
      builder.append(" ");
      builder.append(this.bottom);
      builder.append(" ");
      builder.append(this.left);
      builder.append("}");
      return builder.toString();
   }
}
