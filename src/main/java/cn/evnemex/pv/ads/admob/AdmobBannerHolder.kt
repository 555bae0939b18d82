/*
 * Wraps a loaded banner ad and reports its height from the banner view's ad size, or 0 when no
 * size is set.
 */
package cn.evnemex.pv.ads.admob

import app.ads.AdFormat
import app.ads.AdVendor
import app.ads.LoadedAd

class AdmobBannerHolder(ad: Any, vendor: AdVendor, format: AdFormat) :
    LoadedAd(ad, vendor, format) {

    fun getAdHeight(): Int {
        return (ad as adkit.BannerView).adSize?.height ?: 0
    }
}
