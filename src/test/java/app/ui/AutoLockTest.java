package app.ui;

import android.app.Instrumentation;
import android.view.WindowManager;
import androidx.test.platform.app.InstrumentationRegistry;
import app.albumlist.AlbumListFragment;
import app.calculator.CalculatorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.BSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J2: the vault locks when the app leaves the screen (after the chosen delay); screenshots stay blocked unless allowed. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockTest extends BSteps {
    private MainActivity unlocked() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        typeCalculator(activity, "1234%");
        waitFor(() -> fragment(activity, CalculatorFragment.class) == null);
        assertNotNull(describe(activity), fragment(activity, AlbumListFragment.class));
        return activity;
    }

    private static void leaveAndComeBack(MainActivity activity, Runnable away) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        idle(100);
        away.run();
        instrumentation.callActivityOnResume(activity);
        idle(600);
    }

    @Test
    public void leavingTheAppLocksTheVault() {
        MainActivity activity = unlocked();
        leaveAndComeBack(activity, () -> { });
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        assertTrue(prefs().getLong("SETTING_LAST_LOCK_SCREEN_DATE", 0) > 0);
    }

    @Test
    public void comingBackWithinTheDelayNeedsNoCode() {
        prefs().edit().putInt("SETTING_DELAY_LOCK_SECONDS", 60).commit();
        MainActivity activity = unlocked();
        leaveAndComeBack(activity, () -> { });
        waitFor(() -> fragment(activity, CalculatorFragment.class) == null);
        assertNotNull(fragment(activity, AlbumListFragment.class));
    }

    @Test
    public void comingBackAfterTheDelayAsksForTheCode() {
        prefs().edit().putInt("SETTING_DELAY_LOCK_SECONDS", 60).commit();
        MainActivity activity = unlocked();
        // away for two minutes: the lock was shown when the app left
        leaveAndComeBack(activity, () -> prefs().edit().putLong("SETTING_LAST_LOCK_SCREEN_DATE", System.currentTimeMillis() - 120_000).commit());
        idle(1000);
        assertNotNull(describe(activity), fragment(activity, CalculatorFragment.class));
    }

    @Test
    public void screenshotsAreBlockedUnlessAllowed() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void allowedScreenshotsAreNotBlocked() {
        returningUser("1234", "Calculator");
        prefs().edit().putBoolean("SETTING_ALLOW_SCREEN_SHOT", true).commit();
        MainActivity activity = launch();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
