/*
 * Constraint-building callback for a DisclosureCell: invoke receives a ConstraintMaker, applies
 * one of two fixed layouts chosen by the type given at construction, and returns Unit. Type 0
 * places a view 24 dp in from the superview's leading edge, ends it 10 dp before a constraint
 * taken from the disclosure icon, and centers it vertically. Any other type makes a height-1 strip
 * on the superview's bottom, running from a constraint taken from the title label to the trailing
 * edge.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class LayoutConstraintAction implements kotlin.jvm.functions.Function1 {
    // selects which layout block this instance applies
    public final int type;

    public final DisclosureCell cell;

    public LayoutConstraintAction(DisclosureCell disclosureCell, int type) {
        this.type = type;
        this.cell = disclosureCell;
    }

    @Override
    public final Object invoke(Object makeConstraints) {
        int type = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DisclosureCell cell = this.cell;
        ConstraintMaker maker = (ConstraintMaker) makeConstraints;
        // Only 0 is special-cased; every other type value, negative ones included, runs the
        // default block.
        switch (type) {
            case 0: {
                maker.leading.equalToSuperview().offset(MathUtils.intDpToPx(24));
                // The offset is negated so the trailing edge stops 10 dp short of the reference
                // instead of going past it.
                maker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(cell.disclosureIcon).e).offset(-MathUtils.intDpToPx(10));
                maker.centerY.equalToParent();
                maker.width.equalToConstant(0);
                maker.height.equalToConstant(-2);
                return unit;
            }
            default: {
                maker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(cell.titleLabel).e);
                maker.trailing.equalToSuperview();
                maker.height.equalToConstant(1);
                maker.bottom.equalToSuperview();
                maker.width.equalToConstant(0);
                return unit;
            }
        }
    }
}
