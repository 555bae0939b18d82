/*
 * Bundles the FeedbackEmailFragment callbacks into one Function1 and picks the behaviour by
 * caseId. Each case casts the single argument to the type it needs: a ConstraintMaker for layout,
 * a View for clicks, a ButtonConfig for dialog buttons, a Throwable for the verification-email
 * result, and a String for the code check. Every case returns Unit. The fragment holds the shared
 * state: cases read its views and write its feedbackState, lastError and dialog. Case 10 starts
 * sending the verification email and passes a new case-9 handler as its completion. The default
 * case either saves the address and submits feedback, or shows an error and resets after a second.
 */
package app.feedback;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;

import android.content.SharedPreferences;
import android.view.View;

import com.bumptech.glide.d_2;

import alert2.ButtonConfig;

import app.util.MathUtils;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.ui3.CommonUtilKt;
import app.ui3.KitAliasesKt;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.SelectionScope;

import kotlin.Unit;

public final class FragmentActionHandler implements Function1 {
    public final FeedbackEmailFragment fragment;
    /**
     * Set once at construction. Any value without its own case, 16 for example, falls to the
     * default branch, which then expects a String or null as its argument.
     */
    public final int caseId;

    public FragmentActionHandler(FeedbackEmailFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        FeedbackEmailFragment viewsContainer = fragment;
        // caseId selects which of the bundled callbacks this instance runs
        switch (caseId) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Both edges are inset by 12 dp. The right offset is negated so that it mirrors
                // the left one: if dpToPx(12) returns 36, left gets +36 and right gets -36.
                maker.left.equalToSuperview().offset(MathUtils.dpToPx(12));
                maker.right.equalToSuperview().offset(-MathUtils.dpToPx(12));
                // Pinned to the bottom of the email text field with a fixed 1 dp height.
                maker.top.equalTo(d_2.x(viewsContainer.getEmailTextField()).bottom);
                maker.height.equalToConstant(MathUtils.dpToPx(1));
                return unit;
            }

            case 1: {
                View it = (View) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                // Click on the send control. Cases 3 and 13 make the same call.
                viewsContainer.handleSendClick();
                return unit;
            }

            case 2: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.centerX.centerInSuperview();
                maker.width.fillSuperview();
                // The height adds buttonSpacing to 36 dp. If dpToPx(36) returns 108 and
                // buttonSpacing is 24, the bar is 132 px tall, centred, full width and aligned to
                // the bottom. Case 14 is identical.
                maker.height.equalToConstant(MathUtils.dpToPx(36) + viewsContainer.buttonSpacing);
                maker.bottom.equalToSuperview();
                return unit;
            }

            case 3: {
                View it = (View) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                viewsContainer.handleSendClick();
                return unit;
            }

            case 4: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                // Dialog-button handlers 4 and 5 only return the flow to idle. Handlers 6 and 7
                // also hide the keyboard, and 8 hides the keyboard without touching feedbackState.
                viewsContainer.feedbackState = VerificationState2.idle;
                return unit;
            }

            case 5: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                viewsContainer.feedbackState = VerificationState2.idle;
                return unit;
            }

            case 6: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                viewsContainer.feedbackState = VerificationState2.idle;
                CommonUtilKt.hideKeyboard(viewsContainer);
                return unit;
            }

            case 7: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                viewsContainer.feedbackState = VerificationState2.idle;
                CommonUtilKt.hideKeyboard(viewsContainer);
                return unit;
            }

            case 8: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                CommonUtilKt.hideKeyboard(viewsContainer);
                return unit;
            }

            case 9: {
                Throwable error = (Throwable) p1;
                // Completion of the sendVerificationEmail call started by case 10. The custom view
                // and loading state are cleared first in both outcomes. A non-null error is then
                // kept in lastError and the error state is shown, while null moves the dialog to
                // code entry. Case 11 gives the same results with the null test inverted.
                viewsContainer.dialog.setCustomView(null);
                viewsContainer.dialog.setLoading(false);
                if (error != null) {
                    viewsContainer.lastError = error;
                    viewsContainer.feedbackState = VerificationState2.sendingVerificationCodeError;
                    viewsContainer.updateDialogForState();
                } else {
                    viewsContainer.feedbackState = VerificationState2.waitingVerfiicationCode;
                    viewsContainer.updateDialogForState();
                }

                return unit;
            }

            case 10: {
                ButtonConfig it = (ButtonConfig) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                // If the field text is null, nothing happens and the dialog keeps its current
                // actions.
                CharSequence text = viewsContainer.getEmailTextField().getText();
                if (text != null) {
                    String email = text.toString();
                    if (email != null) {
                        CommonUtilKt.hideKeyboard(viewsContainer);
                        // Old actions are removed and a loading message is shown before the
                        // request, so the dialog shows progress until case 9 clears it.
                        viewsContainer.dialog.clearActions();
                        viewsContainer.dialog.showLoading();
                        viewsContainer.dialog.setMessage(Localizer.localize("Sending ..."));
                        // The case-9 handler receives the Throwable result, or null on success.
                        viewsContainer.sendVerificationEmail(email, new FragmentActionHandler(viewsContainer, 9));
                    }
                }

                return unit;
            }

            case 11: {
                Throwable error = (Throwable) p1;
                viewsContainer.dialog.setCustomView(null);
                viewsContainer.dialog.setLoading(false);
                if (error == null) {
                    viewsContainer.feedbackState = VerificationState2.waitingVerfiicationCode;
                    viewsContainer.updateDialogForState();
                } else {
                    viewsContainer.lastError = error;
                    viewsContainer.feedbackState = VerificationState2.sendingVerificationCodeError;
                    viewsContainer.updateDialogForState();
                }

                return unit;
            }

            case 12: {
                View it = (View) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                // Dismisses the fragment with a null result. Case 17 makes the same call from a
                // dialog button.
                TransitionFragment.dismissWithResult(viewsContainer, null, 7);
                return unit;
            }

            case 13: {
                View it = (View) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(it, "it");
                viewsContainer.handleSendClick();
                return unit;
            }

            case 14: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.centerX.centerInSuperview();
                maker.width.fillSuperview();
                maker.height.equalToConstant(MathUtils.dpToPx(36) + viewsContainer.buttonSpacing);
                maker.bottom.equalToSuperview();
                return unit;
            }

            case 15: {
                ConstraintMaker maker = (ConstraintMaker) p1;
                int initialIndex = FeedbackEmailFragment.initialIndex;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.left.equalToSuperview().offset(MathUtils.dpToPx(12));
                maker.right.equalToSuperview().offset(-MathUtils.dpToPx(12));
                maker.height.equalToConstant(MathUtils.dpToPx(38));
                // A field 38 dp high, inset 12 dp on each side, placed 20 dp below the email
                // description.
                maker.top.equalTo(d_2.x(viewsContainer.getEmailDescription()).bottom).offset(MathUtils.dpToPx(20));
                return unit;
            }

            case 17: {
                ButtonConfig it = (ButtonConfig) p1;
                TransitionFragment.dismissWithResult(viewsContainer, null, 7);
                return unit;
            }

            default: {
                String error = (String) p1;
                // Result of checking the entered code: null means the code was accepted.
                if (error == null) {
                    SharedPreferences preferences = AppPrefs.preferences;
                    // The typed address is stored as the feedback email and added to the verified
                    // list. The state then changes to sendingFeedback and the dialog is refreshed,
                    // and only after that is submitFeedback called.
                    AppPrefs.setFeedbackEmail(String.valueOf(viewsContainer.getEmailTextField().getText()));
                    AppPrefs.addVerifiedEmail(String.valueOf(viewsContainer.getEmailTextField().getText()));
                    VerificationState2 sendingFeedback = VerificationState2.sendingFeedback;
                    Intrinsics.checkNotNullParameter(sendingFeedback, "<set-?>");
                    viewsContainer.feedbackState = sendingFeedback;
                    viewsContainer.updateDialogForState();
                    viewsContainer.submitFeedback();
                } else {
                    int initialIndex = FeedbackEmailFragment.initialIndex;
                    AppLogger.log("PureCodeToolbarFragment", "feedback verify error " + error);
                    // On a wrong code the message is replaced with the localized error. After 1000
                    // ms, VerificationLayoutFactory case 1 clears the entered code and returns the
                    // state to waitingVerfiicationCode.
                    viewsContainer.dialog.setMessage(Localizer.localize("Incorrect verification code").concat("\n   "));
                    ThreadLocal threadLocal = BlockingDispatcher.threadLocal;
                    KitAliasesKt.launchDelayedBlock(new SelectionScope(), 1000L, new VerificationLayoutFactory(viewsContainer, 1));
                }

                return unit;
            }
        }
    }
}
