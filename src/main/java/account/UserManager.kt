/*
 * Copies the receipt expiry dates and the permanent flag kept on this device into the shared
 * MembershipInfo, then has the account status rebuilt from it. One instance is shared through the
 * companion.
 */
package account

import app.billing.MembershipInfo
import app.billing.MembershipProduct
import app.cloud2.AccountStatusManager
import app.photo.util.AppFlags
import app.prefs.AppPrefs

/** The user's membership as this device holds it. */
class UserManager private constructor() {
    /**
     * The local membership check: the receipt dates stored on this device go into MembershipInfo
     * (as the receipt update does), then AccountStatusManager rebuilds the status from them and the
     * cloud plan and broadcasts it.
     */
    fun needCheckLocalMemberShip() {
        // The shared singleton's fields are overwritten in place, one product at a time. The
        // permanent flag below comes from preferences keyed by the product's rawValue and is false
        // when it was never stored.
        val info = MembershipInfo.INSTANCE
        info.yearlyExpirationDate = AppFlags.getExpirationDate(MembershipProduct.yearlyProduct)
        info.monthlyExpirationDate = AppFlags.getExpirationDate(MembershipProduct.monthlyProduct)
        info.cloudVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudVipProduct)
        info.cloudSVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudSVipProduct)
        info.cloudOnlyVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudOnlyVipProduct)
        info.cloudOnlySVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudOnlySVipProduct)
        info.isPermanentMember = AppPrefs.prefs.getBoolean(MembershipProduct.permanentProduct.rawValue, false)
        // Aliases are updated and the status refreshed only after every field above is set, so the
        // rebuild sees the complete info.
        info.updateAliases()
        AccountStatusManager.INSTANCE.refreshStatus()
    }

    companion object {
        @JvmField val instance = UserManager()
    }
}
