/*
 * One callback serves both alert buttons. Invoking it applies the theme's app icon through the
 * fragment, with true for Yes (kind 0) and false for any other kind. The clicked button object is
 * ignored.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The Yes (kind 0) and No (kind 1) buttons of "create passcode for the new theme?". */
public final class BlurStyle implements Function1 {
    public final ThemePickerFragment fragment;
    public final AppIcon theme;
    public final int kind;

    public BlurStyle(ThemePickerFragment fragment, AppIcon theme, int kind) {
        this.fragment = fragment;
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object button) {
        fragment.applyAppIcon(theme, kind == 0);
        return Unit.INSTANCE;
    }
}
