package app.startup;

import app.cloud.drive.MultiActionLambda;

import app.garvito.DeferredTask;

import app.ui.ActionCallback;
import app.ui.TransitionFragment;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.ui3.Localizer;

import java.util.ArrayList;

public final class StartupAction {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int DEFAULT_INDEX = 0, DEFAULT_INT = 0, companionId = 0;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_DEFAULT;

    public boolean runOnce;

    // A list of pending Startup Actions
    public static final ArrayList tasks;
    /**
     * Zero means a feedback action bound to one device; every other value is the application-ID
     * change.
     */
    public final int kind;

    public int version;

    // Device ID for kind 0, the app entry JSON otherwise
    public Object target;

    static {
        TYPE_DEFAULT = 0;
        tasks = new ArrayList<>();
    }

    public StartupAction(int kind) {
        this.kind = kind;
        // Actions default to run-once until the parsed JSON says otherwise.
        runOnce = true;
    }

    /** The action's target, read as the notice's payload by the Yes button (MultiActionLambda 15): the app entry JSON. */
    public final Object getPayload() {
        return target;
    }

    // Kind 0 asks to send feedback, other kinds point to the new application
    public final void showDialog(TransitionFragment vc, DeferredTask deferTask) {
        switch (kind) {
            case 0:
                // The dialog answers feedback requests; Yes hands the view and deferred task to
                // the multi-action handler.
                final AlertViewController alert = new AlertViewController(Localizer.localize("We found that your device crashed many times. Do you want to send Feedback?"), null, 2);
                ButtonConfig btnYes = new ButtonConfig(Localizer.localize("Yes"), ButtonVariant.FILLED, true, new MultiActionLambda(14, vc, deferTask));
                // No only runs the deferred task, so a null task dismisses without side effects.
                ButtonConfig btnNo = new ButtonConfig(Localizer.localize("No"), ButtonVariant.CANCEL, true, new DialogClickListener(0, deferTask));
                alert.addAction(btnYes);
                alert.addAction(btnNo);
                alert.show(vc, new ActionCallback(29));
                break;
            default:
                // Any nonzero kind takes this branch and offers the new application; Yes receives
                // this action so it can read its target.
                final AlertViewController alert2 = new AlertViewController(Localizer.localize("We changed our applicaiton ID. Please visit our new version by click \"OK\""), null, 2);
                ButtonConfig btnYes2 = new ButtonConfig(Localizer.localize("Yes"), ButtonVariant.FILLED, true, new MultiActionLambda(15, this, deferTask));
                ButtonConfig btnNo2 = new ButtonConfig(Localizer.localize("No"), ButtonVariant.CANCEL, true, new DialogClickListener(1, deferTask));
                alert2.addAction(btnYes2);
                alert2.addAction(btnNo2);
                // The dismissal callback does nothing beyond triggering the action class's static
                // initialisation.
                alert2.show(vc, new StartupProvider(0));
                break;
        }
    }
}
