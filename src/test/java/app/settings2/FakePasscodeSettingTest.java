/*
 * Turns on the Fake Passcode switch as a non-member, which raises a RewardAdAlert instead of
 * turning it on. adOffered brings the app to that alert, marking the network up first if asked.
 * One test watches the ad to its end, then creates and removes a fake code; the other taps Watch
 * ad offline and checks that nothing is created.
 */
package app.settings2;

import android.app.Dialog;
import app.ads.RewardAdAlert;
import app.passcode.PasswordFragment;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import app.ui3.TintedSwitch;
import com.google.android.gms.internal.ads.RewardedInterstitialAdImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testutil.SettingsSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The fake passcode is a premium feature: without a purchase, a closed rewarded ad opens its creation. */
@RunWith(RobolectricTestRunner.class)
public class FakePasscodeSettingTest extends SettingsSteps {
    private static TintedSwitch fakeSwitch(MainActivity activity, SettingsViewController settings) {
        return rowSwitch(activity, settings.getCollectionView(), "Fake Passcode");
    }

    private static MainActivity adOffered(boolean online) {
        // The offline test skips this call, so its Watch ad tap later meets no network.
        if (online) online();
        MainActivity activity = unlocked("PV");
        SettingsViewController settings = openSettings(activity);
        TintedSwitch fake = fakeSwitch(activity, settings);
        press(fake);
        waitFor(() -> fragment(activity, RewardAdAlert.class) != null);
        // Not a member: the switch goes back off until the ad is watched.
        assertFalse(fake.isChecked());
        return activity;
    }

    @Test
    public void aWatchedAdOpensTheFakePasscodeCreation() {
        MainActivity activity = adOffered(true);
        tapText(activity, "Watch ad");
        // RewardedInterstitialAdImpl.showing is set while the ad is up. The ad itself is a Dialog,
        // taken as the latest one shown.
        waitFor(() -> RewardedInterstitialAdImpl.showing != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Closing the ad dialog is followed by the Reward is earned message.
        text(ad.getWindow().getDecorView(), "Close").performClick();
        waitText(activity, "Reward is earned");
        // Its one button (its title is the program's hidden text) goes on.
        lastButton(fragment(activity, RewardAdAlert.class).requireView()).performClick();
        idle(600);
        waitFor(() -> fragment(activity, PasswordFragment.class) != null);
        waitText(activity, "Create Fake Passcode");
        // The code is typed twice, once to create and once to confirm. Only after both is
        // fake_passcode stored.
        typeKeypad(activity, "8642");
        waitText(activity, "Confirm Fake Passcode");
        typeKeypad(activity, "8642");
        waitFor(() -> "8642".equals(prefs().getString("fake_passcode", null)));
        // Back on the settings both switches are on; the fake one turns the fake code off again.
        waitFor(() -> fragment(activity, PasswordFragment.class) == null);
        SettingsViewController settings = fragment(activity, SettingsViewController.class);
        waitFor(() -> fakeSwitch(activity, settings).isChecked());
        // The main Passcode switch is on as well at this point.
        assertTrue(rowSwitch(activity, settings.getCollectionView(), "Passcode").isChecked());
        press(fakeSwitch(activity, settings));
        // Switching the fake row off removes the stored code.
        waitFor(() -> prefs().getString("fake_passcode", null) == null);
        // Its change row greys at once (no code left to change).
        waitFor(() -> !text(activity.getWindow().getDecorView(), "Change Fake Passcode").isEnabled());
    }

    @Test
    public void noAdWithoutNetworkSoNoFakePasscode() {
        MainActivity activity = adOffered(false);
        tapText(activity, "Watch ad");
        waitText(activity, "Network not available");
        tapText(activity, "OK");
        idle(1000);
        // No passcode screen, no ad showing and no stored code: the failed ad leaves the feature
        // off.
        assertNull(fragment(activity, PasswordFragment.class));
        assertNull(RewardedInterstitialAdImpl.showing);
        assertNull(prefs().getString("fake_passcode", null));
    }
}
