/*
 * Constraint callback for the native ad media view. Mode 0 pins the view to the bottom of its
 * parent at full parent width, with a height derived from its own width. Any other mode spans the
 * parent horizontally and matches the top and bottom of the captured view.
 */
package cn.evnemex.pv.ads.admob;

import com.google.android.gms.ads.nativead.MediaView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MediaBindAction implements Function1 {
    public final int mode;
    public final MediaView view;

    public MediaBindAction(MediaView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.bottom.connectSideToParent();
                constraintMaker.width.connectToParent();
                // In NativeAdRenderer the captured view is the same media view being constrained,
                // so its height follows its own width at a ratio of 1.6. That renderer also uses
                // 1.6 as its fallback aspect ratio.
                constraintMaker.height.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(this.view).width).applyRatio(Double.valueOf(1.6d).floatValue());
                constraintMaker.centerX.equalToParent();
                break;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.top.connectSideTo(this.view);
                constraintMaker.bottom.connectSideTo(this.view);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
