/*
 * A layout block for PhotoMomentViewHolder that receives a ConstraintMaker, sets its bottom spacer
 * and height margins, and pins both anchor groups to the holder's container. The holder applies
 * variant 0 to its tinted info layout and variant 1 to the image card, so both views share one
 * container and differ only in the margin value.
 */
package app.editor3;

import app.ui.ConstraintMaker;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ConstraintAction implements Function1 {

    /**
     * Chooses the branch in invoke: 0 gives the larger margin, and any other value gives 60.
     */
    public final int variant;
    public final PhotoMomentViewHolder this$0;

    public ConstraintAction(PhotoMomentViewHolder photoMomentViewHolder, int i) {
        this.variant = i;
        this.this$0 = photoMomentViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        PhotoMomentViewHolder photoMomentViewHolder = this.this$0;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int i2 = PhotoMomentViewHolder.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                // (3 × 2 + 60) − 2 = 64, which is four more than the 60 of the other branch, so
                // the two views sharing the container differ by 4 in both margins.
                float f = ((3.0f * 2.0f) + 60.0f) - 2.0f;
                constraints.bottomSpacer.setMargin(f);
                constraints.height.setMargin(f);
                // Both anchor groups go to the holder's container in each variant, so the card and
                // the info layout are placed against the same frame.
                constraints.anchors.connectTo(photoMomentViewHolder.container);
                constraints.frameAnchors.connectTo(photoMomentViewHolder.container);
                break;
            default:
                int i3 = PhotoMomentViewHolder.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                constraints.bottomSpacer.setMargin(60.0f);
                constraints.height.setMargin(60.0f);
                constraints.anchors.connectTo(photoMomentViewHolder.container);
                constraints.frameAnchors.connectTo(photoMomentViewHolder.container);
                break;
        }
        return unit;
    }
}
