/*
 * An edit text whose hint serves as the placeholder, with string accessors for the hint and the
 * typed text.
 */
package app.ui3;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderTextField extends ThemedEditText {
   public final String getPlaceholder() {
      // getHint() returns null when no hint has been set, so this throws NullPointerException
      // until setPlaceholder has run.
      return this.getHint().toString();
   }

   public final void setPlaceholder(String newValue) {
      Intrinsics.checkNotNullParameter(newValue, "newValue");
      this.setHint(newValue);
   }

   /** The text typed so far ("" when empty). */
   public final String getTextValue() {
      CharSequence text = this.getText();
      return text == null ? "" : text.toString();
   }

   public PlaceholderTextField(Context context) {
      super(context);
   }
}
