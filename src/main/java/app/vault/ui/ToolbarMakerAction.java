/*
 * Supplies layout blocks for a CollapsibleLabelHolder's views, with the block chosen by the
 * variant. Variant 0 places a view 8 below the parent's top and 12 dp from its leading edge,
 * ending 8 before a toggle-button constraint. Variant 1 places a view 6 below a title-label
 * constraint, aligns it with the title's leading side, and ends it at the same toggle-button
 * constraint. Any other variant places a view 44 wide, 4 in from the trailing edge and centred on
 * the title label.
 */
package app.vault.ui;

import app.util.MathUtils;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarMakerAction implements Function1 {

    /**
     * Values 0 and 1 have their own cases, and every other value builds the button block.
     */
    public final int variant;

    public final CollapsibleLabelHolder holder;

    public ToolbarMakerAction(CollapsibleLabelHolder collapsibleLabelHolder, int variant) {
        this.variant = variant;
        this.holder = collapsibleLabelHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        CollapsibleLabelHolder collapsibleLabelHolder = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i0) {
            case 0:
                int i4 = CollapsibleLabelHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSideToParent().setMargin(8);
                // As in MakerAction, only the leading margin is converted with MathUtils.dp, while
                // 8, 6 and -8 are passed as they stand.
                constraintMaker.leading.connectSideToParent().setMargin(MathUtils.dp(12));
                constraintMaker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(collapsibleLabelHolder.toggleButton).e).setMargin(-8);
                return unit;
            case 1:
                int i5 = CollapsibleLabelHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(collapsibleLabelHolder.titleLabel).g).setMargin(6);
                constraintMaker.leading.connectSideTo(collapsibleLabelHolder.titleLabel);
                constraintMaker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(collapsibleLabelHolder.toggleButton).e).setMargin(-8);
                return unit;
            default:
                int i6 = CollapsibleLabelHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // This block matches MakerAction variant 0, centred on this holder's title label
                // instead.
                constraintMaker.width.setConstant(44);
                constraintMaker.trailing.connectSideToParent().setMargin(-4);
                constraintMaker.centerY.connectTo(collapsibleLabelHolder.titleLabel);
                return unit;
        }
    }
}
