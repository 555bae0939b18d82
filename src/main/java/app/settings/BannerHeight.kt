package app.settings

import cn.evnemex.pv.ads.admob.AdmobBannerHolder

/** The banner's height, as the settings screen reads it. */
internal val AdmobBannerHolder.adHeight: Float get() = getAdHeight().toFloat()
