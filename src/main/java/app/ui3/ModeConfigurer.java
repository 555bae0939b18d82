/*
 * Function1 callback that configures a ConstraintMaker from a WeightedLabel's size and returns
 * Unit. Mode 0 sets the size constraint to twice settings.size, then calls layoutHelper.apply and
 * dimensions.refresh in that order. Any other mode resets textStyle and sets the size constraint
 * to settings.size itself. A null argument fails the parameter check in both modes.
 */
package app.ui3;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ModeConfigurer implements Function1 {
    public final WeightedLabel settings;
    public final int mode;

    public ModeConfigurer(WeightedLabel fontProps, int mode) {
        this.mode=mode;
        this.settings = fontProps;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode =this.mode;
        var make = (ConstraintMaker)obj;
        switch(mode){
            case 0:
                Intrinsics.checkNotNullParameter(make, "make");
                var sizeConstraint = make.sizeConstraint;
                sizeConstraint.setSize(this.settings.size * 2);
                var layoutHelper = make.layoutHelper;
                layoutHelper.apply();
                var layout = make.dimensions;
                layout.refresh();
                break;
            default:

                Intrinsics.checkNotNullParameter(make, "make");
                var textStyle = make.textStyle;
                textStyle.reset();
                var size_ = make.sizeConstraint;
                size_.setSize(this.settings.size);
        }

        return Unit.INSTANCE;
    }

}
