/*
 * Constraint callback that places a view on the trailing side of one captured view. Mode 2 boxes
 * the view in with offsets on every side, while any other mode attaches only its leading, top and
 * trailing edges.
 */
package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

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
            case 2: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Unlike the other binders, these offsets are not passed through dpToPx, so they
                // are used as the raw numbers given.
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
                // With no bottom or height constraint here, the view's vertical extent is left to
                // whatever else constrains it.
                constraintMaker.leading.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).trailing).offset(12);
                constraintMaker.top.connectSideToParent();
                constraintMaker.trailing.connectSideToParent();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
