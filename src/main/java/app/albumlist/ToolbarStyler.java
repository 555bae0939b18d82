/*
 * Applies one of nine constraint sets to a ConstraintMaker for views of AlbumViewHolder2, chosen
 * by the style fixed at construction. Distances are multiples of scale.element, a FloatRef read on
 * each invoke, so a value set after construction is still used. Styles 0, 4 and the default set a
 * fixed width and height. Styles 1, 2, 5 and 6 place a view after an icon's trailing anchor and
 * centre it on albumCountIcon. Styles 3 and 7 run from a left inset to moreIcon's trailing anchor,
 * ending on dividerView's top.
 */
package app.albumlist;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

import kotlin.Unit;

public final class ToolbarStyler implements Function1 {
    public final int style;

    public final FloatRef scale;

    public final AlbumViewHolder2 fragment;

    public ToolbarStyler(FloatRef scale, AlbumViewHolder2 albumViewHolder2, int style) {
        this.style = style;
        this.scale = scale;
        this.fragment = albumViewHolder2;
    }

    @Override
    public final Object invoke(Object obj) {
        int style = this.style;
        Unit unit = Unit.INSTANCE;
        FloatRef scale = this.scale;
        AlbumViewHolder2 albumViewHolder2 = this.fragment;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (style) {
            case 0: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Example: a scale.element of 2 gives a left offset of 16, a width of 30 and a
                // height of 36.
                constraintMaker.leftEdge.connectSideToParent().setOffset(scale.element * 8);
                constraintMaker.bottomEdge.connectSideTo(albumViewHolder2.dividerView);
                constraintMaker.width.setMargin(scale.element * 15);
                constraintMaker.height.setMargin(scale.element * 18);
                return unit;
            }
            case 1: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint topEdge = constraintMaker.topEdge;
                UIImageView albumCountIcon = albumViewHolder2.albumCountIcon;
                // Styles 1 and 2 differ only in the anchor view: 1 pins to albumCountIcon, 2 pins
                // to countIcon but still centres on albumCountIcon.
                // The count label follows its icon: its leading edge on the icon's trailing edge (a top edge can't join a side).
                constraintMaker.leftEdge.connectSides((ViewConstraint) d_2.x(albumCountIcon).trailingAnchor).setOffset(scale.element * 1);
                constraintMaker.alignEdge.centerOn(albumCountIcon);
                // The margin of -2 is not multiplied by scale, unlike the offsets.
                constraintMaker.marginEdge.setMargin(-2);
                return unit;
            }
            case 2: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leftEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.countIcon).trailingAnchor).setOffset(scale.element * 1);
                constraintMaker.alignEdge.centerOn(albumViewHolder2.albumCountIcon);
                constraintMaker.marginEdge.setMargin(-2);
                return unit;
            }
            case 3: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.leftEdge.connectSideToParent().setOffset(scale.element * 8);
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.dividerView).topAnchor); // ends on the divider
                constraintMaker.rightEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.moreIcon).trailingAnchor);
                // Only style 3 adds this end margin of -2. Otherwise it differs from style 7 only
                // in the left inset, 8 against 12.
                constraintMaker.endEdge.setMargin(-2);
                return unit;
            }
            case 4: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Same pattern as style 0 but with a 12 inset and width 16, so at scale 1 the view
                // is 16×18 and sits 12 from the left.
                constraintMaker.leftEdge.connectSideToParent().setOffset(scale.element * 12);
                constraintMaker.bottomEdge.connectSideTo(albumViewHolder2.dividerView);
                constraintMaker.width.setMargin(scale.element * 16);
                constraintMaker.height.setMargin(scale.element * 18);
                return unit;
            }
            case 5: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint topEdge = constraintMaker.topEdge;
                UIImageView albumCountIcon = albumViewHolder2.albumCountIcon;
                // Styles 5 and 6 repeat styles 1 and 2 with a gap of 3 × scale instead of 1 ×
                // scale, so scale 1.5 gives 4.5.
                constraintMaker.leftEdge.connectSides((ViewConstraint) d_2.x(albumCountIcon).trailingAnchor).setOffset(scale.element * 3);
                constraintMaker.alignEdge.centerOn(albumCountIcon);
                constraintMaker.marginEdge.setMargin(-2);
                return unit;
            }
            case 6: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leftEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.countIcon).trailingAnchor).setOffset(scale.element * 3);
                constraintMaker.alignEdge.centerOn(albumViewHolder2.albumCountIcon);
                constraintMaker.marginEdge.setMargin(-2);
                return unit;
            }
            case 7: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.leftEdge.connectSideToParent().setOffset(scale.element * 12);
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.dividerView).topAnchor); // ends on the divider
                constraintMaker.rightEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.moreIcon).trailingAnchor);
                return unit;
            }
            default: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Pins the left edge to spacerView without an offset and uses style 4's size.
                constraintMaker.leftEdge.connectSideTo(albumViewHolder2.spacerView);
                constraintMaker.alignEdge.centerOn(albumViewHolder2.albumCountIcon);
                constraintMaker.width.setMargin(scale.element * 16);
                constraintMaker.height.setMargin(scale.element * 18);
                return unit;
            }
        }
    }

    /**
     * Takes the holder before the scale. Both constructors set the same three fields, so either
     * order builds the same object.
     */
    public ToolbarStyler(AlbumViewHolder2 albumViewHolder2, FloatRef scale, int style) {
        this.style = style;
        this.fragment = albumViewHolder2;
        this.scale = scale;
    }
}
