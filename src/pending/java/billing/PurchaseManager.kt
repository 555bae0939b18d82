package billing

import app.billing.BillingManager

/** Where purchases are made: the store's name ("Google", or "AliWei" for Alipay/WeChat builds). */
object PurchaseManager {
    @JvmField
    val channel: String = BillingManager.STORE_NAME
}
