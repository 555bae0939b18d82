package app.ui3;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderTextField extends ThemedEditText {
   public final String getPlaceholder() {
      // Throws if no hint is set.
      return this.getHint().toString();
   }

   public final void setPlaceholder(String newValue) {
      Intrinsics.checkNotNullParameter(newValue, "newValue");
      this.setHint(newValue);
   }

   public PlaceholderTextField(Context context) {
      super(context);
   }
}
