/*
 * Drives the main activity through Robolectric and checks which fragment is on top afterwards.
 * Each case seeds stored preferences, unlocks with the calculator code through unlocked(), then
 * pauses and resumes the activity through leaveAndComeBack. The lock delay and the last lock time
 * live in shared preferences. Writing SETTING_DELAY_LOCK_SECONDS before launch, or backdating
 * SETTING_LAST_LOCK_SCREEN_DATE while away, decides whether the calculator comes back. Screenshot
 * blocking is read from the window's FLAG_SECURE bit right after launch.
 */
package app.ui;

import android.app.Instrumentation;
import android.view.WindowManager;
import androidx.test.platform.app.InstrumentationRegistry;
import app.albumlist.AlbumListFragment;
import app.calculator.CalculatorFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.MainScreenSteps;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vault locks when the app leaves the screen (after the chosen delay), closing an open locked album; screenshots stay blocked unless allowed. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockTest extends MainScreenSteps {
    /**
     * Sets up a returning user with code 1234 and the Calculator disguise, then types the code
     * followed by %, which dismisses the calculator here. If the album list does not replace the
     * calculator, the assertion fails with the activity's description.
     */
    private MainActivity unlocked() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        typeCalculator(activity, "1234%");
        waitFor(() -> fragment(activity, CalculatorFragment.class) == null);
        assertNotNull(describe(activity), fragment(activity, AlbumListFragment.class));
        return activity;
    }

    /**
     * The pause comes first and the runnable runs while paused, so whatever it does (waiting for
     * the lock, backdating the lock time) happens as if the user were away. The idles give posted
     * work time to run before and after the resume.
     */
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
        // With no delay set, the lock screen returns on resume, and the lock time stored on
        // leaving is a positive timestamp.
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        assertTrue(prefs().getLong("SETTING_LAST_LOCK_SCREEN_DATE", 0) > 0);
    }

    /** An album opened with its own PIN closes when the vault locks: after the code the album list shows, and the album asks its PIN again. */
    @Test
    public void leavingClosesAnOpenLockedAlbum() {
        // The album gets its own PIN 2580 on a background thread, plus one photo so it has content
        // to show.
        app.vault2.VaultAlbum secret = AlbumSteps.album("Secret", null);
        AlbumSteps.background(() -> { app.vault.VaultBloc.setAlbumPassword(secret, "2580"); return null; });
        AlbumSteps.photo(secret, 0x336699);
        MainActivity activity = unlocked();
        tapText(activity, "Secret");
        waitFor(() -> fragment(activity, app.brabetix.AlbumPasswordDialog.class) != null);
        app.brabetix.PasscodeView pad = fragment(activity, app.brabetix.AlbumPasswordDialog.class).getPasscodeView();
        // Tapping 2, 5, 8, 0 on the album's pad enters its PIN. The short idle after each key lets
        // each press be handled before the next one.
        for (android.view.View key : new android.view.View[] {pad.getButton2(), pad.getButton5(), pad.getButton8(), pad.getButton0()}) { key.performClick(); idle(100); }
        waitFor(() -> fragment(activity, app.album2.AlbumDetailFragment.class) != null && fragment(activity, app.album2.AlbumDetailFragment.class).isResumed());
        idle(600);

        // After the lock, the detail page is gone and re-entering the vault code does not bring it
        // back. Opening the album again shows the PIN dialog, so the earlier album unlock did not
        // survive the lock.
        leaveAndComeBack(activity, () -> { });
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        assertNull(describe(activity), fragment(activity, app.album2.AlbumDetailFragment.class));
        typeCalculator(activity, "1234%");
        waitFor(() -> fragment(activity, CalculatorFragment.class) == null);
        idle(600);
        assertNull(describe(activity), fragment(activity, app.album2.AlbumDetailFragment.class));
        tapText(activity, "Secret");
        waitFor(() -> fragment(activity, app.brabetix.AlbumPasswordDialog.class) != null);
    }

    @Test
    public void comingBackWithinTheDelayNeedsNoCode() {
        // With a 60 second delay, the lock still shows while away. Resuming right away falls
        // within the delay, so the calculator goes away without a code.
        prefs().edit().putInt("SETTING_DELAY_LOCK_SECONDS", 60).commit();
        MainActivity activity = unlocked();
        leaveAndComeBack(activity, () -> waitFor(() -> fragment(activity, CalculatorFragment.class) != null)); // back once the lock shows
        waitFor(() -> fragment(activity, CalculatorFragment.class) == null);
        assertNotNull(fragment(activity, AlbumListFragment.class));
    }

    @Test
    public void comingBackAfterTheDelayAsksForTheCode() {
        prefs().edit().putInt("SETTING_DELAY_LOCK_SECONDS", 60).commit();
        MainActivity activity = unlocked();
        // away for two minutes: the lock was shown when the app left
        leaveAndComeBack(activity, () -> prefs().edit().putLong("SETTING_LAST_LOCK_SCREEN_DATE", System.currentTimeMillis() - 120_000).commit());
        // The lock time was set 120000 ms back, twice the 60 second delay, so on resume the
        // calculator stays and the code is required.
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
    }

    @Test
    public void screenshotsAreBlockedUnlessAllowed() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        // Masking the flags with FLAG_SECURE yields FLAG_SECURE when the bit is set and 0
        // otherwise, so this equality shows the bit is on by default.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void allowedScreenshotsAreNotBlocked() {
        returningUser("1234", "Calculator");
        // The setting is stored before launch, so the window is created without the flag.
        prefs().edit().putBoolean("SETTING_ALLOW_SCREEN_SHOT", true).commit();
        MainActivity activity = launch();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
