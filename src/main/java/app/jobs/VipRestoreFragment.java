/*
 * Purchase-screen variant used to restore purchases. onAfterRefresh either asks the user to sign
 * in, retrying through PurchaseRestoreAction index 0 afterwards, or shows a non-cancelable loading
 * dialog and initializes BillingManager, whose callback PurchaseRestoreAction index 1 reports the
 * result. The screen reports itself as not closeable, which shapes the sign-in check in the
 * purchase flow.
 */
package app.jobs;

import android.content.SharedPreferences;

import alert2.AlertViewController;
import app.billing.BillingManager;
import app.startup.StartupProvider;
import app.prefs.AppPrefs;
import app.ui.CallbackAdapter;
import app.ui3.Localizer;

public class VipRestoreFragment extends VipBuyFragment {
    public static final int DEFAULT_VALUE2;
    /** DEFAULT_VALUE2 under the name other classes read. */
    public static final int stability = 0;

    static {
        DEFAULT_VALUE2 = 0;
    }

    @Override // app.jobs.VipBuyFragment
    public final void onAfterRefresh() {
        SharedPreferences prefs = AppPrefs.prefs;
        if (app.prefs.AppPrefs.getJwtToken() == null) {
            showLoginPrompt(null, null, new PurchaseRestoreAction(this, 0), null);
            return;
        }
        String title = Localizer.localize("Restore Purchases");
        AlertViewController alertViewController = new AlertViewController();
        alertViewController.setTitle(title);
        // The dialog is stored in progressDialog so RestoreResultCoroutine can later update it
        // with the outcome.
        this.progressDialog = alertViewController;
        alertViewController.showLoadingIfNeeded();
        AlertViewController alertViewController2 = this.progressDialog;
        if (alertViewController2 != null) {
            alertViewController2.cancelable = false;
        }
        if (alertViewController2 != null) {
            alertViewController2.present(this, new StartupProvider(22));
        }
        BillingManager.INSTANCE.initialize(new PurchaseRestoreAction(this, 1));
    }

    @Override // app.jobs.VipBuyFragment
    public final void onBeforeRefresh() {
        BillingManager.INSTANCE.runInScope(new CallbackAdapter(13, this));
    }

    @Override // app.jobs.VipBuyFragment
    public final boolean isCloseable() {
        return false;
    }
}
