/*
 * Constraint block for ConstraintLayout-based views that runs with a ConstraintMaker as its
 * argument. kind picks one of four layouts, and the layout and target given to the constructor
 * must have the types that block casts them to. Kind 0 places a BeautifyView's content above its
 * bottom bar, kind 1 sizes a row against a SegmentedControl's container, kind 2 stacks asset page
 * rows upward from the bottom, and any other kind draws a 1-high line below a page's safe area.
 */
package beautify;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constraints.AssetMetadataFragment;
import app.albumlist.SegmentedControl;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui2.AssetPageView;
import app.ui3.CommonUtilKt;
import app.ui3.CgRect;
import app.ui3.ViewExtensions;
import app.util.MathUtils;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ConstraintAction implements Function1 {
   /**
    * Any value other than 0, 1 or 2 runs the last block.
    */
   public final int kind;
   public final float amount;
   public final ConstraintLayout layout;
   public final Object target;

   /**
    * Fixes kind to 2, so target is the holder of the previous row's view.
    */
   public ConstraintAction(float amount, AssetPageView layout, Ref.ObjectRef target) {
      this.kind = 2;
      this.amount = amount;
      this.layout = layout;
      this.target = target;
   }

   // kind selects the constraint block; layout and target are cast accordingly
   @Override
   public final Object invoke(Object o) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      float amount = this.amount;
      ConstraintLayout layout = this.layout;
      switch (kind) {
         case 0: {
            BeautifyView beautifyView = (BeautifyView) layout;
            BeautifyView anchorView = (BeautifyView) target;
            ConstraintMaker maker = (ConstraintMaker) o;
            ViewConstraint center = maker.width;
            // A view 400 wide with amount 300 sets the width margin to 300. A view 300 wide or
            // narrower, including one not yet laid out, uses matchParent instead.
            if (ViewExtensions.getBoundsRect(beautifyView).width > amount) {
               center.setMargin(amount);
            } else {
               center.matchParent();
            }
            // The bottom bar must be set on the view before this block runs, since its top is the
            // anchor here.
            maker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(beautifyView.getBottomBar()).top);
            ViewConstraint height = maker.heightConstraint;
            int barType = BeautifyView.BAR_TYPE;
            height.setMargin(95.0F);
            maker.centerX.applyTo(anchorView);
            return unit;
         }
         case 1: {
            SegmentedControl rowView = (SegmentedControl) layout;
            CgRect metrics = (CgRect) target;
            ConstraintMaker maker = (ConstraintMaker) o;
            maker.rightConstraint.connectSideTo(rowView.container);
            maker.leftConstraint.connectSideTo(rowView.container);
            maker.centerConstraint.setMargin(amount);
            // The row's height is the height of the CgRect target.
            maker.heightConstraint.setMargin(metrics.height);
            return unit;
         }
         case 2: {
            AssetPageView pageView = (AssetPageView) layout;
            Ref.ObjectRef previousRef = (Ref.ObjectRef) target;
            ConstraintMaker maker = (ConstraintMaker) o;
            int defaultIndex = AssetMetadataFragment.DEFAULT_INDEX;
            ViewConstraint top = maker.bottom;
            maker.heightConstraint.setMargin(amount);
            // Both edge connections use a 16dp inset, the same spacing as the first row's offset
            // from the parent.
            maker.bottomConstraint.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(pageView).endAnchor).inset(-MathUtils.dp(16));
            maker.rightConstraint.connectSideToParent().inset(MathUtils.dp(16));
            // With no previous view the row sits 16dp above the parent's bottom; later rows stack
            // on the previous one (the last row is placed first).
            Object previousView = previousRef.element;
            if (previousView == null) {
               top.connectSideToParent().offset(-MathUtils.dp(16));
            } else {
               top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) previousView).top);
            }
            return unit;
         }
         default: {
            AssetPageView pageView = (AssetPageView) layout;
            AssetMetadataFragment fragment = (AssetMetadataFragment) target;
            ConstraintMaker maker = (ConstraintMaker) o;
            int defaultIndex = AssetMetadataFragment.DEFAULT_INDEX;
            maker.width.matchParent();
            // The anchors are cleared before the top is connected, so no earlier anchor stays next
            // to the new one.
            maker.anchors.clear();
            ConstraintAnchorOffset topOffset = maker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(pageView.getSafeAreaLayoutGuide()).bottom);
            float step = -amount;
            ArrayList titleLabels = fragment.titleLabels;
            // A null titleLabels list throws NullPointerException instead of placing the line.
            Objects.requireNonNull(titleLabels);
            // The line lies below the safe area's bottom by amount for each title label after the
            // first, then another 32dp (the panel above it, twice the rows high, shows its top half
            // on screen): for 3 labels with amount 40 that is 2*40 + 32 = 112.
            topOffset.offset(-(Integer.valueOf(CommonUtilKt.lastIndex(titleLabels)).floatValue() * step - MathUtils.dp(16) - MathUtils.dp(16)));
            maker.heightConstraint.setMargin(1);
            return unit;
         }
      }
   }

   /**
    * The general form: the caller picks kind and must supply a layout and target that match it.
    */
   public ConstraintAction(ConstraintLayout layout, float amount, Object target, int kind) {
      this.kind = kind;
      this.layout = layout;
      this.amount = amount;
      this.target = target;
   }

   /** Whole-number amounts, as the Kotlin callers (AssetMetadataFragment) pass them. */
   public ConstraintAction(int amount, AssetPageView layout, Ref.ObjectRef target) {
      this((float) amount, layout, target);
   }

   /**
    * Widens the int amount to float and delegates, so int and float callers share one path.
    */
   public ConstraintAction(ConstraintLayout layout, int amount, Object target, int kind) {
      this(layout, (float) amount, target, kind);
   }
}
