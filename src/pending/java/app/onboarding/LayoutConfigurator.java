/*
 * Supplies constraint blocks for the landing welcome fragment. Each instance holds the fragment
 * and a variant, and invoke applies that variant's constraints to the ConstraintMaker it receives,
 * then returns Unit. Views are fetched from the fragment each time the block runs, so they must
 * exist by then. Offsets pass through MathUtils.toPx, and right and bottom offsets are negated so
 * those edges sit inside their anchors.
 */
package app.onboarding;

import app.util.MathUtils;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class LayoutConfigurator implements Function1
{
    /**
     * Selects the case in invoke: 0 to 3 each have their own constraints, and every other value
     * takes the default.
     */
    public final int variant;
    public final LandingWelcomeFragment fragment;
    
    public LayoutConfigurator(final LandingWelcomeFragment fragment, final int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final LandingWelcomeFragment fragment = this.fragment;
        final ConstraintMaker constraintMaker = (ConstraintMaker)o;
        switch (variant) {
            case 0: {
                final int initialState = LandingWelcomeFragment.initialState;
                // A null maker throws here. Case 0 starts toPx(2) after the checkbox's right edge
                // and ends toPx(18) inside the parent's right edge. It is centred vertically on
                // the checkbox and given the height constant -2.
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(fragment.getConsentCheckBox()).right).offset(MathUtils.toPx(2));
                constraintMaker.right.equalToSuperview().offset(-MathUtils.toPx(18));
                constraintMaker.centerY.equalToView(fragment.getConsentCheckBox());
                constraintMaker.height.equalToConstant(-2);
                return unit;
            }
            case 1: {
                final int initialState = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Case 1 lines up its top, left and bottom with the checkbox, with a width of 20
                // that is not passed through toPx.
                constraintMaker.width.equalToConstant(20);
                constraintMaker.top.alignWith(fragment.getConsentCheckBox());
                constraintMaker.left.alignWith(fragment.getConsentCheckBox());
                constraintMaker.bottom.alignWith(fragment.getConsentCheckBox());
                return unit;
            }
            case 2: {
                final int initialState = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Case 2 is inset toPx(24) from the parent's top, left and right, and ends
                // toPx(24) above the footer's top.
                constraintMaker.top.equalToSuperview().offset(MathUtils.toPx(24));
                constraintMaker.right.equalToSuperview().offset(-MathUtils.toPx(24));
                constraintMaker.left.equalToSuperview().offset(MathUtils.toPx(24));
                constraintMaker.bottom.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(fragment.getFooterView()).top).offset(-MathUtils.toPx(24));
                return unit;
            }
            case 3: {
                final int initialState = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Case 3 starts toPx(41) after the left view's right edge. It sits toPx(52) from
                // the parent's top and right and toPx(125) from its bottom.
                constraintMaker.left.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(fragment.getLeftView()).right).offset(MathUtils.toPx(41));
                constraintMaker.bottom.equalToSuperview().offset(-MathUtils.toPx(125));
                constraintMaker.top.equalToSuperview().offset(MathUtils.toPx(52));
                constraintMaker.right.equalToSuperview().offset(-MathUtils.toPx(52));
                return unit;
            }
            default: {
                final int initialState = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // The default case ends at the right view's left edge and is pinned to the
                // parent's top, toPx(17) above its bottom, with height toPx(40). Its horizontal
                // centre is the parent's centre multiplied by 0.3888889.
                constraintMaker.right.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(fragment.getRightView()).left);
                constraintMaker.top.equalToSuperview();
                constraintMaker.centerX.equalToParent().multipliedBy(0.3888889F);
                constraintMaker.height.equalToConstant(MathUtils.toPx(40));
                constraintMaker.bottom.equalToSuperview().offset(-MathUtils.toPx(17));
                return unit;
            }
        }
    }
}
