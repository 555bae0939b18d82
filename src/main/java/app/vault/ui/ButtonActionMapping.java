/*
 * Maps each SelectionAction ordinal to a case number (select 1, deselect 2, recover 3), built once
 * at class load; every other action stays 0.
 */
package app.vault.ui;

import app.ui3.SelectionAction;

// Ordinal lookup table for switches over SelectionAction.
public abstract class ButtonActionMapping {
   public static final int[] $SwitchMap$app$ui3$SelectionAction;

   static {
      int[] map = new int[SelectionAction.values().length];
      // Each slot has its own try, so a constant missing at run time leaves only that slot at 0.
      try {
         map[SelectionAction.select.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[SelectionAction.deselect.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[SelectionAction.recover.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$ui3$SelectionAction = map;
   }
}
