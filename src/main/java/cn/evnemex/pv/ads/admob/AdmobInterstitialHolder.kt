/*
 * Shows a loaded interstitial on the activity held by MainActivity.activityRef, setting
 * MainActivity.ignorePause first; with no live activity it returns without showing.
 */
package cn.evnemex.pv.ads.admob

import app.ads.AdVendor
import app.ads.InterstitialAd
import app.ui.MainActivity

class AdmobInterstitialHolder(
    ad: Any,
    vendor: AdVendor
) : InterstitialAd(ad, vendor) {

    override fun show() {
        val activityRef = MainActivity.activityRef
        MainActivity.ignorePause = true
        (ad as fullscreen.InterstitialHandle).show(MainActivity.activityRef?.get() ?: return)
    }
}
