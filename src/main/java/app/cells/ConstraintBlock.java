/*
 * Supplies the constraint rules for the two text labels of a RemoveRowCell. The cell makes one
 * instance per label, giving it an index and the shared anchor view, and passes it to bind; invoke
 * then fills the ConstraintMaker it receives. The index only chooses which vertical edge of the
 * anchor the label attaches to. The horizontal span is the same for both labels and is read from
 * the owner's icon and removeButton.
 */
package app.cells;

import android.view.View;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Layout block for the title (0) and detail (1) labels, placed against the divider view.
public final class ConstraintBlock implements Function1 {
    /**
     * 0 selects the title rules; every other value, including negatives, takes the default branch
     * that the detail label uses.
     */
    public final int caseIndex;
    public final RemoveRowCell owner;
    /**
     * The line view that RemoveRowCell creates without a field; it is reachable here only through
     * this reference.
     */
    public final View anchorView;

    public ConstraintBlock(RemoveRowCell removeRowCell, View view, int i) {
        this.caseIndex = i;
        this.owner = removeRowCell;
        this.anchorView = view;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.caseIndex;
        View anchorView = this.anchorView;
        RemoveRowCell owner = this.owner;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                int rowMargin = RemoveRowCell.ROW_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                // Both cases span from the icon's end plus 16 to the remove button's start minus
                // 8.
                ViewConstraint constraint = make.start;
                constraint.connectSides((ViewConstraint) d_2.x(owner.icon).end).setOffset(16);
                ViewConstraint constraint2 = make.end;
                constraint2.connectSides((ViewConstraint) d_2.x(owner.removeButton).start).setOffset(-8);
                // The title's bottom meets the anchor's bottom, while the default branch puts the
                // detail's top at the anchor's top, so the two labels stack on either side of the
                // anchor.
                make.bottom.connectSides((ViewConstraint) d_2.x(anchorView).bottom);
                // Function1 needs an Object result, so Unit.INSTANCE is returned; the call matters
                // only for what it sets on make.
                return unit;
            }
            default: {
                int rowMargin = RemoveRowCell.ROW_MARGIN;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint startConstraint = make.start;
                startConstraint.connectSides((ViewConstraint) d_2.x(owner.icon).end).setOffset(16);
                ViewConstraint endConstraint = make.end;
                endConstraint.connectSides((ViewConstraint) d_2.x(owner.removeButton).start).setOffset(-8);
                make.top.connectSides((ViewConstraint) d_2.x(anchorView).top);
                return unit;
            }
        }
    }
}
