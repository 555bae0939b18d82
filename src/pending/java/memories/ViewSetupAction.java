/*
 * Applies a layout to the ConstraintMaker it is invoked with, chosen by which. For 0, the view
 * sits below callback.contentView, 8 in from the trailing edge, 36 high. Any other value centers
 * it vertically on callback.anchorView at height 16. Returns Unit in both cases.
 */
package memories;

import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewSetupAction implements Function1 {
    public final int which;
    public final CommitCallback callback;

    public ViewSetupAction(CommitCallback callback, int which) {
        this.which = which;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        CommitCallback callback = this.callback;
        ConstraintMaker make = (ConstraintMaker) arg;
        switch (which) {
            case 0: {
                int flags = CommitCallback.STABILITY_FLAGS;
                make.top.equalToBottomOf(callback.contentView);
                make.trailing.equalToSuperview().offset(-8);
                make.height.equalTo(36);
                return unit;
            }
            default: {
                int flags = CommitCallback.STABILITY_FLAGS;
                make.centerY.equalToView(callback.anchorView);
                make.height.equalTo(16);
                return unit;
            }
        }
    }
}
