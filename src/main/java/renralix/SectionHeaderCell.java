package renralix;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.ActionLambda;

import cn.evnemex.pv.utilities.UIView;

import collection.CellHolder;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class SectionHeaderCell extends CellHolder {
   /** Read by the divider's layout block (ActionLambda 28). */
   public static final int DEFAULT_INDEX = 0;

   public SectionHeaderCell(ViewGroup parent) {
      this(parent, new UIView(parent.getContext()));
   }

   // The container view has to exist before the super constructor runs.
   private SectionHeaderCell(ViewGroup parent, UIView view) {
      super(view);
      Context context = parent.getContext();
      UIView divider = new UIView(context);
      // The header consists of a single divider, which is placed by its constraints and shown in
      // the secondary color.
      ViewExtensions.addSubview(view, divider);
      com.bumptech.glide.d_2.x(divider).z(new ActionLambda(28));
      ViewExtensions.setBackgroundTint(divider, UiColor.SECONDARY);
   }
}
