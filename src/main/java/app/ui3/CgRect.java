/*
 * Holds a mutable float rectangle as origin x, y plus width and height. The derived accessors
 * compute from the four public fields and return new CgPoint or FloatOffset objects. Equality
 * compares all four fields, and ZERO is one shared instance reachable under three names.
 */
package app.ui3;

public final class CgRect {
   public static final CgRect ZERO;
   /** ZERO under its lower-case name; set in the static block below. */
   public static final CgRect zero;
   public float height;
   public float width;
   public float x;
   public float y;

   static {
      Integer zero = 0;
      // zero and Companion.zero both refer to this same object.
      ZERO = new CgRect(zero, zero, zero, zero);
   }

   static {
      // Static blocks run in textual order, so ZERO is already built when this copies it.
      zero = ZERO;
   }

   /**
    * All four fields stay at 0.
    */
   public CgRect() {
   }

   /**
    * The size's x becomes the width and its y the height.
    */
   public CgRect(CgPoint cgPoint, FloatOffset size) {
      this.x = cgPoint.x;
      this.y = cgPoint.y;
      this.width = size.x;
      this.height = size.y;
   }

   public CgRect(Number x, Number y, Number width, Number height) {
      this.x = x.floatValue();
      this.y = y.floatValue();
      this.width = width.floatValue();
      this.height = height.floatValue();
   }

   /**
    * No clamping is applied: x 10 with width 30 gives 40, and a negative width gives a value below
    * x.
    */
   public final float maxX() {
      return this.x + this.width;
   }

   public final float maxY() {
      return this.y + this.height;
   }

   public final CgPoint origin() {
      // A new point on each call, so changing it does not move the rectangle.
      return new CgPoint(this.x, this.y);
   }

   /** The corner opposite the origin (maxX, maxY). */
   public final CgPoint bottomRight() {
      return new CgPoint(maxX(), maxY());
   }

   public final FloatOffset size() {
      return new FloatOffset(this.width, this.height);
   }

   /** size() and origin() under their getter names; toOffset() the size too. */
   public final FloatOffset getSize() { return size(); }
   public final CgPoint getOrigin() { return origin(); }
   public final FloatOffset toOffset() { return size(); }

   /** The size as a FloatOffset (width, height). */
   public final FloatOffset toFloatOffset() {
      return size();
   }

   /** The bottom edge (maxY). */
   public final float getBottom() {
      return maxY();
   }

   @Override
   public boolean equals(Object other) {
      CgRect rect;
      label39: {
         boolean result;
         if (other instanceof CgRect) {
            rect = (CgRect)other;
         } else {
            rect = null;
         }

         if (rect != null) {
            float mine = this.x;
            float theirs = rect.x;
            // Primitive float comparison, so a NaN field never matches and 0.0 matches -0.0. Any
            // mismatch breaks out to the false at the end of the method.
            if (mine != theirs) {
               break label39;
            }

            mine = this.y;
            theirs = rect.y;
            if (mine != theirs) {
               break label39;
            }

            mine = this.width;
            theirs = rect.width;
            if (mine == theirs) {
               mine = this.height;
               theirs = rect.height;
               if (mine == theirs) {
                  result = true;
                  return result;
               }
            }
         }

         result = false;
         return result;
      }

      return false;
   }

   @Override
   public int hashCode() {
      // A plain sum of bit patterns that wraps on overflow and ignores field order, so swapping
      // width and height gives the same hash.
      int widthBits = Float.floatToIntBits(this.width);
      int sum = Float.floatToIntBits(this.height) + widthBits;
      int withX = Float.floatToIntBits(this.x) + sum;
      return Float.floatToIntBits(this.y) + withX;
   }

   @Override
   public String toString() {
      // Produces, for example, "x 1.0, y 2.0, width 3.0, height 4.0".
      return "x " + this.x + ", y " + this.y + ", width " + this.width + ", height " + this.height;
   }

    /** Kotlin's companion object (it holds the zero value), as the decompiled callers read it. */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
        public final CgRect zero = ZERO;
    }
}
