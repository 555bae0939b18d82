package g4

import app.ads.AdPlacement

/** One ad unit of a placement in the cloud config: vendor id, ad type, unit id, refresh delay. */
class AdUnit(val vendor: Int, val type: AdPlacement, val unitId: String, val refreshDelay: Int)
