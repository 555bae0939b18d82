/*
 * Two FeedbackFragment actions behind Function0: kind 0 returns the fragment's verification
 * layout, and any other kind moves the fragment to waitingVerfiicationCode.
 */
package app.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WaitingStateTask implements Function0 {
    public final int kind;
    public final FeedbackFragment owner;

    public WaitingStateTask(int kind, FeedbackFragment feedbackFragment) {
        this.kind = kind;
        this.owner = feedbackFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FeedbackFragment.buildVerificationLayout(this.owner);
            default:
                VerificationState waitingVerfiicationCode = VerificationState.waitingVerfiicationCode;
                Intrinsics.checkNotNullParameter(waitingVerfiicationCode, "<set-?>");
                FeedbackFragment feedbackFragment = this.owner;
                // The state is set and the code entry cleared before updateDialog, so updateDialog
                // runs with the waiting state already in place and an empty code.
                feedbackFragment.sendStep = waitingVerfiicationCode;
                feedbackFragment.getVerificationCodeView().clearCode();
                feedbackFragment.updateDialog();
                return Unit.INSTANCE;
        }
    }
}
