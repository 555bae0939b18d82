/*
 * Tests the hidden gestures on the two lock screens. tapLogo clicks the keypad lock's logo, the
 * View held in backImage, a given number of times and then idles; the calculator tests click
 * button_c directly. Developer mode is read straight from the SettingsManager.instance state the
 * app shares, so its flip can be asserted without any wait. Each count is checked on both sides of
 * its threshold: 19 does nothing, 20 triggers. The settings tests unlock with 1234% after the
 * clears and then look for, or rule out, the Developer Setting row.
 */
package app.passcode;

import android.view.View;
import app.calculator.CalculatorFragment;
import app.feedback.FeedbackFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import settings.SettingsManager;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 20 taps on the lock's logo open the diagnostics (feedback) screen; 20 "C" on the calculator turn on developer mode. */
@RunWith(RobolectricTestRunner.class)
public class HiddenDiagnosticsTest extends SettingsSteps {
    /**
     * The logo comes from backImage.getValue() cast to a View; the idle after the clicks gives any
     * page they open time to attach.
     */
    private static void tapLogo(MainActivity activity, int times) {
        View logo = (View) fragment(activity, PasswordFragment.class).backImage.getValue();
        for (int i = 0; i < times; i++) logo.performClick();
        idle(600);
    }

    @Test
    public void twentyTapsOnTheLogoOpenDiagnostics() {
        returningUser("1234", "PV");
        MainActivity activity = launch();
        // The 19 taps and the last one are split across two calls with idles between them; the
        // test holds only if the count survives those pauses.
        tapLogo(activity, 19);
        idle(600);
        assertNull(fragment(activity, FeedbackFragment.class));
        tapLogo(activity, 1);
        waitFor(() -> fragment(activity, FeedbackFragment.class) != null);
        // The lock stays beneath it.
        assertNotNull(fragment(activity, PasswordFragment.class));
    }

    @Test
    public void twentyClearsOnTheCalculatorTurnOnDeveloperMode() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.button_c) != null); // the lock comes up later on a busy machine
        View clear = activity.findViewById(R.id.button_c);
        // Nineteen clears, one short of the threshold, leave developer mode off.
        for (int i = 0; i < 19; i++) clear.performClick();
        assertFalse(SettingsManager.instance.state.developerModeEnabled);
        clear.performClick();
        // The twentieth click turns the mode on at once, with no wait, and the calculator lock
        // stays in place.
        assertTrue(SettingsManager.instance.state.developerModeEnabled);
        assertEquals("Developer Setting enabled", ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(activity, CalculatorFragment.class));
    }

    /** Developer mode on, unlocked: the settings show "Developer Setting"; its data-edu row turns the 3-minute reminder on. */
    @Test
    public void developerSettingsOpenFromTheSettings() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.button_c) != null); // the lock comes up later on a busy machine
        View clear = activity.findViewById(R.id.button_c);
        // Developer mode is switched on first, then the vault is unlocked with the real code
        // followed by %.
        for (int i = 0; i < 20; i++) clear.performClick();
        typeCalculator(activity, "1234%");
        // Both conditions are needed, so that the settings are opened from the unlocked vault and
        // not from a lock page.
        waitFor(() -> fragment(activity, app.albumlist.AlbumListFragment.class) != null && fragment(activity, CalculatorFragment.class) == null);
        idle(600);
        app.settings.SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Developer Setting");
        waitFor(() -> fragment(activity, app.settings.DeveloperSettingsFragment.class) != null);
        app.settings.DeveloperSettingsFragment developer = fragment(activity, app.settings.DeveloperSettingsFragment.class);
        idle(600);
        // The row's label shows its current state; tapping it stores the short-interval flag and
        // relabels the row.
        tapRow(activity, developer.getCollectionView(), "Data-edu reminder: 30 days (tap to enable 3-min test)");
        assertTrue(prefs().getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false));
        waitText(activity, "Data-edu reminder: 3 min (test ON)");
    }

    /** Nineteen "C": no developer row in the settings. */
    @Test
    public void withoutDeveloperModeNoDeveloperRow() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.button_c) != null); // the lock comes up later on a busy machine
        View clear = activity.findViewById(R.id.button_c);
        for (int i = 0; i < 19; i++) clear.performClick();
        typeCalculator(activity, "1234%");
        waitFor(() -> fragment(activity, app.albumlist.AlbumListFragment.class) != null && fragment(activity, CalculatorFragment.class) == null);
        idle(600);
        app.settings.SettingsViewController settings = openSettings(activity);
        boolean aboutShown = false; // the last section's rows, where the developer row would stand
        for (int i = 0; i < 20; i++) { // a swipe through every row
            assertNull(text(activity.getWindow().getDecorView(), "Developer Setting"));
            // Seeing Feedback proves the scroll reached the last section, so the absence check
            // cannot pass just because the list never scrolled that far.
            aboutShown |= text(activity.getWindow().getDecorView(), "Feedback") != null;
            // Twenty steps of 400 each walk down the whole list.
            settings.getCollectionView().scrollBy(0, 400);
            idle(100);
        }
        assertTrue(aboutShown);
        // Checked once more at the list's end, after the last scroll.
        assertNull(text(activity.getWindow().getDecorView(), "Developer Setting"));
    }

    @Test
    public void theFeedbackCodeOnTheCalculatorOpensFeedback() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        // Typing this long digit code followed by % opens the feedback screen instead of
        // unlocking, and the calculator stays beneath it.
        typeCalculator(activity, "998877665544332211%");
        waitFor(() -> fragment(activity, FeedbackFragment.class) != null);
        assertNotNull(fragment(activity, CalculatorFragment.class));
    }
}
