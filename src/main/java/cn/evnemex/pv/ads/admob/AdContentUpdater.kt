package cn.evnemex.pv.ads.admob

/** The presenter's name for the renderer that fills a native ad cell's views (the same 13 parts). */
typealias AdContentUpdater = NativeAdRenderer
