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
import testutil.HSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23: 20 taps on the lock's logo open the diagnostics (feedback) screen; 20 "C" on the calculator turn on developer mode. */
@RunWith(RobolectricTestRunner.class)
public class HiddenDiagnosticsTest extends HSteps {
    private static void tapLogo(MainActivity activity, int times) {
        View logo = (View) fragment(activity, PasswordFragment.class).backImage.getValue();
        for (int i = 0; i < times; i++) logo.performClick();
        idle(600);
    }

    @Test
    public void twentyTapsOnTheLogoOpenDiagnostics() {
        returningUser("1234", "PV");
        MainActivity activity = launch();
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
        View clear = activity.findViewById(R.id.button_c);
        for (int i = 0; i < 19; i++) clear.performClick();
        assertFalse(SettingsManager.instance.state.developerModeEnabled);
        clear.performClick();
        assertTrue(SettingsManager.instance.state.developerModeEnabled);
        assertEquals("Developer Setting enabled", ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(activity, CalculatorFragment.class));
    }

    @Test
    public void theFeedbackCodeOnTheCalculatorOpensFeedback() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        typeCalculator(activity, "998877665544332211%");
        waitFor(() -> fragment(activity, FeedbackFragment.class) != null);
        assertNotNull(fragment(activity, CalculatorFragment.class));
    }
}
