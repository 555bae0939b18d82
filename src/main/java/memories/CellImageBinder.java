/*
 * Supplies the layout rules for the two overlays that MemoryCardCell stacks on its cover. The cell
 * builds one binder with kind 0 for its blurred image and one with kind 1 for its lock icon, and
 * hands each to the ConstraintMaker of that view. Both branches place the overlay relative to the
 * cell's coverImage, and the binder returns Unit because it only changes the maker it is given.
 */
package memories;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import cn.evnemex.pv.utilities.UIImageView;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

public final class CellImageBinder implements Function1 {
    /**
     * Selects the branch in invoke: 0 joins all four edges to the cover, and any other value uses
     * anchors, a vertical offset and a margin.
     */
    public final int kind;
    public final MemoryCardCell cell;

    public CellImageBinder(MemoryCardCell cell, int kind) {
        this.kind = kind;
        this.cell = cell;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        MemoryCardCell cell = this.cell;
        ConstraintMaker createEdgeAnchors = (ConstraintMaker) obj;
        // Kind 0 makes the overlay match the cover exactly by joining each of its sides to the
        // matching side of the cover image.
        switch (i) {
            case 0:
                int i2 = MemoryCardCell.DEFAULT_KIND;
                Intrinsics.checkNotNullParameter(createEdgeAnchors, "make");
                ViewConstraint viewConstraint = createEdgeAnchors.topSide;
                UIImageView uIImageView = cell.coverImage;
                viewConstraint.connectSideTo(uIImageView);
                createEdgeAnchors.bottomSide.connectSideTo(uIImageView);
                createEdgeAnchors.startSide.connectSideTo(uIImageView);
                createEdgeAnchors.endSide.connectSideTo(uIImageView);
                break;
            default:
                int i3 = MemoryCardCell.DEFAULT_KIND;
                Intrinsics.checkNotNullParameter(createEdgeAnchors, "make");
                ViewConstraint constraintAnchors = createEdgeAnchors.anchors;
                UIImageView uIImageView2 = cell.coverImage;
                constraintAnchors.attachTo(uIImageView2);
                // The vertical attachment is shifted by minus sixteen and the margin set to
                // forty-eight, both passed through MathUtils.dp.
                createEdgeAnchors.verticalAnchors.attachTo(uIImageView2).offsetBy(-MathUtils.dp(16));
                createEdgeAnchors.margin.setMargin(MathUtils.dp(48));
                break;
        }
        return unit;
    }
}
