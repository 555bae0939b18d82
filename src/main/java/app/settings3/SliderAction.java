/*
 * Rebuilds the constraints of one slider's value label when the slider moves: type 0 handles the
 * interval label and any other type handles the transition label. The label keeps its place under
 * its title and spans the parent's sides. The amount, a fraction from 0 to 1 computed by
 * IntervalHolder, becomes the label's horizontal bias.
 */
package app.settings3;

import app.ui.ConstraintItem;
import app.ui.ConstraintMaker;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SliderAction implements Function1 {
    public final int actionType;
    public final float amount;
    public final IntervalHolder owner;

    public SliderAction(IntervalHolder intervalHolder, float f, int i) {
actionType=i;
owner=intervalHolder;
amount=f;
}

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionType;
        Unit unit = Unit.INSTANCE;
        float f = this.amount;
        IntervalHolder intervalHolder = owner;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch(i){
    case 0:
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.intervalLabel).bottom).offset(MathUtils.dp(8));
        // The side offsets are a plain 8, not passed through MathUtils.dp like the 8 dp vertical
        // gap.
        constraintMaker.left.equalToSuperview().offset(8);
        constraintMaker.right.equalToSuperview().offset(8);
        constraintMaker.height.set(MathUtils.dp(20));
        constraintMaker.width.set(-2);

        // Horizontal bias places the value label above the slider thumb
        constraintMaker.constraintSet.setHorizontalBias(intervalHolder.intervalValueLabel.getId(), f);
        return unit;

    default:
        // The default branch applies the same rules under the transition title, with the
        // transition value label's id for the bias.
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.transitionLabel).bottom).offset(MathUtils.dp(8));
        constraintMaker.left.equalToSuperview().offset(8);
        constraintMaker.right.equalToSuperview().offset(8);
        constraintMaker.height.set(MathUtils.dp(20));
        constraintMaker.width.set(-2);

        constraintMaker.constraintSet.setHorizontalBias(intervalHolder.transitionValueLabel.getId(), f);

return unit;

    }
}
}
