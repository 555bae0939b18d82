/*
 * Wraps the integer values 0 to 12 as ValueWrapper instances. Only 0, 1, 2, 4 and 6 keep named
 * constants, and several aliases below point to the same objects.
 */
package app.ui3;

public final class Level2 extends ValueWrapper {
   public static final Level2 SMALL = new Level2(0);
   public static final Level2 MEDIUM = new Level2(1);
   public static final Level2 LARGE = new Level2(2);
   public static final Level2 XLARGE;
   public static final Level2 XXLARGE;
   // The UIKit content-mode names of the first three values.
   public static final Level2 scaleAspectFit = MEDIUM;
   public static final Level2 scaleAspectFill = LARGE;
   public static final Level2 aspectFill = LARGE;
   public static final Level2 largeImageCenterCrop = LARGE;
   /**
    * Aliases share instances, so SCALE_TO_FILL == SMALL and ASPECT_FILL == LARGE both hold.
    */
   public static final Level2 SCALE_TO_FILL = SMALL, ASPECT_FIT = MEDIUM, ASPECT_FILL = LARGE, ScaleAspectFit = MEDIUM;

   public Level2(int value) {
      super(value);
   }

   static {
      // Values 3, 5 and 7 to 12 are built here but not kept in any field of this class.
      new Level2(3);
      XLARGE = new Level2(4);
      new Level2(5);
      XXLARGE = new Level2(6);
      new Level2(7);
      new Level2(8);
      new Level2(9);
      new Level2(10);
      new Level2(11);
      new Level2(12);
   }
}
