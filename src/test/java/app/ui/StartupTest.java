package app.ui;

import alert2.AlertViewController;
import android.content.Context;
import android.content.Intent;
import app.calculator.CalculatorFragment;
import app.onboarding.LandingWelcomeFragment;
import app.passcode.PasswordFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.BSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J1: the start from the launcher: the package check, then onboarding for a new user or the lock for a returning one. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends BSteps {
    @Test
    public void newUserSeesTheWelcomePage() {
        MainActivity activity = launch();
        assertNotNull(describe(activity), fragment(activity, LandingWelcomeFragment.class));
        assertNull(fragment(activity, CalculatorFragment.class));
        // a new user never sees the data update: the current version is stored
        assertEquals(AppPrefs.version, prefs().getInt("SETTING_DATA_UPDATE_VERSION", 0));
    }

    @Test
    public void returningUserSeesTheCalculatorLock() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        assertNotNull(describe(activity), fragment(activity, CalculatorFragment.class));
        assertNull(fragment(activity, LandingWelcomeFragment.class));
    }

    @Test
    public void pvThemeShowsTheKeypadLock() {
        returningUser("1234", "PV");
        MainActivity activity = launch();
        assertNotNull(describe(activity), fragment(activity, PasswordFragment.class));
        assertNull(fragment(activity, CalculatorFragment.class));
    }

    @Test
    public void packageCheckStopsTheStart() throws Exception {
        returningUser("1234", "Calculator");
        MainActivity.nativeLibLoaded = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String target = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
        MainActivity activity = (MainActivity) Robolectric.buildActivity(Class.forName(target).asSubclass(android.app.Activity.class), intent).setup().get();
        idle(600);
        assertNotNull(describe(activity), fragment(activity, AlertViewController.class));
        assertNotNull(text(activity.getWindow().getDecorView(), "Download"));
        assertNull(fragment(activity, CalculatorFragment.class));
        assertNull(fragment(activity, LandingWelcomeFragment.class));
    }
}
