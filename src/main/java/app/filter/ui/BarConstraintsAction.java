/*
 * Builds the layout constraints for one of three panels inside a FilterBar, with kind choosing the
 * panel, as a callback that takes a ConstraintMaker and returns Unit. Every branch pins the
 * panel's sides to bar and anchors its bottom to the top of a sibling read from sourceBar. That
 * means sourceBar's groupBar, filtersBar or bottomBar must be assigned before the callback runs.
 */
package app.filter.ui;

import app.theme.ThemeDefaults;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BarConstraintsAction implements Function1 {
    // Selects which panel of the filter bar these constraints are built for.
    public final int kind;
    public final FilterBar bar;
    public final FilterBar sourceBar;

    public BarConstraintsAction(FilterBar filterBar, FilterBar filterBar2, int i) {
        this.kind = i;
        this.bar = filterBar;
        this.sourceBar = filterBar2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        FilterBar filterBar = this.bar;
        FilterBar filterBar2 = this.sourceBar;
        // Kind 0 spans from the bar's top down to the group bar. Kind 1 is a 35-unit strip sitting
        // on the filter list, and any other value is a 90-unit strip sitting on the bottom bar,
        // both inset from the bar's sides by theme padding values.
        switch (i) {
            case 0:
                constraints.top.alignTo(filterBar);
                constraints.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(filterBar2.groupBar).top);
                constraints.left.alignTo(filterBar);
                constraints.right.alignTo(filterBar);
                return Unit.INSTANCE;
            case 1:
                constraints.left.alignTo(filterBar).offset(ThemeDefaults.defaultPaddingTop);
                constraints.right.alignTo(filterBar).offset(-ThemeDefaults.defaultPaddingStart);
                constraints.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(filterBar2.filtersBar).top);
                constraints.height.equalToConstant(35.0f);
                return Unit.INSTANCE;
            default:
                constraints.left.alignTo(filterBar).offset(ThemeDefaults.defaultPaddingTop);
                constraints.right.alignTo(filterBar).offset(-ThemeDefaults.defaultPaddingStart);
                constraints.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(filterBar2.bottomBar).top);
                constraints.height.equalToConstant(90.0f);
                return Unit.INSTANCE;
        }
    }
}
