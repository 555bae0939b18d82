/*
 * Acts on a text input dialog in one of two ways. Mode 0 switches its field to numeric input, and
 * any other mode confirms the dialog with the field's current text.
 */
package app.ui.menu;

import android.text.InputType;

import app.startup.StartupProvider;
import app.ui2.TextInputDialog;
import app.ui3.ClearableTextField;

public final class NumericInputTask implements kotlin.jvm.functions.Function0 {

   public final TextInputDialog owner;

   public final int mode;

   public NumericInputTask(TextInputDialog owner, int mode) {
      super();

      this.mode = mode;

      this.owner = owner;
   }

   @Override
   public Object invoke() {
      switch (mode) {
         case 0: {
            ClearableTextField field = owner.getInputField();
            if (null != field) {
               // A missing field is skipped silently.
               field.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            return kotlin.Unit.INSTANCE;
         }
         default: {
            var owner = this.owner;
            ClearableTextField field = owner.getInputField();
            String text;
            if (null != field) {
               final var textObj = field.getText();
               if (null != textObj) {
                  text = textObj.toString();
               } else {
                  text = null;
               }
            } else {
               // Text is null when either the field or its content is missing, and confirm then
               // receives that null.
               text = null;
            }
            final var result = text;

            final var factory = new StartupProvider(3);
            owner.confirm(true, result, false, factory);
            // Returns Boolean true here, while mode 0 returns Unit.
            return true;
         }
      }
   }
}
