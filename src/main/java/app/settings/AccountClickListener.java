/*
 * Handles a tap on the account-deletion screen, and kind chooses the action. Kind 0 builds a
 * warning alert whose Delete button stays disabled until the acknowledgement checkbox is ticked.
 * The alert adds a membership-loss sentence when the stored cloud user has an "Ali" receipt or a
 * product id. Any other kind opens a membership screen chosen by the billing store name. Both
 * paths present from the DeleteAccountFragment given at construction.
 */
package app.settings;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import android.content.SharedPreferences;
import android.view.View;

import app.billing.BillingManager;
import app.cloud2.CloudUserInfo;
import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.jobs.VipBuyFragment;
import app.text.StringUtils;
import app.ui.ActionLambda2;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui2.CheckBoxView;
import app.ui2.Shape;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;

import cn.evnemex.pv.R;

import kotlin.jvm.internal.Intrinsics;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Chooses the action: 0 shows the delete warning, and every other value opens the membership
     * screen, because the default branch catches all of them.
     */
    public final int kind;
    public final DeleteAccountFragment fragment;

    public AccountClickListener(DeleteAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                var within = DeleteAccountFragment.INITIAL_SECTION;
                Integer key = 0;
                var title = Localizer.localize("Warning");
                var value = Localizer.localize("Delete Account will also delete all files stored in cloud. This behavior cannot be undone.");
                SharedPreferences prefs = AppPrefs.prefs;
                CloudUserInfo cloud = app.prefs.AppPrefs.getCloudUserInfo();
                // A null cloud user gives null, which never equals "Ali", so the check falls
                // through to the product-id test. That test finds no product either, so the
                // warning is shown without the membership sentence. An "Ali" receipt adds the
                // sentence whether or not a product id is set.
                if (!Intrinsics.areEqual(cloud != null ? cloud.currentReceiptType : null, "Ali")) {
                    CloudUserInfo cloud2 = app.prefs.AppPrefs.getCloudUserInfo();
                    if ((cloud2 != null ? cloud2.productId : null) != null) {
                        value = StringUtils.joinWith(value.concat("\n"), Localizer.localize("The membership you purchased cannot be recovered after the account is deleted"));
                    }
                } else {
                    value = StringUtils.joinWith(value.concat("\n"), Localizer.localize("The membership you purchased cannot be recovered after the account is deleted"));
                }
                // The title and the full warning go into the constructor here, so reusing value
                // later does not change the message.
                AlertViewController alert = new AlertViewController(title, value);
                alert.setImageSize(new CroppedBitmap(R.drawable.ic_importantnotice), key, key);
                var label = Localizer.localize("Delete Account");
                var delete = new ButtonConfig(label, ButtonVariant.DELETE, false, new AccountDeleter(alert, this.fragment, 0));
                var cancel = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.FILLED, true, new SettingsActionHandler(0));
                // Delete starts greyed; the checkbox hook bound to it below enables it when the
                // acknowledgement checkbox is ticked.
                delete.setEnabled(false);
                UiColor dangerColor = UiColor.DANGER;
                // The tint is stored on the alert and, when the checkbox already exists, is also
                // applied to it directly.
                alert.checkboxTintColor = dangerColor;
                CheckBoxView checkBox = alert.checkBox;
                if (checkBox != null) {
                    checkBox.setTintColor(dangerColor);
                }
                alert.setBoxType(Shape.circle);
                value = Localizer.localize("I have read this notice and understand the risk");
                alert.setBodyText(value);
                // This hook is given the delete ButtonConfig, which is how ticking the checkbox
                // reaches the disabled button.
                alert.checkChangeListener = new ActionLambda2(13, delete);
                alert.addAction(delete);
                alert.addAction(cancel);
                // Presenting comes last, after both actions and the checkbox hook are in place.
                alert.present(this.fragment, null);
                return;
            }
            default: {
                var within = DeleteAccountFragment.INITIAL_SECTION;
                VipBuyFragment vc;
                // Only the store name "AliWei" leads to the restore screen; any other store name
                // gets the Android membership screen.
                if ("AliWei".equals(BillingManager.STORE_NAME)) {
                    vc = new RestorePurchasesFragment();
                } else {
                    vc = new AndroidMembershipFragment();
                }
                vc.setAdditionalDismissArg("VIPBuyFragment");
                vc.initialNavBarVisible = false;
                TransitionFragment.presentFragment(this.fragment, vc, null, null, null, 62);
                return;
            }
        }
    }
}
