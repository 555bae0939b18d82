/*
 * Drives a settings switch for a fake passcode. Turning it on while premium is locked sets the
 * switch back off and shows a reward-ad dialog; onComplete then opens the passcode-creation screen
 * if either outcome flag is set. Premium users go straight to that screen. Turning it off stores
 * null as the fake passcode and notifies settings listeners. openPasscodeFragment picks a
 * calculator or password screen by the current theme, presents it, and registers a
 * FragmentResultCallback under the matching result key; that callback later dismisses the screen.
 */
package app.settings2;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import app.ads.AdCompleteListener;
import app.ads.RewardAdAlert;
import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;
import app.events.SettingsEvents;
import app.photo.util.AppFlags;
import app.media3.PlaybackHelper;
import app.passcode.PasswordFragment;
import app.settings.AppIcon;
import app.settings.SettingsViewController;
import app.ui.ActionCallback;
import app.prefs.AppPrefs;
import app.ui.SystemUiFragment;
import app.ui.TransitionFragment;
import app.ui.menu.ActionItem;
import app.ui.menu.FloatValue;
import app.ui3.CommonUtilKt;
import app.ui3.TintedSwitch;
import vault.VaultHelper;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FakePasscodeSetting extends ActionItem implements AdCompleteListener {
    /**
     * Each branch sets the result key together with its fragment, because the listener must use
     * the key that this kind of fragment reports on.
     */
    public static void openPasscodeFragment(SettingsViewController settingsViewController) {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        SystemUiFragment fragment;
        String resultKey;
        // The Calculator icon gets the calculator-style passcode screen and every other theme gets
        // the password screen. Both are created in Create mode with the same three flags.
        if (app.prefs.AppPrefs.getTheme() == AppIcon.Calculator) {
            VaultHelper vaultHelper = CalculatorFragment.pool;
            PasscodeMode mode = PasscodeMode.Create;
            vaultHelper.getClass();
            fragment = VaultHelper.newCalculatorFragment(mode, false, true, true);
            resultKey = "CALCULATOR_FRAGMENT_RESULT_KEY";
        } else {
            PlaybackHelper playbackHelper = PasswordFragment.cache;
            app.passcode.PasscodeMode mode = app.passcode.PasscodeMode.Create;
            playbackHelper.getClass();
            fragment = PlaybackHelper.newPasswordFragment(mode, false, true, true);
            resultKey = "PASSWORD_FRAGMENT_RESULT_KEY";
        }
        TransitionFragment.presentFragment(settingsViewController, fragment, null, null, null, 62);
        // Listener kind 0 removes itself and dismisses the screen with ActionCallback(15) on its
        // first result.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(settingsViewController, resultKey, new FragmentResultCallback(settingsViewController, resultKey, fragment, 0));
    }

    @Override // app.ui.menu.ActionItem
    public final void onSelected(TintedSwitch sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        // The state is read after the user's toggle, so true means the user is turning the feature
        // on.
        boolean isChecked = sender.isChecked();
        t_2.z(3, "FakePasscodeSetting", "fake passcode switch touched " + isChecked);
        if (isChecked) {
            if (!AppFlags.isPremiumUnlocked()) {
                // Reverts the switch at once, so it shows off while the ad dialog is up.
                sender.setOn(false);
                RewardAdAlert adDialog = new RewardAdAlert("fakePassCode");
                String message = CommonUtilKt.toSafeString("Fake Passcode", "Fake Passcode");
                adDialog.setSubtitle(message);
                String message2 = CommonUtilKt.toSafeString("This is a premium feature, please watch the video to use it free or upgrade to Pro.", "This is a premium feature, please watch the video to use it free or upgrade to Pro.");
                adDialog.setMessage(message2);
                // Registers this item as the listener, so the dialog's outcome comes back through
                // onComplete.
                adDialog.freeText = "";
                adDialog.setListener(this);
                SettingsViewController hostPresenter = getHost();
                // With no host, the dialog is not shown and the switch stays off.
                if (hostPresenter != null) {
                    adDialog.show(hostPresenter, null);
                    return;
                }
                return;
            }
            SettingsViewController hostPresenter2 = getHost();
            if (hostPresenter2 != null) {
                openPasscodeFragment(hostPresenter2);
                return;
            }
            return;
        }
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        // Stores null as the fake passcode, then notifies SettingsEvents listeners of the change.
        app.prefs.AppPrefs.setFakePasscode(null);
        SettingsEvents.shared.notifyChanged();
    }

    @Override // app.ads.AdCompleteListener
    public final void onComplete(String action, boolean z, boolean z2, Error error) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Either flag opens the creation screen. When both are false nothing happens, and the
        // error argument is never read.
        if (z2 || z) {
            SettingsViewController hostPresenter = getHost();
            if (hostPresenter != null) {
                openPasscodeFragment(hostPresenter);
            }
        }
    }

    public FakePasscodeSetting(String str, String str2, boolean z, FloatValue floatValue, ActionCallback actionCallback, kotlin.jvm.functions.Function0 action, Function2 resultCallback, kotlin.jvm.functions.Function1 clickHandler, int i) {
        super(str, str2, z, floatValue, actionCallback, action, resultCallback, clickHandler, i);
    }
}
