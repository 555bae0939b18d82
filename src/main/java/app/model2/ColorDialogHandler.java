/*
 * Constraint block for ColorGridCell with two layouts, chosen by kind. Kind 0 places the title
 * label: top pinned, right stretched, left offset by the cell's margin from the content view. Any
 * other kind centres a swatch and sizes it for the unselected radius. The cell passes 0 for its
 * title and 1 for each swatch.
 */
package app.model2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorDialogHandler implements Function1 {
    public final int kind;
    public final ColorGridCell cell;

    public ColorDialogHandler(ColorGridCell cell, int kind) {
        this.kind = kind;
        this.cell = cell;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ColorGridCell cell = this.cell;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (kind) {
            case 0:
                {
                    maker.top.pinToSuperview();
                    maker.right.stretchToSuperview();
                    maker.height.equalTo(-2);
                    maker.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(cell.contentView).left).offset(cell.margin);
                    return unit;
                }
            default:
                {
                    maker.center.equalToSuperview();
                    // Side smallSpacing * 2 matches the corner radius smallSpacing that the cell
                    // sets, so a new swatch starts as a small circle, e.g. dp(14) wide with radius
                    // dp(7).
                    maker.size.equalTo(cell.smallSpacing * 2);
                    return unit;
                }
        }
    }
}
