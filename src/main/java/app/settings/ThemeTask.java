/*
 * Defers showing the applying-theme dialog for one AppIcon on a ThemePickerFragment until invoke
 * runs.
 */
package app.settings;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ThemeTask implements Function0 {
    public final int actionId;
    public final ThemePickerFragment fragment;
    public final AppIcon icon;

    public ThemeTask(ThemePickerFragment themePickerFragment, AppIcon appIcon, int i) {
        this.actionId = i;
        this.fragment = themePickerFragment;
        this.icon = appIcon;
    }

    @Override
    public final Object invoke() {
        // actionId 0 and every other value make the same call with the stored icon, so the id does
        // not change the result.
        switch (this.actionId) {
            case 0:
                boolean applying = ThemePickerFragment.awaitingPasscodeSetup;
                this.fragment.showApplyingThemeDialog(this.icon);
                return Unit.INSTANCE;
            default:
                boolean applying2 = ThemePickerFragment.awaitingPasscodeSetup;
                this.fragment.showApplyingThemeDialog(this.icon);
                return Unit.INSTANCE;
        }
    }
}
