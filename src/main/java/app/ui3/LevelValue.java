/*
 * Wraps integer levels in ValueWrapper and keeps shared instances for levels 0, 1 and 2.
 */
package app.ui3;

public final class LevelValue extends ValueWrapper {
   public static final LevelValue levelZero = new LevelValue(0);
   public static final LevelValue levelOne = new LevelValue(1);
   public static final LevelValue levelTwo = new LevelValue(2);

   static {
      new LevelValue(3);
   }

   public LevelValue(int level) {
      super(level);
   }
}
