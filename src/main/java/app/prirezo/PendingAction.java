/*
 * Stores an owner and an argument and, when invoked, asks the owning feedback screen to mail a
 * verification code to the argument.
 */
package app.prirezo;

import app.feedback.FeedbackFragment;

/**
 * Work run once an alert is on screen; the int picks it. 10: the feedback screen mails the
 * verification code to the address typed (as its Resend button does).
 */
public final class PendingAction implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction and read only by invoke.
     */
    public final int kind;
    public final Object owner;
    public final Object arg;

    public PendingAction(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            // Every kind takes this branch. owner must be a FeedbackFragment and arg a String or
            // null, or the casts throw ClassCastException.
            default: {
                FeedbackFragment fragment = (FeedbackFragment) owner;
                // A new FeedbackLambda bound to the same fragment is passed along as the send's
                // callback.
                fragment.sendVerificationEmail((String) arg, new app.feedback.FeedbackLambda(5, fragment));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
