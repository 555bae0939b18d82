/*
 * Holds the two height-scaled constraint blocks that PhotoItemHolder.refreshSizes installs, with
 * the scale factor f captured at construction. Kind 0 places the title label and any other kind
 * places the inner constraint layout. Both tie edges to the holder's sibling views and return
 * Unit.
 */
package app.model2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SizedLayoutBlock implements Function1 {
    public final int kind;
    public final PhotoItemHolder holder;
    public final float scale;

    public SizedLayoutBlock(PhotoItemHolder photoItemHolder, float f, int kind) {
        this.kind = kind;
        this.holder = photoItemHolder;
        this.scale = f;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        float f = this.scale;
        PhotoItemHolder holder = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (kind) {
            case 0:
                int i = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // The multiplier grows with the cell: it is 6 at f = 1 and 12 at f = 2.
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(holder.layoutRoot).trailingAnchor).setMultiplier(6 * f);
                constraintMaker.height.setMargin(-2);
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(holder.detailsView).leadingAnchor);
                constraintMaker.start.connectSides((ViewConstraint) d_2.x(holder.moreIcon).topAnchor);
                break;
            default:
                int i2 = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.bottom.connectSides((ViewConstraint) d_2.x(holder.bottomRow).trailingAnchor);
                // Width is 8 × f, for example 16 at f = 2, and the layout is centred on the title
                // label, so it follows the title horizontally.
                constraintMaker.width.setMargin(8 * f);
                constraintMaker.centerX.centerXTo(holder.titleLabel);
                break;
        }
        return unit;
    }
}
