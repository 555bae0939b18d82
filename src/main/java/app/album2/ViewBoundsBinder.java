/*
 * Constraint block that positions a view inside its superview. Kinds 0 and 1 center the target and
 * give it the width and height that the view's bounds have when the block runs. Any other kind
 * makes the target fill the superview's width, ties its top and bottom to the superview, and
 * aligns its leading edge to the b value taken from d_2.x on the view.
 */
package app.album2;

import android.graphics.drawable.Icon;
import android.view.View;

import app.cast.VideoPlayerFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.ViewExtensions;

public final class ViewBoundsBinder implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final View view;

    public ViewBoundsBinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object maker) {
        switch (this.kind) {
            case 0: {
                ConstraintMaker make = (ConstraintMaker) maker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
                make.center.centerInSuperview();
                // The bounds are read on each call, so the size comes from the view's state at
                // that moment, not from when this binder was built.
                make.width.equalTo(ViewExtensions.getBoundsRect(this.view).width);
                make.height.equalTo(ViewExtensions.getBoundsRect(this.view).height);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ConstraintMaker make2 = (ConstraintMaker) maker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make2, "make");
                make2.center.centerInSuperview();
                make2.width.equalTo(ViewExtensions.getBoundsRect(this.view).width);
                make2.height.equalTo(ViewExtensions.getBoundsRect(this.view).height);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ConstraintMaker make3 = (ConstraintMaker) maker;
                Icon icon = VideoPlayerFragment.rewindPipIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make3, "maker");
                make3.width.fillSuperview();
                make3.top.pinToSuperview();
                make3.leading.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(this.view).b);
                make3.bottom.attachToSuperview();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
