/*
 * Tests the keypad lock: unlocking with the real code, the key layout and shape, a wrong code, and
 * the fingerprint prompt. keypad() sets up a returning user with code 1234 on theme PV, launches,
 * and asserts that the lock page shows Input Passcode. For the fingerprint tests, finger()
 * configures Robolectric's package manager and fingerprint shadow before anything launches, and
 * fingerprintPrompt turns the setting on and waits for the FingerprintDialog over the lock. The
 * shadow that finger() returns is then driven to succeed or fail. Every successful unlock ends
 * with PVApplication.flag false.
 */
package app.passcode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import fingerprint.FingerprintDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.PVApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The keypad lock (theme "PV") opens with the real code; a wrong code shakes and clears; the fingerprint unlocks. */
@RunWith(RobolectricTestRunner.class)
public class KeypadUnlockTest extends SettingsSteps {
    static MainActivity keypad() {
        returningUser("1234", "PV");
        MainActivity activity = launch();
        PasswordFragment lock = fragment(activity, PasswordFragment.class);
        // describe(activity) serves as the failure message, so a failed assertion shows what is on
        // screen.
        assertNotNull(describe(activity), lock);
        assertNotNull(text(lock.requireView(), "Input Passcode"));
        return activity;
    }

    @Test
    public void realCodeOpensTheVault() {
        MainActivity activity = keypad();
        // Keys are found by an Integer tag equal to their digit.
        View root = fragment(activity, PasswordFragment.class).requireView(), one = root.findViewWithTag(1);
        StringBuilder grid = new StringBuilder(); // each key's (column,row) in the keypad, in cells of the 1 key's size
        for (int digit : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 0}) {
            View key = root.findViewWithTag(digit);
            // Each key's offset from the 1 key is divided, in integers, by the 1 key's size; a key
            // at one width right and one height down, such as 5, gives (1,1). A key with no width
            // is reported as 0 wide.
            grid.append(key.getWidth() == 0 ? "0 wide" : "(" + (key.getLeft() - one.getLeft()) / one.getWidth() + "," + (key.getTop() - one.getTop()) / one.getHeight() + ")");
        }
        // A 3 by 3 grid of 1 to 9 row by row, with 0 alone in the fourth row under 8.
        assertEquals(describe(activity), "(0,0)(1,0)(2,0)(0,1)(1,1)(2,1)(0,2)(1,2)(2,2)(1,3)", grid.toString());
        typeKeypad(activity, "1234");
        assertNull(describe(activity), fragment(activity, PasswordFragment.class));
        assertNotNull(fragment(activity, AlbumListFragment.class));
        assertFalse(PVApplication.flag);
    }

    /** On a phone of density 3 the keys keep the design's 110:82 shape (the density is not applied twice). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void keysKeepTheirShapeAtDensityThree() {
        MainActivity activity = keypad();
        View zero = fragment(activity, PasswordFragment.class).requireView().findViewWithTag(0);
        waitFor(() -> zero.getHeight() > 0);
        // The ratio 110/82 is about 1.34; with the 0.1 tolerance, width to height ratios from
        // about 1.24 to 1.44 pass.
        assertEquals("key 0 " + zero.getWidth() + "x" + zero.getHeight(), 110f / 82f, (float) zero.getWidth() / zero.getHeight(), 0.1f);
    }

    @Test
    public void wrongCodeClearsTheEntryAndKeepsTheLock() {
        MainActivity activity = keypad();
        PasswordFragment lock = fragment(activity, PasswordFragment.class);
        typeKeypad(activity, "11");
        // After two digits the indicator shows two dots.
        assertEquals(2, lock.getDotIndicator().getDotCount());
        typeKeypad(activity, "11");
        // The fourth digit completes a wrong code, and the input and the dots both drop back to
        // empty.
        assertEquals("", lock.getInputText());
        assertEquals(0, lock.getDotIndicator().getDotCount());
        assertNotNull(fragment(activity, PasswordFragment.class));
        assertFalse(PVApplication.flag);
    }

    /** A phone with an enrolled finger, and the setting "unlock with fingerprint" on. */
    private static ShadowFingerprintManager finger() {
        Context context = RuntimeEnvironment.getApplication();
        // The fingerprint feature flag, detected hardware and one enrolled finger are all set
        // before launch, when the lock first checks for them.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    private static MainActivity fingerprintPrompt(ShadowFingerprintManager sensor) {
        returningUser("1234", "PV");
        // Committed before launch, so the lock reads the setting on its first start.
        prefs().edit().putBoolean("unlock_with_fingerprint", true).commit();
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, FingerprintDialog.class) != null);
        // The dialog sits over the keypad lock; it does not replace it.
        assertNotNull(fragment(activity, PasswordFragment.class));
        return activity;
    }

    @Test
    public void aKnownFingerOpensTheVault() {
        ShadowFingerprintManager sensor = finger();
        MainActivity activity = fingerprintPrompt(sensor);
        // A successful match removes the lock without any code being typed.
        sensor.authenticationSucceeds();
        waitFor(() -> fragment(activity, PasswordFragment.class) == null);
        assertNotNull(fragment(activity, AlbumListFragment.class));
        assertFalse(PVApplication.flag);
    }

    @Test
    public void anUnknownFingerKeepsTheLockAndCancelLeavesTheKeypad() {
        ShadowFingerprintManager sensor = finger();
        MainActivity activity = fingerprintPrompt(sensor);
        // A failed match leaves the dialog up; after Cancel the keypad still takes input, as the
        // two typed digits show.
        sensor.authenticationFails();
        idle(600);
        assertNotNull(fragment(activity, FingerprintDialog.class));
        tapText(activity, "Cancel");
        waitFor(() -> fragment(activity, FingerprintDialog.class) == null);
        assertNotNull(fragment(activity, PasswordFragment.class));
        typeKeypad(activity, "12");
        assertEquals("12", fragment(activity, PasswordFragment.class).getInputText());
    }
}
