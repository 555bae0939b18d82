/*
 * Returns the layout block for one of the two views NoticeController places, chosen by kind. Kind
 * 0 makes a 160 by 50 dp box, centred horizontally, with its bottom 55 dp above the bottom of the
 * safe area. Any other kind stretches a view between 20 dp side insets, from 51 dp below the
 * safe-area top down to 63 dp above the action button's top.
 */
package app.gesture;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

public final class ConstraintsInitializer implements Function1 {
    public final int kind;
    public final NoticeController owner;

    public ConstraintsInitializer(NoticeController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        // Only 0 is special, so any kind other than 0 gets the stretched layout.
        switch (i) {
            case 0:
                constraintMaker.width.equalToConstant(MathUtils.dpToPx(160));
                constraintMaker.height.equalToConstant(MathUtils.dpToPx(50));
                constraintMaker.centerX.matchSuperview();
                constraintMaker.bottom.equalToGuide(owner.getContentView2().getSafeAreaLayoutGuide()).offset(-MathUtils.dpToPx(55));
                return Unit.INSTANCE;
            default:
                constraintMaker.left.equalToSuperview().offset(MathUtils.dpToPx(20));
                constraintMaker.right.equalToSuperview().offset(-MathUtils.dpToPx(20));
                constraintMaker.top.equalToGuide(owner.getContentView2().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(51));
                // The bottom is tied to the action button, so the button must already be in the
                // hierarchy; NoticeController adds and constrains it before applying this block.
                constraintMaker.bottom.equalTo((ViewConstraint) d_2.x(owner.getActionButton()).top).offset(-MathUtils.dpToPx(63));
                return Unit.INSTANCE;
        }
    }
}
