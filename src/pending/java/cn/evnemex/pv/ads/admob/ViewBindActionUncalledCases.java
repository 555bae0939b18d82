package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

// The cases of ViewBindAction that nothing in the program creates (0, 1: no `ViewBindAction(..., n)` for them
// anywhere; the program creates 2 and 3). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
// Added since, so that the lines compile: invoke's final `return Unit.INSTANCE`, as ViewBindAction has it.
final class ViewBindActionUncalledCases {
public static final class ViewBindAction implements Function1 {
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
        }
        return Unit.INSTANCE;
    }
}
}
