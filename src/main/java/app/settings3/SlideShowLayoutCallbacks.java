/*
 * Adapts a SelectableItemHolder to a Function1 that receives a ConstraintMaker and sets layout
 * rules for one view of that holder, with the constructor's kind choosing the rules. Kind 0 places
 * the view between the holder's action button and check image, 4 dp right of the button,
 * vertically centred with wrap-content height. Any other kind places a 24 dp square at the
 * holder's left margin, vertically centred.
 */
package app.settings3;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SlideShowLayoutCallbacks implements Function1 {
    public final int kind;
    public final SelectableItemHolder holder;

    public SlideShowLayoutCallbacks(SelectableItemHolder selectableItemHolder, int i) {
        this.kind = i;
        this.holder = selectableItemHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SelectableItemHolder selectableItemHolder = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (this.kind) {
            case 0:
                int i = SelectableItemHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Needs the action button and check image already in the layout, since the rules
                // refer to their edges.
                constraintMaker.left.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(selectableItemHolder.actionButton).right).offset(MathUtils.dp(4));
                constraintMaker.right.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(selectableItemHolder.checkImage).left);
                constraintMaker.centerY.equalToSuperview();
                constraintMaker.constraintSet.constrainHeight(constraintMaker.view.getId(), androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT);
                return unit;
            default:
                int i2 = SelectableItemHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalToSuperview().offset(selectableItemHolder.leftMargin);
                constraintMaker.centerY.equalToSuperview();
                constraintMaker.size.equalTo(MathUtils.dp(24));
                return unit;
        }
    }
}
