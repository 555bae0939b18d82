/*
 * Builds a lookup table from PasswordResultType ordinals to case numbers 1 to 4 so that switch
 * statements can branch on the enum by int. Constants not listed keep slot 0, which lands in a
 * switch's default.
 */
package app.ui3;

import app.brabetix.PasswordResultType;

public abstract class SwitchMapHolder {
   /**
    * Sized to the enum's current constant count, so each ordinal has a slot.
    */
   public static final int[] $SwitchMap$app$events$PasswordEvent;

   static {
      int[] map = new int[PasswordResultType.values().length];
      // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
      // leaves only that slot at 0 and the others are still filled.
      try {
         map[PasswordResultType.AlbumPasswordCheckPassed.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[PasswordResultType.AlbumPasswordChanged.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[PasswordResultType.AlbumPasswordClosed.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[PasswordResultType.VerificationCodeCheckPassed.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$events$PasswordEvent = map;
   }
}
