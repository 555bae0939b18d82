/*
 * Event callback that null-checks its view-style argument and refreshes the settings manager.
 */
package settings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ViewStyleBinding;

import kotlin.Unit;

public final class ChangeListener implements Function1 {
    public final int kind;
    public final SettingsManager manager;

    public ChangeListener(SettingsManager settingsManager, int i) {
        this.kind = i;
        this.manager = settingsManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        ViewStyleBinding viewStyleBinding = (ViewStyleBinding) obj;
        // Both branches run the same steps, so kind has no effect on the result.
        switch (i) {
            case 0:
                // Throws if the event passes null, before any refresh happens.
                Intrinsics.checkNotNullParameter(viewStyleBinding, "it");
                this.manager.refresh();
                break;
            default:
                Intrinsics.checkNotNullParameter(viewStyleBinding, "it");
                this.manager.refresh();
                break;
        }
        // Function1 must return a value, so the Kotlin Unit singleton stands in for no result.
        return Unit.INSTANCE;
    }
}
