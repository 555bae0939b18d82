package app.settings

import android.view.View
import app.ads.AdListener
import app.ads.LoadedAd
import app.ui3.ViewExtensions
import cn.evnemex.pv.ads.admob.AdmobBannerHolder

class AdViewAdapter(val owner: SettingsViewController) : AdListener {
    override fun hasAd(): Boolean = true


    override fun onAdLoaded(ad: LoadedAd) {
        // The ad must be an AdmobBannerHolder whose ad is a View. Any other type throws
        // ClassCastException.
        val adListenerAdview = ad as AdmobBannerHolder
        val adView1 = ad.ad as View
        val adHeight = adListenerAdview.adHeight
        // The top content inset is set to the banner height before the header is updated.
        owner.contentInsetTop = adHeight
        owner.apply {
            // The owner view's size is passed on with the banner view (the header reads its orientation).
            updateAdHeader(adView1, app.ui3.FloatOffset(requireView().width, requireView().height))
        }
    }
}
