/*
 * Handles the outcome of an email verification login, which arrives as an error message, a JWT and
 * a device list. A JWT is stored and then leads either to saving the recovery address or to
 * running the email setting task. A device list instead dismisses the alert and opens device
 * revocation through ChildAlbumsFragment kind 0. An error message becomes the alert's subtitle,
 * with an OK button.
 */
package app.ui;

import android.content.SharedPreferences;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.prefs.AppPrefs;
import app.ui3.Localizer;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import cn.evnemex.pv.R;
import kotlin.Unit;
import devices.DeviceJson;
import kotlin.jvm.functions.Function3;

public final class LoginResultHandler implements Function3 {
    /**
     * The alert showing login progress, which each non-empty outcome updates or dismisses.
     */
    public final AlertViewController screen;
    public final EmailSettingFragment viewModel;
    public final String email;
    public final String verifyCode;

    public LoginResultHandler(
        AlertViewController alertViewController,
        EmailSettingFragment emailSettingFragment,
        String str,
        String str2) {
        this.screen = alertViewController;
        this.viewModel = emailSettingFragment;
        this.email = str;
        this.verifyCode = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments are the error message, the JWT and the device array, and any of them may
        // be null.
        String str = (String) obj;
        String str2 = (String) obj2;
        DeviceJson[] deviceJsonArr = (DeviceJson[]) obj3;
        int i = EmailSettingFragment.INITIAL_FLAG;
        AlertViewController alertViewController = this.screen;
        EmailSettingFragment emailSettingFragment = this.viewModel;
        if (str == null) {
            if (str2 != null) {
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                AppPrefs.setJwtToken(str2);
                // On the passcode recovery page (no product, no restore) the verified address becomes
                // the recovery e-mail (TaskContinuation 2 stores it and shows "E-Mail Verified").
                if (emailSettingFragment.productId == null && !emailSettingFragment.isRestore) {
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TaskContinuation(this.email, alertViewController, emailSettingFragment, null, 2));
                    return Unit.INSTANCE;
                }
                // On the other pages, where a product is being bought or a restore is running,
                // EmailSettingTask runs on GlobalScope, which is not bound to this screen's
                // lifecycle.
                EmailSettingTask recordUpdateAdapter = new EmailSettingTask(alertViewController, emailSettingFragment, null, 4);
                BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, recordUpdateAdapter);
            } else if (deviceJsonArr != null) {
                String str3 = this.email;
                String str4 = this.verifyCode;
                alertViewController.dismiss(true, null, new ChildAlbumsFragment(deviceJsonArr, str3, str4, emailSettingFragment, 0));
            }
        } else {
            // Three known error strings map to the same translated Invalid verification code text,
            // and unknown messages are shown as received.
            switch (str) {
                case "email has been registered":
                    alertViewController.setSubtitle(Localizer.translate("This Email has been registed for another account."));
                    break;
                case "Wrong valid code":
                    alertViewController.setSubtitle(Localizer.translate("Invalid verification code"));
                    break;
                case "Please get valid code":
                    alertViewController.setSubtitle(Localizer.translate("Invalid verification code"));
                    break;
                case "Timeout":
                    alertViewController.setSubtitle(Localizer.translate("Invalid verification code"));
                    break;
                default:
                    alertViewController.setSubtitle(str);
                    break;
            }
            // A wrong code keeps the current UI state, and its OK button has no handler. Every
            // other error resets the UI to the Email method and gives OK the AlbumCounts handler.
            if (!str.equals("Wrong valid code")) {
                emailSettingFragment.uiState = LoginMethod.Email;
                emailSettingFragment.updateUi();
            }
            alertViewController.setLoading(false);
            alertViewController.setImageResId(R.drawable.ic_error);
            alertViewController.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.translate("OK"), str.equals("Wrong valid code") ? null : new AlbumCounts(emailSettingFragment, 0), 12));
        }
        return Unit.INSTANCE;
    }
}
