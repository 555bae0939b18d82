/*
 * Handles a tap on an alert action. The tap asks the AlertController, used here through its
 * TransitionFragment type, to dismiss with true and null, handing over a BindingCallbackAction
 * that runs the binding's applier. The kind only changes which kind the callback receives (0 gives
 * 1, 1 gives 0, others 2). BindingCallbackAction treats all kinds alike, so every branch acts the
 * same.
 */
package alert;

import app.ui.TransitionFragment;

import android.view.View;

public final class StyleClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertController presenter;
    public final StyleBinding binding;

    public StyleClickListener(AlertController alertController, StyleBinding styleBinding, int kind) {
        this.kind = kind;
        presenter = alertController;
        binding = styleBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        StyleBinding styleBinding = binding;
        TransitionFragment transitionFragment = presenter;
        switch (i) {
            case 0: {
                boolean running = TransitionFragment.transitionRunning;
                transitionFragment.dismiss(true, null, new BindingCallbackAction(styleBinding, 1));
                return;
            }
            case 1: {
                boolean running = TransitionFragment.transitionRunning;
                transitionFragment.dismiss(true, null, new BindingCallbackAction(styleBinding, 0));
                return;
            }
            default: {
                boolean running = TransitionFragment.transitionRunning;
                transitionFragment.dismiss(true, null, new BindingCallbackAction(styleBinding, 2));
                return;
            }
        }
    }
}
