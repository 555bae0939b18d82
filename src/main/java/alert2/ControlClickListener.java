/*
 * Handles clicks for two controls of an AlertViewController, chosen by kind: 0 runs the bottom
 * close action, and any other value toggles the check box and reports the result. Both branches
 * read the controller's fields when the click happens, not when the listener is built, so values
 * assigned after construction are the ones used.
 */
package alert2;

import android.view.View;

import app.ui.ActionLambda2;
import app.ui2.CheckBoxView;
import app.ui2.CheckState;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is special, and every other value goes to the
     * check-box branch.
     */
    public final int kind;
    public final AlertViewController controller;

    public ControlClickListener(AlertViewController alertViewController, int i) {
        this.kind = i;
        this.controller = alertViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertViewController alertViewController = this.controller;
                ButtonConfig buttonConfig = alertViewController.bottomCloseAction;
                if (buttonConfig != null) {
                    // A dismissing action wraps the config in a ChainCallback and passes it to
                    // dismiss. A non-dismissing one calls its listener at once with the config and
                    // leaves the alert open. A null config makes the click do nothing.
                    if (buttonConfig.dismissesAlert) {
                        alertViewController.dismiss(true, null, new ChainCallback(buttonConfig, 0));
                    } else {
                        Function1 function1 = buttonConfig.listener;
                        if (function1 != null) {
                            function1.invoke(buttonConfig);
                        }
                    }
                }
                return;
            }
            default: {
                AlertViewController alertViewController = this.controller;
                CheckBoxView checkBoxView = alertViewController.checkBox;
                if (checkBoxView != null) {
                    CheckState checkState = checkBoxView.checkState;
                    // Toggle the check box; a mixed state becomes unchecked
                    switch (checkState) {
                        case checked:
                            checkBoxView.setCheckState(CheckState.unchecked);
                            break;
                        case unchecked:
                            checkBoxView.setCheckState(CheckState.checked);
                            break;
                        case mixed:
                            checkBoxView.setCheckState(CheckState.unchecked);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                // The listener runs even when there is no check box, reporting
                // controller.isChecked() after any toggle above; after a toggle from mixed, for
                // example, it is called after the box was set to unchecked.
                ActionLambda2 actionLambda2 = alertViewController.checkChangeListener;
                if (actionLambda2 != null) {
                    actionLambda2.invoke(alertViewController.isChecked());
                }
                return;
            }
        }
    }
}
