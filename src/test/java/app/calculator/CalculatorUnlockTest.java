/*
 * Tests the calculator screen that guards the vault for a returning user whose passcode is 1234.
 * lock prepares that user, can store a fake passcode, launches MainActivity and waits for
 * CalculatorFragment. typeCalculator then enters keys, and the tests check which fragment follows,
 * the result text and PVApplication.flag.
 */
package app.calculator;

import android.view.View;
import android.widget.TextView;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start shows the calculator for a returning user; it computes, and the real or fake code opens the vault. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorUnlockTest extends SettingsSteps {
    private static MainActivity lock(String fake) {
        returningUser("1234", "Calculator");
        // A null fake leaves the fake_passcode preference untouched.
        if (fake != null) prefs().edit().putString("fake_passcode", fake).commit();
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        return activity;
    }

    private static String result(MainActivity activity) {
        // Reads the calculator's display from result_text_view.
        return ((TextView) activity.findViewById(R.id.result_text_view)).getText().toString();
    }

    @Test
    public void realCodeOpensTheVault() {
        MainActivity activity = lock(null);
        // The real code followed by % leaves the calculator for the album list, and flag stays
        // false, unlike the fake-code case below.
        typeCalculator(activity, "1234%");
        assertNull(fragment(activity, CalculatorFragment.class));
        assertNotNull(describe(activity), fragment(activity, AlbumListFragment.class));
        assertFalse(PVApplication.flag);
    }

    @Test
    public void fakeCodeOpensTheDecoyVault() {
        MainActivity activity = lock("5678");
        typeCalculator(activity, "5678%");
        assertNull(describe(activity), fragment(activity, CalculatorFragment.class));
        // The fake code also leaves the calculator, but sets PVApplication.flag.
        assertTrue(PVApplication.flag);
    }

    @Test
    public void itIsAWorkingCalculator() {
        MainActivity activity = lock(null);
        // 12 + 3 gives 15. The following -20= continues from that result: 15 - 20 = -5.
        typeCalculator(activity, "12+3=");
        assertEquals("15", result(activity));
        typeCalculator(activity, "-20=");
        assertEquals("-5", result(activity));
    }

    @Test
    public void aSecondOperatorReplacesTheFirst() {
        MainActivity activity = lock(null);
        typeCalculator(activity, "5+-2=");
        // The result is polled with waitFor rather than read at once.
        waitFor(() -> "3".equals(result(activity)));
    }

    @Test
    public void wrongCodeIsAPlainPercentAndTwoOfThemOfferForgetPasscode() {
        MainActivity activity = lock("5678");
        View forget = activity.findViewById(R.id.button_forget_password);
        typeCalculator(activity, "9999%");
        // An unknown code followed by % is an ordinary percent: 9999 / 100 = 99.99, and the
        // calculator stays.
        assertEquals("99.99", result(activity));
        assertNotNull(fragment(activity, CalculatorFragment.class));
        assertFalse(PVApplication.flag);
        assertEquals(View.GONE, forget.getVisibility());
        // A second % on the wrong entry keeps the calculator and makes the forget-passcode button
        // visible.
        typeCalculator(activity, "%");
        assertNotNull(fragment(activity, CalculatorFragment.class));
        assertEquals(View.VISIBLE, forget.getVisibility());
        // No recovery e-mail is set: the button only says so.
        forget.performClick();
        waitText(activity, "Recovery Email is not set");
    }
}
