/*
 * Constraint callback that lays out three views of a FilterBar, with kind choosing the view. Each
 * branch reads a sibling or the bar itself at call time, so those fields must be set first.
 */
package app.filter.ui;

import app.ui.ConstraintMaker;

import app.theme.ThemeDefaults;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MarkerConstraintsAction implements Function1 {
    // Selects which view of the filter bar these constraints are built for.
    public final int kind;
    public final FilterBar bar;

    public MarkerConstraintsAction(FilterBar filterBar, int i) {
        this.kind = i;
        this.bar = filterBar;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        FilterBar filterBar = this.bar;
        switch (i) {
            case 0:
                // Kind 0 takes sliderBarContainer's height and bottom and sits inside its left and
                // right edges by the theme paddings. Kind 1 is a 40-high strip across the whole
                // bar at its bottom, and any other kind is a 160 by 32 box centred on
                // proButtonContainer.
                constraints.height.matchSizeOf(filterBar.sliderBarContainer);
                constraints.bottom.alignTo(filterBar.sliderBarContainer);
                constraints.left.alignTo(filterBar.sliderBarContainer).offset(ThemeDefaults.defaultPaddingTop);
                constraints.right.alignTo(filterBar.sliderBarContainer).offset(-ThemeDefaults.defaultPaddingStart);
                return Unit.INSTANCE;
            case 1:
                constraints.left.alignTo(filterBar);
                constraints.right.alignTo(filterBar);
                constraints.bottom.alignTo(filterBar);
                constraints.height.equalToConstant(40.0f);
                return Unit.INSTANCE;
            default:
                constraints.width.equalToConstant(160);
                constraints.height.equalToConstant(32);
                constraints.center.alignCenterWith(filterBar.proButtonContainer);
                return Unit.INSTANCE;
        }
    }
}
