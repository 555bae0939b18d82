/*
 * Switches the app's theme between PV and Calculator from the picker and checks three results: the
 * theme_name pref, the real_passcode pref and each alias component's enabled setting in
 * PackageManager. Every switch first shows a Passcode disabled alert. No applies the theme without
 * a code, while Yes goes through a passcode entry screen, and cancelling that screen leaves
 * everything unchanged.
 */
package app.settings;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app icon and lock style, from the settings' Theme section. */
@RunWith(RobolectricTestRunner.class)
public class ThemePickerTest extends SettingsSteps {
    private static int state(String alias) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Returns a COMPONENT_ENABLED_STATE value. DEFAULT means nothing has changed the component
        // from its manifest setting.
        return pm.getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), "cn.evnemex.pv." + alias));
    }

    private static ThemePickerFragment openPicker(MainActivity activity) {
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "App Icon");
        waitFor(() -> fragment(activity, ThemePickerFragment.class) != null);
        idle(600);
        return fragment(activity, ThemePickerFragment.class);
    }

    @Test
    public void calculatorWithoutPasscodeSwitchesTheIcon() {
        MainActivity activity = unlocked("PV");
        ThemePickerFragment picker = openPicker(activity);
        // A freshly unlocked PV app has the default radio button checked.
        assertEquals(true, picker.getRadioButtonDefault().isChecked());
        picker.requireView().findViewById(cn.evnemex.pv.R.id.calculator_theme_view).performClick();
        idle(600);
        waitText(activity, "Passcode disabled");
        tapText(activity, "No");
        waitFor(() -> "Calculator".equals(prefs().getString("theme_name", null))); // the choice runs once the alert is gone
        assertNull(prefs().getString("real_passcode", null));
        // The Calculator component is enabled and the PV one disabled, so only one of the two is
        // on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Calculator"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("PV"));
        // "Applying the new theme" closes after 1.5 s and leaves the picker.
        idle(2000);
        // The picker itself closes once the applying alert has gone.
        waitFor(() -> fragment(activity, ThemePickerFragment.class) == null);
    }

    @Test
    public void calculatorWithNewPasscode() {
        MainActivity activity = unlocked("PV");
        ThemePickerFragment picker = openPicker(activity);
        picker.requireView().findViewById(cn.evnemex.pv.R.id.calculator_theme_view).performClick();
        waitText(activity, "Passcode disabled");
        tapText(activity, "Yes");
        waitFor(() -> fragment(activity, app.calculator.CalculatorFragment.class) != null);
        idle(600);
        // The code is typed twice, once to enter and once to confirm, each time ending with the %
        // key. Only the digits 1357 end up stored.
        typeCalculator(activity, "1357%");
        idle(600);
        typeCalculator(activity, "1357%");
        waitFor(() -> "Calculator".equals(prefs().getString("theme_name", null)));
        assertEquals("1357", prefs().getString("real_passcode", null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Calculator"));
    }

    @Test
    public void cancelledPasscodeKeepsTheTheme() {
        // Starting under the Calculator theme makes the picker switch the other way, back to the
        // default.
        MainActivity activity = unlocked("Calculator");
        ThemePickerFragment picker = openPicker(activity);
        assertEquals(true, picker.getRadioButtonCalculator().isChecked());
        picker.requireView().findViewById(cn.evnemex.pv.R.id.default_theme_view).performClick();
        waitText(activity, "Passcode disabled");
        tapText(activity, "Yes");
        waitFor(() -> fragment(activity, app.passcode.PasswordFragment.class) != null);
        idle(600);
        fragment(activity, app.passcode.PasswordFragment.class).getShutdownButton().performClick(); // its close button
        waitFor(() -> fragment(activity, app.passcode.PasswordFragment.class) == null); // the passcode screen closes
        // The cancelled screen leaves theme_name, the radio choice and the PV component exactly as
        // they were.
        assertEquals("Calculator", prefs().getString("theme_name", null));
        assertEquals(true, picker.getRadioButtonCalculator().isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("PV")); // left as the manifest has it
    }
}
