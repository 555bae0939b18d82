/*
 * Tests changing the real and the fake passcode from the settings, on the keypad theme and on the
 * calculator theme. changeScreen unlocks with a theme and an optional fake code, opens the
 * settings, taps the named row, and then waits for whichever lock page that theme brings up. Each
 * test types the new code twice (entry, then confirmation) and checks the stored real_passcode or
 * fake_passcode and the latest toast. The refusal tests show that the starting real code is 1234.
 */
package app.passcode;

import android.view.View;
import app.calculator.CalculatorFragment;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The real and fake passcodes are changed from the settings, 4 or 6 digits, on the keypad or the calculator. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasscodeTest extends SettingsSteps {
    /**
     * Passes a null fake code, so no fake passcode is set up.
     */
    private static MainActivity changeScreen(String theme, String row) {
        return changeScreen(theme, row, null);
    }

    private static MainActivity changeScreen(String theme, String row, String fake) {
        MainActivity activity = unlocked(theme, fake);
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), row);
        // Either fragment is accepted because the theme decides which lock page opens; the idle
        // then lets the page finish appearing before any key is typed.
        waitFor(() -> fragment(activity, PasswordFragment.class) != null || fragment(activity, CalculatorFragment.class) != null);
        idle(600);
        return activity;
    }

    @Test
    public void theRealPasscodeIsChanged() {
        MainActivity activity = changeScreen("PV", "Change Passcode");
        waitText(activity, "Change Passcode");
        PasswordFragment page = fragment(activity, PasswordFragment.class);
        // Layout check: the Passcode length button's right edge must not pass the shutdown
        // button's left edge.
        assertTrue("the shutdown button and Passcode length stand apart", page.getPasscodeLengthButton().getRight() <= page.getShutdownButton().getLeft());
        typeKeypad(activity, "4321");
        waitText(activity, "Confirm Passcode");
        typeKeypad(activity, "4321");
        // Waits for both the stored code and the page's removal instead of asserting them at once.
        waitFor(() -> "4321".equals(prefs().getString("real_passcode", null)));
        waitFor(() -> fragment(activity, PasswordFragment.class) == null);
    }

    @Test
    public void sixDigitsClearAFakePasscodeOfFour() {
        // The fake code 5678 has four digits; once the real code becomes six digits long, the fake
        // one is deleted and a toast says so.
        MainActivity activity = changeScreen("PV", "Change Passcode", "5678");
        waitText(activity, "Change Passcode");
        tapText(activity, "Passcode length");
        waitText(activity, "6 digital passcode");
        tapText(activity, "6 digital passcode");
        waitFor(() -> fragment(activity, PasswordFragment.class).getDotIndicator().getDotCountTotal() == 6); // the pick runs once the sheet has closed
        typeKeypad(activity, "123456");
        waitText(activity, "Confirm Passcode");
        typeKeypad(activity, "123456");
        waitFor(() -> "123456".equals(prefs().getString("real_passcode", null)));
        assertNull(prefs().getString("fake_passcode", null));
        assertEquals("Fake Passcode disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        MainActivity activity = changeScreen("PV", "Change Passcode");
        waitText(activity, "Change Passcode");
        typeKeypad(activity, "4321");
        waitText(activity, "Confirm Passcode");
        typeKeypad(activity, "4322");
        waitText(activity, "Change Passcode");
        assertEquals("Passcode not match", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the real code at 1234, the code the test started with.
        assertEquals("1234", prefs().getString("real_passcode", null));
    }

    @Test
    public void aFakePasscodeEqualToTheRealOneIsRefused() {
        // The refusal comes only after the confirmation step: the page returns to Change Fake
        // Passcode and the fake code stays 5678.
        MainActivity activity = changeScreen("PV", "Change Fake Passcode", "5678");
        waitText(activity, "Change Fake Passcode");
        typeKeypad(activity, "1234");
        waitText(activity, "Confirm Fake Passcode");
        typeKeypad(activity, "1234");
        waitText(activity, "Change Fake Passcode");
        assertEquals("Real passcode can not be the same as fake passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", prefs().getString("fake_passcode", null));
    }

    @Test
    public void onTheCalculatorThePercentKeyEntersIt() {
        MainActivity activity = changeScreen("Calculator", "Change Passcode");
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        // On the calculator the % key submits the digits typed before it; the stored code holds
        // only the digits, without the %.
        typeCalculator(activity, "4321%");
        waitText(activity, "Confirm Passcode");
        typeCalculator(activity, "4321%");
        waitFor(() -> "4321".equals(prefs().getString("real_passcode", null)));
    }
}
