/*
 * Sets the constraints of one item in a laid-out sequence from inside a ConstraintMaker callback.
 * Kind 0 serves FeedbackFragment and uses its attachSpacing, while any other kind serves
 * FeedbackEmailFragment and uses its buttonSpacing. The width comes from a shared FloatRef, and
 * the item that gets the trailing pin is chosen by a shared IntRef. Both refs are read when the
 * callback runs, not when it is built.
 */
package app.feedback;

import app.ui.ConstraintMaker;
import app.ui2.ToolbarFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.MathUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

public final class ViewBindTask implements Function1 {
    public final int kind;
    public final FloatRef owner;
    public final int index;
    public final ToolbarFragment request;
    public final int position;
    public final IntRef holder;

    public ViewBindTask(FloatRef layoutConfig, int index, ToolbarFragment toolbarFragment, int position, IntRef intHolder, int kind) {
        this.kind = kind;
        this.owner = layoutConfig;
        this.index = index;
        this.request = toolbarFragment;
        this.position = position;
        this.holder = intHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        IntRef intHolder = this.holder;
        int position = this.position;
        ToolbarFragment toolbarFragment = this.request;
        int index = this.index;
        FloatRef layoutConfig = this.owner;
        switch (kind) {
            case 0: {
                // The cast fails if kind 0 was built with a FeedbackEmailFragment; the default
                // branch likewise needs a FeedbackEmailFragment.
                FeedbackFragment feedbackFragment = (FeedbackFragment) toolbarFragment;
                ConstraintMaker maker = (ConstraintMaker) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.widthConstraint.setValue(layoutConfig.element);
                // index is an offset from the parent on the height constraint, not a list
                // position.
                maker.heightConstraint.forParent().setOffset(index);
                maker.sizeConstraint.setValue(feedbackFragment.attachSpacing);
                // Only the item whose position equals holder.element is pinned to the parent's
                // trailing edge with a -dimen(18) offset. Example: with holder.element 3, items 0
                // to 2 get no trailing pin and item 3 does.
                if (position == intHolder.element) {
                    maker.trailing.forParent().setOffset(-MathUtils.dimen(18));
                }
                return unit;
            }
            default: {
                FeedbackEmailFragment feedbackEmailFragment = (FeedbackEmailFragment) toolbarFragment;
                ConstraintMaker maker = (ConstraintMaker) obj;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.widthConstraint.setValue(layoutConfig.element);
                maker.heightConstraint.forParent().setOffset(index);
                maker.sizeConstraint.setValue(feedbackEmailFragment.buttonSpacing);
                if (position == intHolder.element) {
                    maker.trailing.forParent().setOffset(-MathUtils.dimen(18));
                }
                return unit;
            }
        }
    }
}
