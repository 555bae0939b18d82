/*
 * Reacts only when a button becomes checked. Uncheck events return at once, including the one this
 * listener causes when it unchecks the other button. No prompt appears when the stored theme
 * already matches, so re-checking the current theme only restores the pair.
 */
package app.settings;

import android.widget.CompoundButton;
import app.prefs.AppPrefs;

/**
 * Radio buttons of the theme picker: kind 0 the PV button, kind 1 the calculator button. Checking
 * one unchecks the other and, when it is not the stored theme, asks whether to create a passcode
 * for the new theme (the old passcodes are cleared by the switch).
 */
public final class ThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemePickerFragment fragment;
    public final int kind;

    public ThemeCheckedListener(ThemePickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) return;
        AppIcon theme = kind == 0 ? AppIcon.PV : AppIcon.Calculator;
        (kind == 0 ? fragment.getRadioButtonCalculator() : fragment.getRadioButtonDefault()).setChecked(false);
        if (AppPrefs.getTheme() != theme) {
            fragment.showPasscodePrompt(theme);
        }
    }
}
