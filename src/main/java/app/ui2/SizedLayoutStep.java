/*
 * Builds constraint blocks sized from one captured FloatOffset. Variant 0 makes a full-width,
 * vertically centred view whose height is the offset's y plus 20. Variant 1 and the default set
 * the width to x and the height to y and clear fillParent, differing only in the order of those
 * calls and in the parameter name used in the null-check message.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.ui3.FloatOffset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SizedLayoutStep implements Function1 {

    // selects which layout block invoke runs
    public final int variant;
    public final FloatOffset timeWidth;

    public SizedLayoutStep(FloatOffset floatOffset, int variant) {
        this.variant = variant;
        this.timeWidth = floatOffset;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        FloatOffset timeWidth = this.timeWidth;
        ConstraintMaker maker = (ConstraintMaker) obj;
        switch (variant) {
            case 0: {
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(maker, "make");
                // Twenty is added to the measured height: a y of 18 gives a height of 38.
                maker.height.setMargin(timeWidth.y + 20);
                maker.start.connectSideToParent();
                maker.width.connectToParent();
                maker.centerY.centerInParent();
                return unit;
            }
            case 1:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Any variant other than 0 or 1 runs the default block, which applies the same
                // size from the offset's x and y.
                maker.width.setMargin(timeWidth.x);
                maker.height.setMargin(timeWidth.y);
                maker.fillParent.clear();
                return unit;
            default:
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.fillParent.clear();
                maker.width.setMargin(timeWidth.x);
                maker.height.setMargin(timeWidth.y);
                return unit;
        }
    }
}
