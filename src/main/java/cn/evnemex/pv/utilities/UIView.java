package cn.evnemex.pv.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui3.ViewExtensions;

public class UIView extends ConstraintLayout {
   public UIView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public UIView(Context context) {
      // Only views built in code get an id here; views from XML keep the id they were given, if
      // any.
      super(context);
      ViewExtensions.ensureViewId(this);
   }

   /** The safe area of the screen this view stands in (its ViewHolderRecord's insets); none outside one. */
   public app.ui3.Insets2 getSafeAreaInsets() {
      for (Object p = this; p instanceof android.view.View; p = ((android.view.View) p).getParent()) {
         if (p instanceof app.ui2.ViewHolderRecord) return ((app.ui2.ViewHolderRecord) p).getSafeAreaInsets();
      }
      return new app.ui3.Insets2(0, 0, 0, 0);
   }
}
