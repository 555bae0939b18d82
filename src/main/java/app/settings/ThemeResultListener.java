/*
 * A one-shot handler for the passcode screen's result; invoke just forwards to onFragmentResult.
 * It first detaches itself, clears the picker's shared waiting flag and dismisses the passcode
 * screen. Then it reads a kind-specific boolean to choose between applying the theme and reverting
 * the radio buttons to the stored theme.
 */
package app.settings;

import android.os.Bundle;
import androidx.fragment.app.FragmentResultListener;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;

/**
 * Result of the "create passcode" screen opened for a theme switch: kind 0 the calculator screen,
 * kind 1 the keypad screen. A created passcode stores the theme, switches the launcher icon and
 * shows the applying dialog; a cancelled one leaves the stored theme and its radio button.
 */
public final class ThemeResultListener implements FragmentResultListener, kotlin.jvm.functions.Function2<String, Bundle, kotlin.Unit> {
    public final ThemePickerFragment fragment;
    public final AppIcon theme;
    public final TransitionFragment passcodeFragment;
    public final int kind;

    public ThemeResultListener(ThemePickerFragment fragment, AppIcon theme, TransitionFragment passcodeFragment, int kind) {
        this.fragment = fragment;
        this.theme = theme;
        this.passcodeFragment = passcodeFragment;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(String requestKey, Bundle result) {
        onFragmentResult(requestKey, result);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // The listener is cleared first, so a later result under the same key is not handled
        // again.
        androidx.fragment.app.FragmentKt.clearFragmentResultListener(fragment, requestKey);
        // This is a static flag shared by every picker. It is reset before either branch, so the
        // wait ends whatever the outcome.
        ThemePickerFragment.awaitingPasscodeSetup = false;
        TransitionFragment.dismissWithResult$default(passcodeFragment, null, 7);
        // Bundle.getBoolean returns false for a missing key, so an absent key takes the revert
        // path.
        boolean changed = result.getBoolean(kind == 0 ? "CALCULATOR_FRAGMENT_RESULT_IS_CHANGED_KEY" : "PASSWORD_FRAGMENT_RESULT_IS_CHANGED_KEY");
        if (changed) {
            app.prefs.AppPrefs.setTheme(theme);
            // The icon choice also takes the short-name preference, which is false when it was
            // never set.
            com.bumptech.glide.AppContext.setLauncherIcon(theme, AppPrefs.prefs.getBoolean("show_short_app_name", false));
            fragment.showApplyingThemeDialog(theme);
        } else {
            boolean calculator = app.prefs.AppPrefs.getTheme() == AppIcon.Calculator;
            fragment.getRadioButtonCalculator().setChecked(calculator);
            fragment.getRadioButtonDefault().setChecked(!calculator);
        }
    }
}
