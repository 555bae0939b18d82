/*
 * An EditText built under a scrollbar style with a themed background tint and primary text color.
 * It starts editable with start gravity, and setEditable switches between a multi-line text input
 * and a read-only selectable mode.
 */
package app.ui3;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import cn.evnemex.pv.R;

public class ThemedEditText extends EditText {
   public ThemedEditText(Context context) {
      super(new androidx.appcompat.view.ContextThemeWrapper(context, R.style.ScrollbarVerticalForTextView));
      ViewExtensions.ensureViewId(this);
      ViewExtensions.setBackgroundTint(this, new UiColor(UiColor.fieldBackground, new UiColor(0.109804D, 0.109804D, 0.117647D, 1)));
      ViewExtensions.setTextColorWithTag(this, UiColor.textPrimary);
      this.setEditable(true);
      // Start gravity, so text follows the layout direction.
      this.setGravity(Gravity.START);
   }

   public final String getTextString() {
      // toString copies the current Editable into a String.
      return super.getText().toString();
   }

   public final void setEditable(boolean editable) {
      if (editable) {
         // 131073 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_FLAG_MULTI_LINE (131072).
         this.setInputType(131073);
      } else {
         // Type 0 (TYPE_NULL) stops the keyboard. Setting editable true later does not undo
         // setTextIsSelectable.
         this.setInputType(0);
         this.setTextIsSelectable(true);
         this.setSingleLine(false);
      }

   }

   public final void setText(String value) {
      super.setText((CharSequence)value);
   }
}
