package ka

import app.billing.LatestSubscribeResult
import app.billing.MembershipProduct
import app.photo.util.AppFlags
import app.prefs.AppPrefs

/** The stored purchases that the account binds: a product's receipt and the latest subscription. */
object ProductIds {
    /** The purchase token the receipt check stored for [product] ("TransactionId" + its id), or null. */
    @JvmStatic fun receiptData(product: MembershipProduct): String? = AppPrefs.prefs.getString("TransactionId" + product.rawValue, null)

    /** The subscription with the latest stored expiry date, or null when none is stored. */
    @JvmStatic fun latestSubscribe(): LatestSubscribeResult? = AppFlags.getActiveSubscription()
}
