/*
 * Applies one of a fixed set of layout recipes to a ConstraintMaker, chosen by styleId, and
 * returns Unit so it can serve as a Kotlin constraint block. AlbumStackCell uses style 0 and
 * AlbumStackHeaderCell uses style 1. Every style pins the view only relative to its superview or
 * to fixed sizes. Some styles convert their numbers with intDpToPx, while others pass raw floats.
 */
package renralix;

import app.gesture.PreviewViewHolder;
import app.ui.ConstraintMaker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class ViewStyleAction implements Function1 {

    /**
     * Fixed at construction, so one instance always applies the same recipe.
     */
    public final int styleId;

    public ViewStyleAction(int i) {
        this.styleId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.styleId;
        Unit unit = Unit.INSTANCE;
        // The argument must be a ConstraintMaker; anything else fails with ClassCastException.
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int i4 = AlbumStackCell.CELL_TYPE;
                // The name string only labels the exception thrown when make is null; some styles
                // say make and others say maker.
                Intrinsics.checkNotNullParameter(make, "make");
                // Style 0, the AlbumStackCell icon: 20dp from the left, a 24dp square, centred
                // vertically.
                make.left.equalToSuperview().offset(MathUtils.intDpToPx(20));
                make.size.equalTo(MathUtils.intDpToPx(24));
                make.centerY.centerInSuperview();
                return unit;
            case 1:
                int i5 = AlbumStackHeaderCell.HEADER_TYPE;
                Intrinsics.checkNotNullParameter(make, "make");
                // Style 1, the AlbumStackHeaderCell line: 25dp in from each side, full height.
                make.left.equalToSuperview().offset(MathUtils.intDpToPx(25));
                make.right.equalToSuperview().offset(-MathUtils.intDpToPx(25));
                make.top.equalToSuperview();
                make.bottom.equalToSuperview();
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(make, "make");
                make.edges.alignWithSuperview();
                make.size.equalTo(-2.0f);
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter(make, "make");
                // Unlike style 1, this 25 is a raw value and is not converted from dp.
                make.left.equalToSuperview().offset(25.0f);
                make.centerY.centerInSuperview();
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Styles 4 and 7 are the same recipe: fill the superview and centre in it.
                make.size.matchSuperview();
                make.center.alignWithSuperview();
                return unit;
            case 5:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.width.matchSuperview();
                make.height.matchSuperview();
                make.centerY.centerInSuperview();
                make.right.equalToSuperview();
                return unit;
            case 6:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.left.equalToSuperview().offset(20.0f);
                make.centerY.centerInSuperview();
                make.width.equalTo(-2.0f);
                make.height.equalTo(-2.0f);
                return unit;
            case 7:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.size.matchSuperview();
                make.center.alignWithSuperview();
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter(make, "make");
                make.center.alignWithSuperview();
                // Style 8 is a centred 24-unit square, and style 12 is the same shape at 14 units.
                make.size.equalTo(24.0f);
                return unit;
            case 9:
                Intrinsics.checkNotNullParameter(make, "make");
                // Style 9 is an 18-unit square, 16 units in from the right edge and vertically
                // centred.
                make.right.equalToSuperview().offset(-16.0f);
                make.centerY.centerInSuperview();
                make.size.equalTo(18.0f);
                return unit;
            case 10:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.center.alignWithSuperview();
                make.size.matchSuperview();
                return unit;
            case 11:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Style 11 is a 13-unit square pinned to the left edge and vertically centred.
                make.width.equalTo(13.0f);
                make.height.equalTo(13.0f);
                make.left.equalToSuperview();
                make.centerY.centerInSuperview();
                return unit;
            case 12:
                Intrinsics.checkNotNullParameter(make, "make");
                make.size.equalTo(14.0f);
                make.center.alignWithSuperview();
                return unit;
            case 13:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Style 13 is a 30-unit-wide strip at the left edge, full height.
                make.width.equalTo(30.0f);
                make.height.matchSuperview();
                make.left.equalToSuperview();
                make.centerY.centerInSuperview();
                return unit;
            case 14:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Styles 14 and 16 are identical. Style 15 differs only in lifting the bottom by
                // 16 units: each is a 44-unit bar inset 10 units on both sides.
                make.left.equalToSuperview().offset(10.0f);
                make.right.equalToSuperview().offset(-10.0f);
                make.height.equalTo(44.0f);
                make.bottom.equalToSuperview();
                return unit;
            case 15:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.left.equalToSuperview().offset(10.0f);
                make.right.equalToSuperview().offset(-10.0f);
                make.height.equalTo(44.0f);
                make.bottom.equalToSuperview().offset(-16.0f);
                return unit;
            case 16:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.left.equalToSuperview().offset(10.0f);
                make.right.equalToSuperview().offset(-10.0f);
                make.height.equalTo(44.0f);
                make.bottom.equalToSuperview();
                return unit;
            case 17:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Style 17 is a fixed 270 by 480 box centred in the superview.
                make.width.equalTo(270.0f);
                make.height.equalTo(480.0f);
                make.center.alignWithSuperview();
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter(make, "make");
                // Style 18 spans the full width, with 20dp above and below.
                make.top.equalToSuperview().offset(MathUtils.intDpToPx(20));
                make.left.equalToSuperview();
                make.right.equalToSuperview();
                make.height.equalTo(-2.0f);
                make.bottom.equalToSuperview().offset(-MathUtils.intDpToPx(20));
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter(make, "make");
                make.center.alignWithSuperview();
                make.size.matchSuperview();
                return unit;
            case 20:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.width.equalTo(-2.0f);
                make.height.equalTo(-2.0f);
                make.left.equalToSuperview();
                make.top.equalToSuperview();
                return unit;
            case 21:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.width.matchSuperview();
                // Style 21 is a 38dp-high bar across the full width, at the bottom and centred
                // horizontally.
                make.height.equalTo(MathUtils.intDpToPx(38));
                make.bottom.equalToSuperview();
                make.centerX.centerInSuperview();
                return unit;
            case 22:
                Intrinsics.checkNotNullParameter(make, "maker");
                // Styles 22 and 23 differ only in height, 28dp against 32dp, each inset 10dp at
                // the sides and centred vertically.
                make.left.equalToSuperview().offset(MathUtils.intDpToPx(10));
                make.right.equalToSuperview().offset(-MathUtils.intDpToPx(10));
                make.height.equalTo(MathUtils.intDpToPx(28));
                make.centerY.centerInSuperview();
                return unit;
            case 23:
                Intrinsics.checkNotNullParameter(make, "maker");
                make.left.equalToSuperview().offset(MathUtils.intDpToPx(10));
                make.right.equalToSuperview().offset(-MathUtils.intDpToPx(10));
                make.height.equalTo(MathUtils.intDpToPx(32));
                make.centerY.centerInSuperview();
                return unit;
            case 24:
                Intrinsics.checkNotNullParameter(make, "make");
                // Styles 10, 19 and 24 all centre the view and match the superview's size.
                make.center.alignWithSuperview();
                make.size.matchSuperview();
                return unit;
            case 25:
                Intrinsics.checkNotNullParameter(make, "make");
                make.right.equalToSuperview();
                make.bottom.equalToSuperview();
                // Style 25 is a 24dp square in the bottom-right corner; style 26 is an 8dp square
                // set 4dp in from that corner.
                make.size.equalTo(MathUtils.intDpToPx(24));
                return unit;
            case 26:
                Intrinsics.checkNotNullParameter(make, "make");
                make.right.equalToSuperview().offset(-MathUtils.intDpToPx(4));
                make.bottom.equalToSuperview().offset(-MathUtils.intDpToPx(4));
                make.size.equalTo(MathUtils.intDpToPx(8));
                return unit;
            case 27:
                Intrinsics.checkNotNullParameter(make, "make");
                // Styles 27 and 28 and the default all pin every edge to the superview, so any id
                // above 28 or below 0 gets that same layout.
                make.edges.alignWithSuperview();
                return unit;
            case 28:
                int i6 = PreviewViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(make, "make");
                make.edges.alignWithSuperview();
                return unit;
            default:
                Intrinsics.checkNotNullParameter(make, "make");
                make.edges.alignWithSuperview();
                return unit;
        }
    }
}
