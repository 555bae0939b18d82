/*
 * Constraint callback that pins a view's left and right to its parent, and pins top and bottom
 * only when the matching free flag is false. For example, freeTop true with freeBottom false pins
 * the bottom and both sides, sets the height to the holder's inset and leaves the top unattached.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BottomToolbarUpdater implements Function1 {

    public final boolean freeTop;

    public final boolean freeBottom;

    public final ItemViewHolder holder;

    public BottomToolbarUpdater(boolean freeTop, boolean freeBottom, ItemViewHolder itemViewHolder) {
        this.freeTop = freeTop;
        this.freeBottom = freeBottom;
        this.holder = itemViewHolder;
    }

    @Override
    public final Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        int margin = ItemViewHolder.DEFAULT_MARGIN;
        Intrinsics.checkNotNullParameter(maker, "make");
        maker.left.connectSideToParent();
        maker.right.connectSideToParent();
        boolean freeTop = this.freeTop;
        boolean freeBottom = this.freeBottom;
        // a side left unpinned needs an explicit height
        if (freeTop || freeBottom) {
            maker.height.setValue(this.holder.inset);
        }
        if (!freeBottom) {
            maker.bottom.connectSideToParent();
        }
        if (!freeTop) {
            maker.top.connectSideToParent();
        }
        return Unit.INSTANCE;
    }
}
