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
}
