/*
 * Constraint callback for the three views of a FilterItemHolder, with kind choosing the view. Kind
 * 0 places a 55 by 60 thumbnail at the container's top-left, kind 1 gives the check mark the
 * thumbnail's size and centre, and any other value places a 55 by 15 label at the container's
 * bottom-left.
 */
package app.filter.ui;

import app.ui.ConstraintMaker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ItemConstraintsAction implements Function1 {
    // Selects which view of the holder these constraints are built for.
    public final int kind;
    public final FilterItemHolder owner;

    public ItemConstraintsAction(FilterItemHolder filterItemHolder, int i) {
        this.kind = i;
        this.owner = filterItemHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        FilterItemHolder filterItemHolder = this.owner;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                int i2 = FilterItemHolder.ITEM_KIND;
                constraints.width.equalToConstant(55.0f);
                constraints.top.alignTo(filterItemHolder.container);
                constraints.left.alignTo(filterItemHolder.container);
                constraints.height.equalToConstant(60.0f);
                return unit;
            }
            case 1: {
                int i3 = FilterItemHolder.ITEM_KIND;
                // Depends on the thumbnail view, so FilterItemHolder applies this kind after kind
                // 0; the thumbnail and the label share the 55 width, so they line up at the left
                // edge.
                constraints.size.sameAs(filterItemHolder.thumbnail);
                constraints.center.alignCenterWith(filterItemHolder.thumbnail);
                return unit;
            }
            default: {
                int i4 = FilterItemHolder.ITEM_KIND;
                constraints.width.equalToConstant(55.0f);
                constraints.bottom.alignTo(filterItemHolder.container);
                constraints.left.alignTo(filterItemHolder.container);
                constraints.height.equalToConstant(15.0f);
                return unit;
            }
        }
    }
}
