/*
 * Deferred alert steps as Function0, with kind choosing the step. Kind 0 closes the alert through
 * dismissWithResult with TRUE, and kinds 1 and 2 call dismiss(true, null, null). Kind 3 and any
 * higher value pass 1500 to showWithCallbackDefault.
 */
package app.settings;

import alert2.AlertViewController;

import app.cloud.ui.CloudAccountsFragment;

import preview.PreviewStore;

import app.ui.TransitionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedAction implements Function0 {
    public final int kind;
    public final AlertViewController alert;

    /**
     * kind is fixed at construction; values above 2 all run the same show step.
     */
    public DelayedAction(AlertViewController alertViewController, int i) {
        this.kind = i;
        this.alert = alertViewController;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        AlertViewController alertViewController = this.alert;
        switch (i) {
            case 0:
                PreviewStore previewStore = DeveloperSettingsFragment.companion;
                // Only kind 0 hands a result (Boolean.TRUE) to whoever awaits the alert.
                TransitionFragment.dismissWithResult(alertViewController, Boolean.TRUE, 4);
                return unit;
            case 1:
                PreviewStore previewStore2 = DeveloperSettingsFragment.companion;
                alertViewController.dismiss(true, null, null);
                return unit;
            case 2:
                PreviewStore previewStore3 = DeveloperSettingsFragment.companion;
                alertViewController.dismiss(true, null, null);
                return unit;
            case 3:
                int i2 = CloudAccountsFragment.INITIAL_ACCOUNT_COUNT;
                // Cases 3 and default are identical.
                AlertViewController.showWithCallbackDefault(alertViewController, 1500, null, 4);
                return unit;
            default:
                int i3 = CloudAccountsFragment.INITIAL_ACCOUNT_COUNT;
                AlertViewController.showWithCallbackDefault(alertViewController, 1500, null, 4);
                return unit;
        }
    }
}
