/*
 * Shows a loaded rewarded interstitial on MainActivity's current activity and does nothing when no
 * activity is alive. Before showing, it installs a RewardAdCallback that wraps the caller's
 * callback and a boolean box. The listener passed to show sets that box to true.
 */
package cn.evnemex.pv.ads.admob

import app.ads.AdCallback
import app.ads.AdFormat
import app.ads.AdVendor
import app.ads.LoadedAd
import app.ui.MainActivity
import com.google.android.gms.internal.ads.RewardedInterstitialAdImpl
import kotlin.jvm.internal.Ref.BooleanRef

class AdmobRewardedInterstitialHolder(ad: Any, vendor: AdVendor, format: AdFormat) : LoadedAd(ad, vendor, format) {

    fun showRewardedInterstitialAd(callback: AdCallback?) {
        val interstitialAd = ad as vi.RewardedInterstitialAd
        val activity = MainActivity.activityRef?.get() ?: return
        // Boxed so RewardAdCallback and the show listener share one flag; it starts false.
        val hasReseted = BooleanRef()

        (interstitialAd as RewardedInterstitialAdImpl).c.a = RewardAdCallback(callback, hasReseted)

        interstitialAd.show(activity) { _ ->
            hasReseted.element = true
        }
    }
}
