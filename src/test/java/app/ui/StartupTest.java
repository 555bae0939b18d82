/*
 * Launches the main activity for a new user, for returning users with the Calculator and PV
 * disguises, and through the launcher intent with the native library marked unloaded. Each case
 * checks which first screen appears. For the calculator lock it also types the code and checks the
 * album list bar: each of the five bar views found visible must not intersect any view before it.
 * The package check case resolves the launcher entry's target activity class by name and builds it
 * through Robolectric.
 */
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
import testutil.MainScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start from the launcher: the package check, then onboarding for a new user or the lock for a returning one. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends MainScreenSteps {
    @Test
    public void newUserSeesTheWelcomePage() {
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, LandingWelcomeFragment.class) != null);
        assertNull(fragment(activity, CalculatorFragment.class));
        // a new user never sees the data update: the current version is stored
        assertEquals(AppPrefs.version, prefs().getInt("SETTING_DATA_UPDATE_VERSION", 0));
    }

    @Test
    public void returningUserSeesTheCalculatorLock() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        assertNull(fragment(activity, LandingWelcomeFragment.class));
        // the code opens the album list: its bar's buttons sit beside the title, apart from each other
        typeCalculator(activity, "1234%");
        waitFor(() -> fragment(activity, app.albumlist.AlbumListFragment.class) != null && fragment(activity, CalculatorFragment.class) == null);
        android.view.View bar = fragment(activity, app.albumlist.AlbumListFragment.class).getToolbarView();
        java.util.List<android.graphics.Rect> seen = new java.util.ArrayList<>();
        // Each rectangle is compared with every one collected before it, so every pair is checked
        // exactly once.
        for (int id : new int[] {cn.evnemex.pv.R.id.toolbar_title_text_view, cn.evnemex.pv.R.id.toolbar_left_button1, cn.evnemex.pv.R.id.toolbar_left_button2, cn.evnemex.pv.R.id.toolbar_right_button1, cn.evnemex.pv.R.id.toolbar_right_button2}) {
            android.graphics.Rect at = new android.graphics.Rect();
            // A view with no visible rectangle is skipped here, but the count after the loop still
            // requires all five.
            if (!bar.findViewById(id).getGlobalVisibleRect(at)) continue;
            for (android.graphics.Rect other : seen) assertTrue(at + " overlaps " + other, !android.graphics.Rect.intersects(at, other));
            seen.add(at);
        }
        // Five means none of the views was skipped as invisible.
        assertEquals(5, seen.size());
    }

    @Test
    public void pvThemeShowsTheKeypadLock() {
        // The PV disguise shows a keypad lock instead of the calculator.
        returningUser("1234", "PV");
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, PasswordFragment.class) != null);
        assertNull(fragment(activity, CalculatorFragment.class));
    }

    @Test
    public void packageCheckStopsTheStart() throws Exception {
        returningUser("1234", "Calculator");
        // With nativeLibLoaded false, the start shows an alert offering Download instead of any
        // first screen.
        MainActivity.nativeLibLoaded = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent names an activity alias; its targetActivity is the real class, which
        // is loaded by name and built with the same intent.
        String target = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
        MainActivity activity = (MainActivity) Robolectric.buildActivity(Class.forName(target).asSubclass(android.app.Activity.class), intent).setup().get();
        idle(600);
        waitFor(() -> fragment(activity, AlertViewController.class) != null);
        assertNotNull(text(activity.getWindow().getDecorView(), "Download"));
        assertNull(fragment(activity, CalculatorFragment.class));
        assertNull(fragment(activity, LandingWelcomeFragment.class));
    }
}
