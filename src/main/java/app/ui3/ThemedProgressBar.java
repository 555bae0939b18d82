/*
 * A plain ProgressBar; the one-argument constructor also assigns a view id, the two-argument one
 * does not.
 */
package app.ui3;

import android.content.Context;
import android.widget.ProgressBar;

public final class ThemedProgressBar extends ProgressBar {
   public ThemedProgressBar(Context context) {
      super(context);
      ViewExtensions.ensureViewId(this);
   }

   public ThemedProgressBar(Context context, int variant) {
      super(context);
   }
}
