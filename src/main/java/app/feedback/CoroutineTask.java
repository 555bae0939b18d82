/*
 * Two roles share one suspend lambda, told apart by kind. The sending instance collects attachment
 * URIs and calls FeedbackSender.sendFeedback on the current thread. It records any failure in a
 * kind 12 instance, which withContext then runs on Dispatchers.Main. There showResult either
 * stores the error on the screen and redraws its dialog in the error state, or marks the screen
 * idle and runs done. ToolbarHolder lets one class serve both fragment types.
 */
package app.feedback;

import alert2.AlertViewController;
import android.net.Uri;
import app.ui.TransitionFragment;
import app.ui3.Localizer;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The feedback screens' send job, run on the IO dispatcher: kind 10 for FeedbackFragment, 11 for
 * FeedbackEmailFragment (whose text already carries its prefix). It sends the e-mail, the text and
 * the picked attachments through FeedbackSender (the program's server), then, on the main thread,
 * shows "Sent" and closes the screen, or shows the error in the dialog (sendingFeedbackError).
 * Kind 12 is that main-thread step.
 */
public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ToolbarHolder screen;
    public final String email;
    public final String text;
    /**
     * Set only on the kind 12 instance before it runs; showResult branches on it.
     */
    public Throwable error;

    /** The screen as either feedback fragment. */
    private static final class ToolbarHolder {
        final FeedbackFragment feedback;
        final FeedbackEmailFragment emailFeedback;

        ToolbarHolder(Object screen) {
            feedback = screen instanceof FeedbackFragment ? (FeedbackFragment) screen : null;
            emailFeedback = screen instanceof FeedbackEmailFragment ? (FeedbackEmailFragment) screen : null;
        }
    }

    /**
     * Stops a second send if invokeSuspend is entered again on this instance after withContext
     * returns.
     */
    private boolean resumed;

    public CoroutineTask(Object screen, String email, String text, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        // An existing holder is reused, so create and the kind 12 copy share it without wrapping
        // it again.
        this.screen = screen instanceof ToolbarHolder ? (ToolbarHolder) screen : new ToolbarHolder(screen);
        this.email = email;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineTask task = new CoroutineTask(screen, email, text, continuation, kind);
        // Copied by hand because the constructor does not take the error.
        task.error = error;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CoroutineTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (kind == 12) {
            showResult();
            return Unit.INSTANCE;
        }
        if (resumed) return Unit.INSTANCE; // back from the main-queue step below: sent once, not again
        resumed = true;
        // The attachments are the picked files of the feedback screen's filled slots.
        ArrayList<Uri> files = new ArrayList<>();
        // Only FeedbackFragment carries attachments; for the email screen the list stays empty.
        if (screen.feedback != null) {
            for (Object slot : screen.feedback.attachments) {
                if (slot != null) {
                    for (Object item : ((FeedbackResult) slot).items) {
                        files.add(((AttachmentInfo) item).uri);
                    }
                }
            }
        }
        // Made before sending so the catch can attach the failure; its null continuation is
        // replaced when withContext invokes it through create.
        CoroutineTask result = new CoroutineTask(screen, email, text, null, 12);
        try {
            boolean withLog = screen.feedback != null && screen.feedback.dumpEnabled;
            // Progress goes to FeedbackFragment through FeedbackLambda case 16; the email screen
            // gets none.
            FeedbackSender.sendFeedback(withLog, email, text, files, screen.feedback != null ? new FeedbackLambda(16, screen.feedback) : null, this);
        } catch (Throwable e) {
            // Any Throwable, not only IOException, ends up in the dialog rather than ending the
            // coroutine.
            result.error = e;
        }
        // The outcome step always runs on the main thread, success or not, because it touches the
        // dialog and the screen.
        return BuildersKt.withContext(Dispatchers.getMain(), result, this);
    }

    private void showResult() {
        if (screen.feedback != null) {
            FeedbackFragment fragment = screen.feedback;
            if (error != null) {
                fragment.lastError = error;
                fragment.sendStep = VerificationState.sendingFeedbackError;
                fragment.updateDialog();
                return;
            }
            fragment.sendStep = VerificationState.idle;
            done(fragment.alertDialog, fragment);
        } else {
            FeedbackEmailFragment fragment = screen.emailFeedback;
            if (error != null) {
                fragment.lastError = error;
                fragment.feedbackState = VerificationState2.sendingFeedbackError;
                fragment.updateDialogForState();
                return;
            }
            fragment.feedbackState = VerificationState2.idle;
            done(fragment.dialog, fragment);
        }
    }

    /** "Sent" with a tick for a second, then the alert and the feedback screen close. */
    private static void done(AlertViewController alert, TransitionFragment screen) {
        alert.setLoading(false);
        alert.setTitle(Localizer.localize("Sent"));
        alert.setMessage(Localizer.localize("Thank you for your feedback"));
        alert.clearActions();
        alert.showSuccessIcon();
        // After 1000 ms the alert closes, and its completion dismisses the screen with result code
        // 7.
        alert.dismiss(1000, () -> {
            TransitionFragment.dismissWithResult(screen, null, 7);
            return Unit.INSTANCE;
        });
    }
}
