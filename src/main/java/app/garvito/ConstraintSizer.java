/*
 * Supplies two layouts as a Kotlin function over a ConstraintMaker, chosen by kind and both sized
 * from the size fixed at construction. Kind 0 makes a square of side size whose bottom sits 24 dp
 * above the overlay view's top; any other kind makes a 250 dp wide box centred below the pending
 * view.
 */
package app.garvito;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class ConstraintSizer implements Function1<Object, Unit> {

    public ConstraintSizer(float size, NearDropReceiveFragment owner, int kind) {
        this.kind = kind;
        this.size = size;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        NearDropReceiveFragment nearDropReceiveFragment = this.owner;
        float size = this.size;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int initialState = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(size);
                constraintMaker.height.setMargin(size);
                constraintMaker.centerX.centerInParent();
                // The negative offset lifts the view: on a screen where 24 dp is 72 px, its bottom
                // sits 72 px above the overlay.
                constraintMaker.bottom.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getOverlayView()).top).offset(-MathUtils.dpToPxF(24.0f));
                return unit;
            default:
                int initialState2 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(MathUtils.dpToPx(250));
                // Height is twice size plus 20 dp; with size 100 px and 20 dp equal to 60 px it
                // comes to 260 px.
                constraintMaker.height.setMargin((size * 2) + MathUtils.dpToPx(20));
                constraintMaker.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getPendingView()).bottom).offsetBy(MathUtils.dpToPx(105));
                constraintMaker.centerX.centerInParent();
                return unit;
        }
    }

    // Selects which set of constraints is applied.
    public final int kind;
    /**
     * Pixel value read by both branches: the side length for kind 0 and the height base otherwise.
     */
    public final float size;
    public final NearDropReceiveFragment owner;


}
