/*
 * Drives the missing-photo scan alert. Kind 0 receives the fragment, builds a progress alert
 * starting at 0 with a Cancel button, stores it in two of the fragment's fields and presents it.
 * The Cancel button's handler is a second instance of this class with kind 1, whose branch only
 * sets the held fragment's refreshing flag.
 */
package app.settings;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.ui.MultiActionTask;
import app.ui3.Localizer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScanProgressHandler implements Function1 {
    public final int kind;
    public final DeveloperSettingsFragment fragment;

    public ScanProgressHandler(DeveloperSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        var unit = Unit.INSTANCE;
        var fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The alert is presented on this argument, while the Cancel handler and the
                // MultiActionTask use the fragment captured at construction.
                var vc = (DeveloperSettingsFragment) arg;
                DeveloperSettingsFragment.Companion.getClass();
                Intrinsics.checkNotNullParameter(vc, "vc");
                AlertViewController alert = new AlertViewController();
                vc.memoryTestState = alert;
                // Both fields point at the same alert object.
                vc.progressValue = alert;
                alert.setProgressValue(0);
                var title = Localizer.localize("Scanning the missing photos...");
                alert.setTitle(title);
                var cancelTitle = Localizer.localize("Cancel");
                ButtonVariant variant = ButtonVariant.CIRCLED;
                ScanProgressHandler cancelHandler = new ScanProgressHandler(fragment, 1);
                ButtonConfig cancelAction = new ButtonConfig(cancelTitle, variant, false, cancelHandler);
                alert.addAction(cancelAction);
                MultiActionTask multiActionTask = new MultiActionTask(19, fragment, alert);
                alert.present(vc, multiActionTask);
                return unit;
            default:
                ButtonConfig action = (ButtonConfig) arg;
                DeveloperSettingsFragment.Companion.getClass();
                Intrinsics.checkNotNullParameter(action, "action");
                // The alert is not dismissed here; only the flag changes.
                fragment.refreshing = true;
                return unit;
        }
    }
}
