/*
 * Function1 layout callback that positions a view on a ConstraintMaker relative to the
 * RangeSliderView target. After maker.reset.apply(), it sets the left margin to xFactor times the
 * target's bounds width, the top margin to yFactor times that same width, and a bottom margin of
 * 2. The factors are read through Ref.DoubleRef at invoke time, so later changes to them apply on
 * the next layout.
 */
package ui.slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.ui.ConstraintMaker;

import app.ui3.ViewExtensions;

public final class LayoutUpdater implements Function1 {
    public final int kind;
    public final RangeSliderView target;
    public final Ref.DoubleRef xFactor;
    public final Ref.DoubleRef yFactor;

    public LayoutUpdater(final Ref.DoubleRef xFactor, final RangeSliderView target, final Ref.DoubleRef yFactor, final int kind) {
        super();
        this.kind = kind;
        this.xFactor = xFactor;
        this.target = target;
        this.yFactor = yFactor;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0: {
                final ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.reset.apply();
                // Both margins scale with the width, not the height: a target 300 wide with
                // xFactor 0.5 and yFactor 0.1 gives a left margin of 150 and a top margin of 30.
                maker.left.setMargin((float) this.xFactor.element * ViewExtensions.getBoundsRect(this.target).width);
                maker.top.setMargin((float) (this.yFactor.element * ViewExtensions.getBoundsRect(this.target).width));
                maker.bottom.setMargin(2);
                break;
            }
            default: {
                final ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.reset.apply();
                maker.left.setMargin((float) this.xFactor.element * ViewExtensions.getBoundsRect(this.target).width);
                maker.top.setMargin((float) (this.yFactor.element * ViewExtensions.getBoundsRect(this.target).width));
                maker.bottom.setMargin(2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
