/*
 * Builds layout constraints for a view measured against a given ConstraintLayout, picking one of
 * sixteen fixed recipes by the kind number. An instance is handed to makeConstraints, which calls
 * invoke with a ConstraintMaker; the binder pins edges, sizes and centres on that maker and
 * returns Unit. Kind and layout are final, so a given binder always yields the same recipe. Kinds
 * 0 to 14 have their own case, and any other value, negative ones included, falls to the default
 * 92-by-92 square. ImageLabelCell uses kind 0 for its icon and LabelSeparatorCell kind 1 for its
 * title.
 */
package app.sortoptions;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ViewExtensions;

import kotlin.Unit;

public final class ConstraintBinder implements Function1 {
    /**
     * Read only by the switch in invoke; values 0 to 14 select a case, anything else selects the
     * default.
     */
    public final int kind;
    /**
     * Reference view for every recipe; depending on kind its edges, size, centre or current bounds
     * are used.
     */
    public final ConstraintLayout layout;

    public ConstraintBinder(int kind, ConstraintLayout layout) {
        this.kind = kind;
        this.layout = layout;
    }

    /**
     * Casts the argument to ConstraintMaker unchecked, so another type throws ClassCastException
     * before the null check; a null maker fails that null check instead.
     */
    @Override
    public final Object invoke(Object i) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ConstraintLayout layout = this.layout;
        ConstraintMaker maker = (ConstraintMaker) i;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Case 0: left edge offset 20 from the layout's left, a 24-by-24 square,
                // vertically centred.
                maker.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).left).offset(20);
                float iconSize = 24;
                maker.width.equalToConstant(iconSize);
                maker.height.equalToConstant(iconSize);
                maker.centerY.alignToSuperview();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.right.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).right).offset(-16);
                // Case 1: both sides are tied to the layout's edges, inset 16 each side, with full
                // parent height and vertical centring.
                maker.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).left).offset(16);
                maker.width.equalToConstant(0);
                maker.height.matchSuperview();
                maker.centerY.alignToSuperview();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(maker, "make");
                // Case 2: bottom offset dp(13) from the layout's bottom, sides inset dp(10) from
                // the parent.
                maker.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).bottom).offset(MathUtils.dp(13));
                maker.left.equalToSuperview().offset(MathUtils.dp(10));
                maker.right.equalToSuperview().offset(-MathUtils.dp(10));
                maker.height.equalToConstant(-2);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).top);
                maker.left.equalToSuperview().offset(MathUtils.dp(20));
                maker.right.equalToSuperview().offset(-MathUtils.dp(20));
                maker.height.equalToConstant(-2);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(maker, "make");
                // Case 4 ties all four edges to the layout, so the view covers exactly the
                // layout's area.
                maker.left.equalTo(layout);
                maker.bottom.equalTo(layout);
                maker.right.equalTo(layout);
                maker.top.equalTo(layout);
                break;
            case 5:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Case 5: bottom offset -9.5 dp from the layout's top, spanning the parent, fixed
                // 53 dp tall.
                maker.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).top).offset(-MathUtils.dpOf(9.5));
                maker.left.equalToSuperview();
                maker.right.equalToSuperview();
                maker.width.equalToConstant(0);
                maker.height.equalToConstant(MathUtils.dp(53));
                break;
            case 6:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.left.equalToSuperview().offset(MathUtils.dp(18));
                maker.right.equalToSuperview().offset(-MathUtils.dp(18));
                maker.bottom.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(layout).top).offset(MathUtils.dp(10));
                maker.height.equalToConstant(-2);
                break;
            case 7:
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.aspectRatio.equalToConstant(1);
                // Case 7 reads the layout's bounds when invoke runs, so the offsets are its width
                // or height plus dp(10); e.g. a 100-wide layout with dp(10) equal to 10 gives a
                // left offset of 110. A layout not yet measured contributes whatever bounds it has
                // at that moment.
                maker.left.equalToSuperview().offsetBy(ViewExtensions.getBoundsRect(layout).width + MathUtils.dp(10));
                maker.top.equalToSuperview().offsetBy(ViewExtensions.getBoundsRect(layout).height + MathUtils.dp(10));
                break;
            case 8:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalToConstant(55.0f);
                maker.bottom.equalTo(layout);
                maker.left.equalTo(layout);
                maker.height.equalToConstant(75.0f);
                break;
            case 9:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Case 9 matches the layout's width, centres on it horizontally and takes its top
                // and bottom.
                maker.width.equalToSizeOf(layout);
                maker.centerX.alignTo(layout);
                maker.bottom.equalTo(layout);
                maker.top.equalTo(layout);
                break;
            case 10:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalToConstant(1);
                // Case 10: a 1-wide view at 0.67 of the layout's height, centred on the layout.
                float ratio = (float) 0.67;
                maker.height.equalToSizeOf(layout).multipliedBy(ratio);
                maker.center.centerIn(layout);
                break;
            case 11:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalToConstant(60.0f);
                maker.height.equalToConstant(60.0f);
                maker.center.centerIn(layout);
                break;
            case 12:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalToConstant(45.0f);
                maker.height.equalToConstant(45.0f);
                maker.center.centerIn(layout);
                break;
            case 13:
                Intrinsics.checkNotNullParameter(maker, "maker");
                float hPad = (float) 2;
                // Case 13 works out to 60 + 2 × 2 − 2 = 62 on each side, two more than case 11's
                // 60.
                maker.width.equalToConstant((60.0f + hPad * 2.0f) - hPad);
                maker.height.equalToConstant((60.0f + (hPad * 2.0f)) - hPad);
                maker.center.centerIn(layout);
                break;
            case 14:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.equalToConstant(90.0f);
                maker.height.equalToConstant(90.0f);
                maker.center.centerIn(layout);
                break;
            default:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // The default works out to 90 + 4 − 2 = 92 on each side, two more than case 14's
                // 90.
                maker.width.equalToConstant((90.0f + ((float) 2) * 2.0f) - ((float) 2));
                maker.height.equalToConstant((90.0f + (2.0f * ((float) 2))) - ((float) 2));
                maker.center.centerIn(layout);
                break;
        }
        return unit;
    }
}
