/*
 * Constraint block that places a crop view from live values: end and start margins come from two
 * float holders, and width and height margins from the CropView2's current crop size. Like the
 * holders, the CropView2 fields are read on every invoke, so the same instance can be applied
 * again after the crop size changes. All case indices run the same four steps, so the index only
 * tells call sites apart.
 */
package app.crop.touch;

import app.ui.ConstraintMaker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class MakerSettingsApplier implements Function1 {
    /**
     * FloatRef holders are read when invoke runs, not at construction, so changes made to first or
     * second after this object is built still show up.
     */
    public final Ref.FloatRef first;
    /**
     * Any int works, including values past 6 or negative ones, since the default branch repeats
     * the same steps.
     */
    public final int caseIndex;
    /**
     * Feeds the start margin while first feeds the end margin, so callers must pass them in that
     * order.
     */
    public final Ref.FloatRef second;
    /**
     * Only cropViewWidth and cropViewHeight are read from it.
     */
    public final CropView2 settings;

    public MakerSettingsApplier(Ref.FloatRef first, Ref.FloatRef second, CropView2 settings, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object arg) {
        // The switch has eight branches, 0 to 6 plus default, all identical. A change to one must
        // be copied to the rest for every index to keep giving the same layout.
        switch (this.caseIndex) {
            case 0:
                // The cast happens before the check, so an argument of another type throws
                // ClassCastException, while null fails the check under the name maker.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                // Each branch ends here; without the break, control would fall into the next
                // branch and run the same setters again.
                break;
            case 1:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            case 2:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            case 3:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            case 4:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            case 5:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            case 6:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
                break;
            // Covers every index from 7 up, and all negative ones, with the same four steps.
            default:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.setMargin(this.first.element);
                ((ConstraintMaker)arg).startConstraint.setMargin(this.second.element);
                ((ConstraintMaker)arg).widthConstraint.setMargin(this.settings.cropViewWidth);
                ((ConstraintMaker)arg).heightConstraint.setMargin(this.settings.cropViewHeight);
        }
        // Unit is returned for every index because Function1 needs a value.
        return Unit.INSTANCE;
    }
}
