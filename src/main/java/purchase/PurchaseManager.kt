/*
 * Answers the restriction question by returning AdManager.isAbTestExcluded() on each call, without
 * caching.
 */
package purchase

import app.ads.AdManager

/** Whether moving is limited to the daily credits (the same gate the album detail screen checks). */
object PurchaseManager {
    @JvmStatic
    fun isRestricted(): Boolean = AdManager.isAbTestExcluded()
}
