/*
 * Constraint callback that places a view relative to one captured image view, with the mode
 * choosing how. Mode 0 makes the view cover the image, while every other mode puts the view below
 * the image and centers it horizontally. Modes 1 to 4 and the default branch also pass a size
 * value of -2, and mode 8 sets no size. The gap below the image is converted with dpToPx in modes
 * 1 to 4 and 8.
 */
package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UIImageView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.settings.DeleteAccountFragment;

import app.util.MathUtils;

public final class ImageBindAction implements Function1 {
    public final int mode;
    public final UIImageView imageView;

    public ImageBindAction(int mode, UIImageView imageView) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        // Every branch casts the argument to ConstraintMaker, so an argument of any other type
        // throws ClassCastException before a constraint is touched.
        UIImageView uIImageView = this.imageView;
        switch (mode) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // All four edges follow the image view, so the constrained view overlays the image
                // at the same size.
                constraintMaker.edges.matchView(uIImageView);
                return unit;
            }
            // Modes 1 through 4 build identical constraints: the top sits 12dp below the image's
            // bottom, the view is centered, and the size value is -2.
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(12));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            }
            case 2: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(12));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            }
            case 3: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(12));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            }
            case 4: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(12));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            }
            // Mode 5 omits the size, so the view keeps whatever size it already has.
            // Mode 8 is the only block with no null check on the maker.
            case 8: {
                // Unlike the other modes, mode 8 sets no size, so the view keeps its current size,
                // and it leaves a larger 21dp gap below the image.
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                constraintMaker.centerX.equalToParent();
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(21));
                return unit;
            }
            // Any mode other than 0 to 4 and 8 lands here. Its offset of 11 is passed as is,
            // without the dpToPx conversion used for the 12dp and 21dp gaps above.
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(11);
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2);
                return unit;
            }
        }
    }
}
