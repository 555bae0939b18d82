/*
 * Lays out a strip inset 10dp from the parent's left whose right edge stops at the given Space's
 * left; mode 0 gives a 28dp strip at the parent's top and any other mode a 24dp strip at the
 * bottom.
 */
package app.albumlist;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import android.widget.Space;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SpaceConstraintApplier implements Function1 {
    public final int mode;
    public final Space space;

    public SpaceConstraintApplier(Space space, int mode) {
        this.mode = mode;
        this.space = space;
    }

    @Override
    public Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Space space = this.space;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (mode) {
            // The Space is fixed at construction, so the strip's right edge follows wherever that
            // Space is placed.
            case 0: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.height.constant(MathUtils.dpToPx(28));
                constraintMaker.left.equalToParent().offset(MathUtils.dpToPx(10));
                constraintMaker.right.equalTo((ViewConstraint) d_2.x(space).left);
                constraintMaker.top.equalToParent();
                return unit;
            }
            // Every nonzero mode, negative ones included, uses this bottom variant; only the
            // height and the vertical anchor differ from mode 0.
            default: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.height.constant(MathUtils.dpToPx(24));
                constraintMaker.left.equalToParent().offset(MathUtils.dpToPx(10));
                constraintMaker.right.equalTo((ViewConstraint) d_2.x(space).left);
                constraintMaker.bottom.equalToParent();
                return unit;
            }
        }
    }
}
