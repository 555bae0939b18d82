/*
 * Function1 layout callback that applies one of three constraint layouts on a ConstraintMaker,
 * chosen by kind. Kind 0 sets the horizontal bias of the low handle's constraint. Kind 1 pins the
 * left side to the parent and sets the top margin from value times the slider width. Any other
 * kind sets the high handle's bias. Each branch starts with maker.reset.apply() and sets top and
 * bottom margins last.
 */
package ui.slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.ConstraintMaker;

import app.ui3.ViewExtensions;

public final class MakerUpdater implements Function1 {
    public final int kind;
    public final double value;
    public final RangeSliderView slider;

    /**
     * Always builds the kind 1 layout.
     */
    public MakerUpdater(double value, RangeSliderView slider) {
        kind = 1;
        this.value = value;
        this.slider = slider;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.reset.apply();
                // value goes in unscaled here, unlike kind 1 where it is multiplied by the slider
                // width. finish.apply() runs after the bias is set and before the margins.
                maker.scope.getConstraint(this.slider.getLowHandleImageNormalView().getId()).layout.horizontalBias = (float) this.value;
                maker.finish.apply();
                maker.top.setMargin(15);
                maker.bottom.setMargin(15);
                break;
            }
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.reset.apply();
                maker.left.connectSideToParent();
                // E.g. value 0.2 on a slider 400 wide gives a top margin of 80.
                maker.top.setMargin((float) (this.value * ViewExtensions.getBoundsRect(this.slider).width));
                maker.bottom.setMargin(2);
                break;
            }
            default: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.reset.apply();
                maker.scope.getConstraint(this.slider.getHighHandleImageNormalView().getId()).layout.horizontalBias = (float) this.value;
                maker.finish.apply();
                maker.top.setMargin(4);
                maker.bottom.setMargin(12);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public MakerUpdater(RangeSliderView slider, double value, int kind) {
        this.kind = kind;
        this.slider = slider;
        this.value = value;
    }
}
