package app.ui3;

public final class CgPoint {
   public static final CgPoint ZERO;
   // UIKit's CGPoint.zero; callers replace the point they hold rather than write to this one.
   public static final CgPoint zero = new CgPoint(0, 0);
   public float x;
   public float y;

   static {
      Integer zero = 0;
      // The shared zero point; its fields are public and mutable, so writing to it affects every
      // user.
      ZERO = new CgPoint(zero, zero);
   }

   public CgPoint(Number x, Number y) {
      this.x = x.floatValue();
      this.y = y.floatValue();
   }

    /** Points are values (CGPoint): equal when x and y are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof CgPoint && Float.compare(((CgPoint) other).x, x) == 0 && Float.compare(((CgPoint) other).y, y) == 0;
    }

    @Override
    public int hashCode() { return 31 * Float.hashCode(x) + Float.hashCode(y); }

    @Override
    public String toString() { return "CgPoint(x=" + x + ", y=" + y + ")"; }

    /** Kotlin's companion object (it holds the zero value), as the decompiled callers read it. */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
        public final CgPoint zero = ZERO;
    }
}
