package app.ui3;

public final class CgPoint {
   public static final CgPoint ZERO;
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

    /** Kotlin's companion object (it holds the zero value), as the decompiled callers read it. */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static final class Companion {
        public final CgPoint zero = ZERO;
    }
}
