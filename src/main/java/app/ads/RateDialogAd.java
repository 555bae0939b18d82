/*
 * Interstitial that wraps a rate alert instead of a network ad: show() logs the rate-show event
 * and presents the alert, and does nothing when the wrapped object is not an AlertViewController.
 */
package app.ads;

import alert2.AlertViewController;
import logging.EventLogger;
import app.ui3.Analytics;
import app.util.StringUtils;

public final class RateDialogAd extends InterstitialAd {
    public RateDialogAd(Object obj, AdVendor adVendor) {
        super(obj, adVendor);
    }

    @Override
    public final void show() {
        if (this.ad instanceof AlertViewController) {
            EventLogger eventLogger = Analytics.eventSink;
            StringUtils.logEvent("flavor", "tencent", "settings_rate_show");
            AlertViewController.present((AlertViewController) this.ad, null, null, null, 15);
        }
    }
}
