/*
 * Applies one of two constraint sets to the ConstraintMaker passed to invoke, positioning a view
 * relative to the stored card. Mode 0 gives the view a 37 by 10 size, places it directly under the
 * card, centres it horizontally on the card and pins it to the superview's right. Any other mode
 * places the view above the card, pins it to the superview's left and centres it vertically in the
 * superview.
 */
package app.ui;

import androidx.cardview.widget.CardView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.MiscUtils;

import app.util.MathUtils;

import kotlin.Unit;

public final class CardBinder implements Function1 {
    public final int mode;
    public final CardView card;

    public CardBinder(CardView card, int mode) {
        this.mode = mode;
        this.card = card;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit result = Unit.INSTANCE;
        CardView cardView = card;
        // The argument must be a ConstraintMaker; anything else throws ClassCastException before
        // any constraint is set.
        final ConstraintMaker $this$constrain = (ConstraintMaker) obj;

        switch (mode) {
    case 0: {
        {
            {
                final ConstraintMaker constraintMaker = $this$constrain;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.equalToConstant(MathUtils.dpToPx(37));
                constraintMaker.right.equalToSuperview();
                constraintMaker.height.equalToConstant(MathUtils.dpToPx(10));
                constraintMaker.top.equalTo((ViewConstraint) MiscUtils.createEdgeAnchors(cardView).bottom);
                constraintMaker.centerX.equalToView(cardView);
            }
            // Without this break, mode 0 would also apply the default branch's constraints.
            break;
        }
    }
    default: {
        {
            {
                final ConstraintMaker $this$constrain2 = $this$constrain;
                ConstraintMaker constraintMaker2 = $this$constrain2;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                $this$constrain2.bottom.equalTo((ViewConstraint) MiscUtils.createEdgeAnchors(cardView).top);
                $this$constrain2.left.equalToSuperview();
                $this$constrain2.centerY.alignToSuperview();
                $this$constrain2.width.equalToConstant(((float) -2));
                $this$constrain2.height.equalToConstant(((float) -2));
            }
        }
    }
}
return result;
    }
}
