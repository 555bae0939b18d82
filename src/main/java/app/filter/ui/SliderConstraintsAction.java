/*
 * Constraint callback built against a FilterGroupBar, with kind choosing the layout. Kind 0
 * matches the group bar's width and height and centres on it, and any other value places a bar at
 * the superview's left edge.
 */
package app.filter.ui;

import app.ui.ConstraintMaker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SliderConstraintsAction implements Function1 {
    // Selects which set of constraints is built against the group bar.
    public final int kind;
    public final FilterGroupBar owner;

    public SliderConstraintsAction(FilterGroupBar filterGroupBar, int i) {
        this.kind = i;
        this.owner = filterGroupBar;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        FilterGroupBar filterGroupBar = this.owner;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                constraints.width.matchSizeOf(filterGroupBar);
                constraints.height.matchSizeOf(filterGroupBar);
                constraints.centerX.alignWith(filterGroupBar);
                constraints.centerY.alignWith(filterGroupBar);
                return unit;
            default:
                constraints.left.toSuperview().inset(0);
                float barInset = filterGroupBar.barInset;
                // The top is 30 minus barInset and the height is barInset, so the bottom edge
                // always lands at 30; a barInset of 4 gives a top of 26. barInset and
                // maxLabelWidth are both read once, when the callback runs.
                constraints.top.equalToConstant(30.0f - barInset);
                constraints.width.equalToConstant(filterGroupBar.maxLabelWidth);
                constraints.height.equalToConstant(barInset);
                return unit;
        }
    }
}
