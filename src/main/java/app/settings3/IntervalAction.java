/*
 * Supplies the initial layout rules for the six views of the interval settings cell, choosing the
 * rule set by the integer given at construction. IntervalHolder creates one instance per view,
 * with types 0 to 5, and passes it to makeConstraints, which invokes it with a ConstraintMaker.
 * Each branch reads the holder's labels and inset to stack a title, value label and slider for
 * each of the two settings, and returns Unit.
 */
package app.settings3;

import app.ui.ConstraintItem;
import app.ui.ConstraintMaker;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IntervalAction implements Function1 {
    public final int actionType;
    public final IntervalHolder owner;

    public IntervalAction(IntervalHolder intervalHolder, int i) {
actionType=i;
owner=intervalHolder;
}

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionType;
        Unit unit = Unit.INSTANCE;
        IntervalHolder intervalHolder = owner;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        // Any type other than 0 to 4 takes the default branch, so type 5 (the transition slider)
        // and any out-of-range value get the transition slider's rules.
        switch(i){
    case 0:
        constraintMaker.top.equalToSuperview().offset(MathUtils.dp(12));
        constraintMaker.left.equalToSuperview().inset(intervalHolder.contentInset);
        constraintMaker.size.set(-2);
        return unit;

    case 1:
        // The transition title is placed by a fixed 98 dp offset from the top rather than chained
        // to the interval slider, so changing the heights of the rows above means changing this
        // number.
        constraintMaker.top.equalToSuperview().offset(MathUtils.dp(98));
        constraintMaker.left.equalToSuperview().inset(intervalHolder.contentInset);
        constraintMaker.size.set(-2);
        return unit;

    case 2:
        // Type 2 puts the interval value label 8 dp under the interval title; SliderAction 0 later
        // replaces these rules to move it along the slider.
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.intervalLabel).bottom).offset(MathUtils.dp(8));
        constraintMaker.left.equalToSuperview().offset(0);
        constraintMaker.right.equalToSuperview().offset(0);
        constraintMaker.height.set(MathUtils.dp(17));
        return unit;

    case 3:
        // Type 3 hangs the interval slider directly under its value label, with no gap.
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.intervalValueLabel).bottom);
        constraintMaker.left.equalToSuperview().offset(0);
        constraintMaker.right.equalToSuperview().offset(0);
        constraintMaker.height.set(MathUtils.dp(20));
        return unit;

    case 4:
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.transitionLabel).bottom).offset(MathUtils.dp(8));
        constraintMaker.left.equalToSuperview().offset(0);
        constraintMaker.right.equalToSuperview().offset(0);
        constraintMaker.height.set(MathUtils.dp(17));
        return unit;

    default:
        constraintMaker.top.equalTo(com.bumptech.glide.d_2.x(intervalHolder.transitionValueLabel).bottom);
        constraintMaker.left.equalToSuperview().offset(0);
        constraintMaker.right.equalToSuperview().offset(0);
        constraintMaker.height.set(MathUtils.dp(20));
        return unit;

}}
}
