package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

/**
 * Constraint blocks that place a view relative to another view; any mode above 2 uses the default
 * block.
 */
public final class ViewBindAction implements Function1 {
    public final int mode;
    public final UIView view;

    public ViewBindAction(UIView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.connectToParent();
                // Mode 0 fills the space from the parent top down to the other view's top, at full
                // parent width.
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).top);
                constraintMaker.centerX.equalToParent();
                constraintMaker.top.connectSideToParent();
                break;
            }
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.connectSideToParent().offset(MathUtils.dpToPx(16));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dpToPx(16));
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).bottom).offset(MathUtils.dpToPx(20));
                // Mode 1 has a fixed height of 62 dp, 20 dp below the view, with a 16 dp inset on
                // each side.
                constraintMaker.height.setMargin(MathUtils.dpToPx(62));
                break;
            }
            case 2: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Modes 2 and the default pass raw offsets rather than dp values, so their gaps do
                // not scale with screen density.
                constraintMaker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).trailing).offset(14);
                constraintMaker.trailing.connectSideToParent().offset(16);
                constraintMaker.top.connectSideToParent().offset(14);
                constraintMaker.bottom.connectSideToParent().offset(14);
                constraintMaker.height.setMargin(-2);
                break;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).trailing).offset(12);
                constraintMaker.top.connectSideToParent();
                constraintMaker.trailing.connectSideToParent();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
