/*
 * A one-argument callback for StickerPickerFragment, with its kind fixed at construction. Kind 0
 * is the cancel action and dismisses the picker. The other kinds each receive a ConstraintMaker
 * and lay out one view: kind 3 the sticker grid, kind 1 the group bar, and the default branch,
 * used with kind 2, the purchase button.
 */
package app.editor2;

import app.sticker.ui.StickerCellHolder;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;

import android.view.View;

import com.bumptech.glide.d_2;

public final class StickerPickerAction implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final StickerPickerFragment picker;

   public StickerPickerAction(StickerPickerFragment picker, int kind) {
      this.kind = kind;
      this.picker = picker;
   }

   @Override
   public final Object invoke(Object argument) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        StickerPickerFragment picker = this.picker;
        switch (kind) {
            case 0:
                {
                    View view = (View) argument;
                    int defaultIndex = StickerPickerFragment.DEFAULT_INDEX;
                    // Dismisses the picker with a null result and code 7, so no sticker is passed
                    // back on cancel.
                    TransitionFragment.dismissWithResult(picker, null, 7);
                    return unit;
                }
            case 1:
                {
                    ConstraintMaker maker = (ConstraintMaker) argument;
                    int defaultIndex = StickerPickerFragment.DEFAULT_INDEX;
                    ViewConstraint height = maker.height;
                    int cellType = StickerCellHolder.TYPE;
                    // The group bar is 50 high and pinned to the bottom, left and right edges of
                    // the content view's safe area, so it sits flush along the bottom.
                    height.setMargin(50.0F);
                    maker.bottom.connectSides((ViewConstraint) d_2.x(picker.getContentView2().getSafeAreaLayoutGuide()).bottom);
                    maker.left.connectSides((ViewConstraint) d_2.x(picker.getContentView2().getSafeAreaLayoutGuide()).left);
                    maker.right.connectSides((ViewConstraint) d_2.x(picker.getContentView2().getSafeAreaLayoutGuide()).right);
                    return unit;
                }
            case 3:
                {
                    // The sticker grid (StickerPickerFragment's collection view): the safe area under
                    // the bar, above the group bar; the purchase button floats over its lower part.
                    ConstraintMaker maker = (ConstraintMaker) argument;
                    maker.top.connectSides((ViewConstraint) d_2.x(picker.getToolbarView()).bottom);
                    maker.left.connectSides((ViewConstraint) d_2.x(picker.getContentView2().getSafeAreaLayoutGuide()).left);
                    maker.right.connectSides((ViewConstraint) d_2.x(picker.getContentView2().getSafeAreaLayoutGuide()).right);
                    // Ending the grid at the bar's top keeps the two from overlapping. The grid
                    // depends on the bar's own constraints being set too.
                    maker.bottom.connectSides((ViewConstraint) d_2.x(picker.getGroupBar()).top);
                    return unit;
                }
            default:
                {
                    ConstraintMaker maker = (ConstraintMaker) argument;
                    int defaultIndex = StickerPickerFragment.DEFAULT_INDEX;
                    // The purchase button is 50 high, inset 20 from the parent's left and right
                    // edges, with its bottom 15 above the group bar's top.
                    maker.height.setMargin(50);
                    maker.left.connectSideToParent().offset(20);
                    maker.right.connectSideToParent().offset(-20);
                    maker.bottom.connectSides((ViewConstraint) d_2.x(picker.getGroupBar()).top).offset(-15);
                    return unit;
                }
        }
   }
}
