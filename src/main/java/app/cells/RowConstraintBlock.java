/*
 * Supplies the constraint rules for ExistingItemCell's views. The cell makes one instance per view
 * with an index and passes it to bind or bindStart, and invoke fills the ConstraintMaker it
 * receives. The index chooses the view: 0 is the chevron, 1 the exists tag, 2 the icon, 3 the
 * overlay on the icon, 4 the name label, and any other value the path label. Several cases read
 * iconView, pathLabel, divider or contentView from the owner, and the cell adds each of those
 * views before the bind call that uses it.
 */
package app.cells;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Layout blocks for the views of ExistingItemCell, chosen by caseIndex.
public final class RowConstraintBlock implements Function1 {
    /**
     * Values 0 to 4 each have their own case. Anything else, including 5 and negatives, falls to
     * the default branch.
     */
    public final int caseIndex;

    public RowConstraintBlock(ExistingItemCell existingItemCell, int i) {
        this.caseIndex = i;
        this.owner = existingItemCell;
    }

    public final ExistingItemCell owner;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;

        int i = this.caseIndex;
        ExistingItemCell existingItemCell = this.owner;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                make.baseline.setMargin(MathUtils.dpInt(13));
                make.width.setMargin(MathUtils.dpInt(22));
                make.chain.centerAll();
                ViewConstraint constraint2 = make.end;
                // The inset is the owner's cornerRadius negated; for a radius of 8 it is
                // setInset(-8).
                constraint2.connectSides((ViewConstraint) d_2.x(existingItemCell.contentView).start).setInset(-existingItemCell.cornerRadius);
                return unit;
            }
            case 1: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint startConstraint = make.start;
                startConstraint.connectSides((ViewConstraint) d_2.x(existingItemCell.pathLabel).end).setOffset(MathUtils.dpInt(9));
                // The exists label chains after pathLabel, offset 9 dp from its end, so it
                // follows the path text on the same line.
                make.centerY.chainTo(existingItemCell.pathLabel);
                return unit;
            }
            case 2: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint startConstraint2 = make.start;
                startConstraint2.connectSideToParent().setOffset(MathUtils.dpInt(16));
                // The bottom offset is negative because it counts inward from the parent's bottom
                // edge. Together with the top offset, the icon's height is the row height minus 20
                // dp.
                make.bottom.connectSideToParent().setOffset(-MathUtils.dpInt(10));
                make.top.connectSideToParent().setOffset(MathUtils.dpInt(10));
                // A width equal to the icon's own height keeps the icon square whatever the row
                // height is.
                make.width.connectEqual((ViewConstraint) d_2.x(existingItemCell.iconView).height);
                return unit;
            }
            case 3: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                // The overlay takes the icon's frame and then gets a 20 dp height margin.
                make.helper.alignTo(existingItemCell.iconView);
                make.height.setMargin(MathUtils.dpInt(20));
                return unit;
            }
            case 4: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint startConstraint3 = make.start;
                startConstraint3.connectSides((ViewConstraint) d_2.x(existingItemCell.iconView).end).setOffset(MathUtils.dpInt(16));
                // A negative end offset keeps the name 60 dp short of the parent's end.
                make.end.connectSideToParent().setOffset(-MathUtils.dpInt(60));
                // The name's bottom meets the divider's bottom, so the name sits on the upper side
                // of the split.
                make.bottom.connectSides((ViewConstraint) d_2.x(existingItemCell.divider).bottom);
                return unit;
            }
            default: {
                int itemMargin = ExistingItemCell.ITEM_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint startConstraint5 = make.start;
                startConstraint5.connectSides((ViewConstraint) d_2.x(existingItemCell.iconView).end).setOffset(MathUtils.dpInt(16));
                // These -2 margins are raw values; unlike every other offset in this class they
                // are not passed through dpInt.
                make.baseline.setMargin(-2);
                // The path's top meets the divider's top, so it sits below the name.
                make.top.connectSides((ViewConstraint) d_2.x(existingItemCell.divider).top);
                make.width.setMargin(-2);
                return unit;
            }
        }
    }
}
