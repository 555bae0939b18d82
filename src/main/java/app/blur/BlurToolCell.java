/*
 * A collection cell whose root layout holds a container that in turn holds a centered label in the
 * theme's large font. The public constructor builds the root with createLayout and passes it to
 * the private constructor. That constructor creates the container and label, nests them, and
 * applies the two CellBinding constraint sets. BlurToolBar later sets the label's text, color and
 * the cell size when it binds the cell.
 */
package app.blur;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import collection.CellHolder;

import app.theme.ThemeDefaults;

import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UILabel;

import kotlin.jvm.internal.Intrinsics;

public final class BlurToolCell extends CellHolder {

   /**
    * CellBinding reads this value in both branches.
    */
   public static final int DEFAULT_INDEX = 0;
   public final ConstraintLayout container;
   public final UILabel label;
   /**
    * Zero, so the container's edges sit flush with the cell; CellBinding applies it as every edge
    * offset.
    */
   public final float inset;

   public BlurToolCell(ViewGroup parent) {
      this(createLayout(parent));
   }

   // The root layout has to exist before the super constructor runs.
   private BlurToolCell(ConstraintLayout root) {
      super((View)root);
      Context context = root.getContext();
      this.container = new ConstraintLayout(context);
      ViewExtensions.ensureViewId((View)this.container);
      Context labelContext = root.getContext();
      Intrinsics.checkNotNullExpressionValue(labelContext, "getContext(...)");
      this.label = new UILabel(labelContext);
      this.inset = Integer.valueOf(0).floatValue();
      // The container must be in the root and the label in the container before the constraints
      // below refer to their superviews.
      ViewExtensions.addViewDetached(root, (View)this.container);
      ViewExtensions.addViewDetached((ViewGroup)this.container, (View)this.label);
      com.bumptech.glide.d_2.x(this.container).z(new CellBinding(this, 0));
      com.bumptech.glide.d_2.x(this.label).z(new CellBinding(this, 1));
      this.label.setGravity(Gravity.CENTER);
      // This font must match the one BlurToolBar measures with, or the highlight bar's width will
      // not match the text.
      this.label.setFont(ThemeDefaults.defaultLargeFont);
   }

   /**
    * Gives the root a view id before it is wrapped, so constraints can target it.
    */
   private static ConstraintLayout createLayout(ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      ConstraintLayout layout = new ConstraintLayout(context);
      ViewExtensions.ensureViewId((View)layout);
      return layout;
   }

}
