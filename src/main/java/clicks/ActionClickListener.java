/*
 * Handles a tap according to its action's flags. A disabled action ignores the tap, an action that
 * closes the alert goes through the controller's dismiss with a ChainCallback, and any other
 * action calls its listener directly.
 */
package clicks;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ChainCallback;
import android.view.View;
import kotlin.jvm.functions.Function1;

/**
 * A tap on one of an alert's action buttons (kind 2): an action that closes the alert dismisses it and
 * then runs its handler; one that doesn't (a text dialog's Save) runs its handler at once.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Stored, but onClick does not read it.
     */
    public final int kind;
    public final ButtonConfig action;
    public final AlertViewController controller;

    public ActionClickListener(int kind, ButtonConfig action, AlertViewController controller) {
        this.kind = kind;
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (!action.enabled) return; // a disabled action's button takes no taps
        if (action.dismissesAlert) {
            // The action is handed to ChainCallback instead of its listener being called here. The
            // return below skips the direct call.
            controller.dismiss(true, null, new ChainCallback(action, 0));
            return;
        }
        Function1 listener = action.listener;
        // With a null listener the tap does nothing. The listener receives the action itself as
        // its argument.
        if (listener != null) {
            listener.invoke(action);
        }
    }
}
