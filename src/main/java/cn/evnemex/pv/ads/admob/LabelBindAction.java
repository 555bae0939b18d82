/*
 * Constraint callback that stretches a view vertically between the bottom of a label and the top
 * of a media view, inset 4dp from each side of the parent. Both switch branches build the same
 * constraints, so the mode that NativeAdRenderer passes in, 0 or 1, does not change the result.
 */
package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UILabel;

import com.google.android.gms.ads.nativead.MediaView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class LabelBindAction implements Function1 {
    public final int mode;
    public final UILabel label;
    public final MediaView view;

    public LabelBindAction(UILabel label, MediaView view, int mode) {
        this.mode = mode;
        this.label = label;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // The top edge follows the label and the bottom edge follows the media view, so
                // the view's height is whatever gap the two leave. NativeAdRenderer uses this to
                // fit the headline between the subtitle and the media.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.label).bottom);
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).top);
                // The left side takes an offset of +4dp and the right side −4dp: the same size
                // with the opposite sign.
                constraintMaker.left.connectSideToParent().offset(MathUtils.dpToPx(4));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dpToPx(4));
                break;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.label).bottom);
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(this.view).top);
                constraintMaker.left.connectSideToParent().offset(MathUtils.dpToPx(4));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dpToPx(4));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
