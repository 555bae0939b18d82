/*
 * Routes one callback type to eighteen numbered fragment actions plus a default, chosen by the id
 * fixed at construction. Each instance wraps one FeedbackFragment and, when invoked, casts its
 * argument to what that id expects: a View for button taps, a ButtonConfig for dialog buttons, a
 * ConstraintMaker for layout, a Throwable or String for verification results, or a Float. The
 * branches share state by writing the fragment's sendStep, lastError and alertDialog, then calling
 * updateDialog so the dialog follows the new step. Every branch returns Unit.
 */
package app.feedback;

import android.content.SharedPreferences;
import android.view.View;

import alert2.ButtonConfig;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.util.MathUtils;

/**
 * Dispatches by id to one of the feedback fragment's callbacks.
 */
public final class FeedbackLambda implements Function1 {
    /**
     * Selects the branch in invoke; ids 0 to 17 have their own case and any other value falls to
     * the default, which expects a String or null.
     */
    public final int id;
    /**
     * Fragment whose state and views every branch reads or changes.
     */
    public final FeedbackFragment owner;

    public FeedbackLambda(int id, FeedbackFragment ownerRef) {
        this.id = id;
        this.owner = ownerRef;
    }

    @Override
    public final Object invoke(Object p0) {
        int id = this.id;
        Unit unit = Unit.INSTANCE;
        FeedbackFragment owner = this.owner;

        switch (id) {
            case 0: {
                View btn = (View) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(btn, "it");
                // Dismisses the fragment with a null result and the value 7; case 17 does the same
                // from a dialog button, without the null check.
                TransitionFragment.dismissWithResult(owner, null, 7);
                return unit;
            }
            case 1: {
                ButtonConfig dialog = (ButtonConfig) p0;
                // Passes the dialog button config to the fragment's static verify handler; no null
                // check is made here.
                FeedbackFragment.onVerifyClick(owner, dialog);
                return unit;
            }
            case 2: {
                View btn = (View) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(btn, "it");
                // Cases 2, 4 and 6 all end here, so three different buttons share one send path.
                owner.onSendPressed();
                return unit;
            }
            case 3: {
                ConstraintMaker dialog = (ConstraintMaker) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "maker");
                dialog.width.matchParent();
                dialog.centerX.connectToParent();
                ViewConstraint marginAnchors = dialog.height;
                int attachSpacing = owner.attachSpacing;

                // The margin grows with attachSpacing: with attachSpacing 0 it is dp(36), with
                // dp(8) it becomes dp(36) + dp(8).
                marginAnchors.setMargin(MathUtils.dp(36) + attachSpacing);
                // Pins the bottom to the content view's safe area guide rather than to the parent.
                dialog.bottom.connectSideTo(owner.getContentView2().getSafeAreaLayoutGuide());
                return unit;
            }
            case 4: {
                View btn = (View) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(btn, "it");
                owner.onSendPressed();
                return unit;
            }
            case 5: {
                Throwable e = (Throwable) p0;

                // A result only counts while the fragment still waits on it; if sendStep has moved
                // on, for example back to idle through a cancel button, the late result is dropped
                // and the dialog is left alone.
                if (owner.sendStep == VerificationState.sendingVerificationCode) {
                    // Clears the spinner before choosing the next step.
                    owner.alertDialog.setLoadingText(null);
                    owner.alertDialog.setLoading(false);
                    // A non-null Throwable means sending failed and is kept in lastError for the
                    // error step; null means the code was sent and the fragment waits for the user
                    // to enter it.
                    if (e != null) {
                        owner.lastError = e;
                        owner.sendStep = VerificationState.sendingVerificationCodeError;
                        owner.updateDialog();
                    } else {
                        owner.sendStep = VerificationState.waitingVerfiicationCode;
                        owner.updateDialog();
                    }
                }
                return unit;
            }
            case 6: {
                View btn = (View) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(btn, "it");
                owner.onSendPressed();
                return unit;
            }
            case 7: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                // Cases 7 and 8 only reset the step; the dialog is not redrawn here.
                owner.sendStep = VerificationState.idle;
                return unit;
            }
            case 8: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                owner.sendStep = VerificationState.idle;
                return unit;
            }
            case 9: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                owner.sendStep = VerificationState.idle;
                // Cases 9, 10 and 12 reset the step and also close the soft keyboard.
                CommonUtilKt.hideKeyboard(owner);
                return unit;
            }
            case 10: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                owner.sendStep = VerificationState.idle;
                CommonUtilKt.hideKeyboard(owner);
                return unit;
            }
            case 11: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                // Closes the keyboard but, unlike its neighbours, keeps the current sendStep.
                CommonUtilKt.hideKeyboard(owner);
                return unit;
            }
            case 12: {
                ButtonConfig dialog = (ButtonConfig) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "it");
                owner.sendStep = VerificationState.idle;
                CommonUtilKt.hideKeyboard(owner);
                return unit;
            }
            case 13: {
                Throwable e = (Throwable) p0;

                // Same handling as case 5, with the branches swapped and a single updateDialog
                // after them.
                if (owner.sendStep == VerificationState.sendingVerificationCode) {
                    owner.alertDialog.setLoadingText(null);
                    owner.alertDialog.setLoading(false);
                    if (e == null) {
                        owner.sendStep = VerificationState.waitingVerfiicationCode;
                    } else {
                        owner.lastError = e;
                        owner.sendStep = VerificationState.sendingVerificationCodeError;
                    }
                    owner.updateDialog();
                }
                return unit;
            }
            case 14: {
                ConstraintMaker constraint = (ConstraintMaker) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(constraint, "maker");
                // Insets both sides by dp(12); the trailing offset is the negated value, dp(12) *
                // -1.
                constraint.leading.toParent().offsetBy(MathUtils.dp(12));
                constraint.trailing.toParent().offsetBy(MathUtils.dp(12) * -1);
                ViewConstraint marginAnchors = constraint.height;

                // Height margin of dp(38), with the top placed dp(18) below the message text
                // view's anchor.
                marginAnchors.setMargin(MathUtils.dp(38));
                constraint.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(owner.getMessageTextView()).g).offsetBy(MathUtils.dp(18));
                return unit;
            }
            case 15: {
                ConstraintMaker constraint = (ConstraintMaker) p0;
                int code = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(constraint, "maker");
                constraint.leading.toParent().offsetBy(MathUtils.dp(12));
                constraint.trailing.toParent().offsetBy((MathUtils.dp(12) * -1));
                // Same side insets as case 14, but the top sits directly on the email field's
                // anchor with no offset, and the height margin is only dp(1).
                constraint.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(owner.getEmailTextField()).g);
                ViewConstraint marginAnchors = constraint.height;

                marginAnchors.setMargin(MathUtils.dp(1));
                return unit;
            }
            case 16: {
                // Unboxing requires a non-null Float; a null argument throws here.
                float float_ = (Float) p0;

                ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                // Hands the value to FloatEmitCoroutine, launched in a new SelectionScope.
                SelectionScope.launchInScope(new SelectionScope(),
                        new FloatEmitCoroutine(owner, float_, null, 0));
                return unit;
            }
            case 17: {
                ButtonConfig dialog = (ButtonConfig) p0;
                TransitionFragment.dismissWithResult(owner, null, 7);
                return unit;
            }
            default: {
                String errorMsg = (String) p0;

                // A null message means the verification code was accepted.
                if (errorMsg == null) {
                    SharedPreferences prefs = AppPrefs.preferences;

                    // Reads the email field twice, once to store it as the feedback email and once
                    // to add it to the verified list, then moves to sendingFeedback; updateDialog
                    // runs before submitFeedback, so the dialog shows the sending step first.
                    app.prefs.AppPrefs.setFeedbackEmail(String.valueOf(owner.getEmailTextField().getText()));
                    app.prefs.AppPrefs.addVerifiedEmail(String.valueOf(owner.getEmailTextField().getText()));
                    VerificationState sendingFeedback = VerificationState.sendingFeedback;
                    Intrinsics.checkNotNullParameter(sendingFeedback, "<set-?>");
                    owner.sendStep = sendingFeedback;
                    owner.updateDialog();
                    owner.submitFeedback();
                } else {
                    int code = FeedbackFragment.NO_VALUE;
                    AppLogger.log("PureCodeToolbarFragment",
                            "feedback verify error " + errorMsg);
                    // Shows the error text in the dialog, then after 1000 ms runs WaitingStateTask
                    // with code 1 on the fragment; sendStep is not changed in this branch.
                    owner.alertDialog.setMessage(Localizer.localized("Incorrect verification code")
                            .concat("\n   "));

                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 1000L,
                            new WaitingStateTask(1, owner));
                }

                return unit;
            }
        }
    }
}
