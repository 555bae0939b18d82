/*
 * Drives a cloud transfer alert dialog through its closing steps, with kind fixed by the order of
 * the constructor arguments. A kind 0 handler receives the transfer outcome. A null outcome closes
 * the dialog and then shows the screen's prepared state. A throwable turns the dialog into an
 * error message with an OK button. That button's callback is a new kind 1 handler over the same
 * dialog and screen, which closes the dialog and then the whole screen with a null result.
 */
package app.cloud.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.cloud.callbacks.UploadError;

import app.ui.TransitionFragment;

import app.ui3.Localizer;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CloudErrorHandler implements Function1 {
    /**
     * Only 0 or 1: (screen, dialog) gives 0 and (dialog, screen) gives 1.
     */
    public final int kind;
    public final AlertViewController dialog;
    public final CloudTransferFragment screen;

    public CloudErrorHandler(AlertViewController dialog, CloudTransferFragment screen) {
        this.kind = 1;
        this.dialog = dialog;
        this.screen = screen;
    }

    public CloudErrorHandler(CloudTransferFragment screen, AlertViewController dialog) {
        this.kind = 0;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        String subtitle = null;
        CloudTransferFragment screen = this.screen;
        AlertViewController alertViewController = this.dialog;

        switch (this.kind) {
            case 0:
                Throwable it = (Throwable) obj;
                if (it != null) {
                    // The loading state and earlier buttons are cleared first, so the error dialog
                    // offers only the OK action added below.
                    alertViewController.setLoading(false);
                    alertViewController.clearActions();
                    alertViewController.setTitle(Localizer.localize("Error"));
                    CloudDriveError error;
                    if (it instanceof CloudDriveError) {
                        error = (CloudDriveError) it;
                    } else {
                        error = null;
                    }
                    // Any other throwable leaves the subtitle as it was; only the title and
                    // buttons change.
                    if (error != null) {
                        UploadError reason = error.reason;
                        // A cancellation by the user is not reported as an error message
                        if (reason != UploadError.userCanceled) {
                            // A CloudDriveError with a null reason sets the subtitle to null.
                            alertViewController.setSubtitle(reason != null ? reason.getMessage() : subtitle);
                        }
                    }
                    alertViewController.addAction(new ButtonConfig(Localizer.localize("OK"),
                            ButtonVariant.FILLED,
                            true,
                            new CloudErrorHandler(alertViewController, screen)));

                } else {
                    kotlin.jvm.functions.Function0<Unit> onDismissed = () -> { screen.showPrepared(); return Unit.INSTANCE; };
                    boolean animated = TransitionFragment.animateByDefault;
                    // showPrepared runs only after the dismissal completes, through the passed
                    // callback.
                    alertViewController.dismiss(true, null, onDismissed);
                }
                return Unit.INSTANCE;
            default:
                ButtonConfig it2 = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                // The screen closes with a null result only once the dialog has gone.
                kotlin.jvm.functions.Function0<Unit> onDismissed2 = () -> { screen.dismissWithResult(null); return Unit.INSTANCE; };
                boolean animated2 = TransitionFragment.animateByDefault;
                alertViewController.dismiss(true, null, onDismissed2);
                return Unit.INSTANCE;
        }
    }
}
