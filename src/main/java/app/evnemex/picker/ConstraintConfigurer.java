/*
 * Sets the layout constraints for one of three views of a SelectorView, picked by kind, and
 * returns Unit. Kind 0 makes a 12 by 12 view that sits beside the title label and 4 points in from
 * the superview's left edge. Kind 1 mirrors this on the right side. Any other kind ties a view's
 * left edge to leftPaddingView and its right edge to arrowIconView, gives it a height of 32 and
 * centres it vertically. SelectorView.configureViews creates one of these for kinds 0, 1 and 2,
 * for leftPaddingView, arrowIconView and button.
 */
package app.evnemex.picker;

import cn.evnemex.pv.utilities.UILabel;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

public final class ConstraintConfigurer implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the branch in invoke: 0 and 1 are the side icons, and every other value uses the
     * default branch.
     */
    public final int kind;
    /**
     * Supplies titleLabel, leftPaddingView and arrowIconView, which the constraints refer to.
     */
    public final SelectorView owner;

    public ConstraintConfigurer(SelectorView selectorView, int i) {
        this.kind = i;
        this.owner = selectorView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SelectorView selectorView = this.owner;
        switch (i) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Kinds 0 and 1 share the same fixed 12 by 12 size, so only their horizontal
                // anchors differ.
                constraintMaker.width.equalToConstant(12.0F);
                constraintMaker.height.equalToConstant(12.0F);
                ViewConstraint viewConstraint = constraintMaker.right;
                UILabel uILabel = selectorView.titleLabel;
                // Ties the right side to an anchor taken from the title label, with an offset of
                // -4, so the icon stays on the label's left as the label's width changes.
                viewConstraint.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(uILabel).e).offset(-4.0F);
                constraintMaker.centerY.alignCenterWith(uILabel);
                // A positive offset on the left edge pushes the view 4 points into the superview.
                constraintMaker.left.equalToSuperview().offset(4.0F);
                return unit;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                constraintMaker2.width.equalToConstant(12.0F);
                constraintMaker2.height.equalToConstant(12.0F);
                ViewConstraint viewConstraint2 = constraintMaker2.left;
                UILabel uILabel2 = selectorView.titleLabel;
                // Mirror of kind 0: the left side is tied to an anchor of the title label with +4,
                // and the right edge is held at -4 from the superview's edge below.
                viewConstraint2.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(uILabel2).f).offset(4.0F);
                constraintMaker2.centerY.alignCenterWith(uILabel2);
                constraintMaker2.right.equalToSuperview().offset(-4.0F);
                return unit;
            // Kind 2 lands here, as does any value other than 0 or 1. Because it refers to
            // leftPaddingView and arrowIconView, its width follows those two views.
            default:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                constraintMaker3.left.equalTo(selectorView.leftPaddingView);
                constraintMaker3.right.equalTo(selectorView.arrowIconView);
                // The height is an int constant here, while the other branches pass floats.
                constraintMaker3.height.equalToConstant(32);
                constraintMaker3.centerY.alignCenterWithSuperview();
                return unit;
        }
    }
}
