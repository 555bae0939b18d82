/*
 * Once invoked, asks the dialog to dismiss after 1500 ms and pops the theme picker when that
 * dismissal completes. invoke itself returns at once, and kind plays no part.
 */
package app.settings;

import alert2.AlertViewController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs once "Applying the new theme" is on screen: closes it after 1.5 s and leaves the picker. */
public final class ScrollAxis implements Function0 {
    public final AlertViewController dialog;
    public final ThemePickerFragment fragment;
    public final int kind;

    public ScrollAxis(AlertViewController dialog, ThemePickerFragment fragment, int kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        dialog.dismiss(1500, () -> {
            app.ui.TransitionFragment.popFragment(fragment);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
