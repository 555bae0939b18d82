package cn.evnemex.pv.ads.admob;

import cn.evnemex.pv.utilities.UIImageView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.settings.DeleteAccountFragment;

import app.util.MathUtils;

// The cases of ImageBindAction that nothing in the program creates (5, 6, 7: no `ImageBindAction(..., n)` for them
// anywhere; the program creates 0-4, 8 and 9). The lines stand here as they were, unchanged, in a
// class of the same name so that they read as before; this file stays out of the build (README, "Out of
// the build"), like app/ads2/TaggedWrapperLibraryCases.java.
final class ImageBindActionUncalledCases {
public static final class ImageBindAction implements Function1 {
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
        UIImageView uIImageView = this.imageView;
        switch (mode) {
            case 5: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerX.equalToParent();
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).bottom).offset(MathUtils.dpToPx(12));
                return unit;
            }
            case 6: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Mode 6 sits 10 dp to the right of the image and is vertically centred on it.
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).right).offset(MathUtils.dpToPx(10));
                constraintMaker.centerY.equalToView(uIImageView);
                constraintMaker.size.setMargin(-2);
                return unit;
            }
            case 7: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerX.equalToParent();
                // Mode 7 sits above the image, so its offset is negative to keep a 17 dp gap.
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).top).offset(-MathUtils.dpToPx(17));
                return unit;
            }
        }
        return null;
    }
}
}
