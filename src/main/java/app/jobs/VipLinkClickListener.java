/*
 * Click listener for the purchase screen whose index picks the response. Index 0 shows an alert
 * about automatic cloud backup with a header image and a cancel button. Index 1 starts a purchase
 * through onBuyClicked, index 2 opens the localized terms link, and any other index opens the
 * localized privacy link through a VIEW intent.
 */
package app.jobs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.evnemex.pv.R;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;

public final class VipLinkClickListener implements View.OnClickListener {

    public final int index;
    public final VipBuyFragment fragment;

    public VipLinkClickListener(VipBuyFragment vipBuyFragment, int i) {
        this.index = i;
        this.fragment = vipBuyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        VipBuyFragment vipBuyFragment = this.fragment;
        switch (i) {
            case 0: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                AlertViewController alertViewController = new AlertViewController(Localizer.localize("Auto Cloud Backup"), Localizer.localize("Automatically upload your files to the private cloud, and download them when you need them!"), new CroppedBitmap(R.drawable.cloud_question_alert_head), Integer.valueOf(0), Integer.valueOf(0));
                // The only action is a cancel-style button placed below and outside the alert box.
                alertViewController.addAction(new ButtonConfig(null, ButtonVariant.CANCEL_BOTTOM_OUTSIDE, true, null));
                alertViewController.present(vipBuyFragment, null);
                return;
            }
            case 1: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                vipBuyFragment.onBuyClicked();
                return;
            }
            case 2: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Both links are looked up in the localized strings, so each locale can point to
                // its own page. startActivity throws ActivityNotFoundException if no installed app
                // handles the VIEW intent.
                intent.setData(Uri.parse(Localizer.localize("TermsUrl")));
                vipBuyFragment.startActivity(intent);
                return;
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                String url = Localizer.localize("PrivacyUrl");
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(url));
                vipBuyFragment.startActivity(intent2);
                return;
            }
        }
    }
}
