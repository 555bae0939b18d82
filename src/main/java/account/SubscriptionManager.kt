/*
 * Re-checks the store's purchases off the main thread once billing is ready, then refreshes the
 * local membership and posts an update event. One shared instance is reached through the
 * companion.
 */
package account

import app.billing.BillingManager
import app.billing.ReceiptUpdateCallback
import app.ui3.EventBus
import app.util.StringUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The store's subscriptions of this user. */
class SubscriptionManager private constructor() {
    /**
     * Syncs the store's purchases: once billing is connected, each owned subscription and in-app
     * purchase is checked with the program's server and its date stored (ReceiptUpdateCallback 1);
     * then the local membership is read again and "IapReceiptUpdated" is posted.
     */
    fun sync() = BillingManager.whenConnected { ready ->
        if (ready) {
            // The IO dispatcher is used because each purchase query suspends on the billing
            // service. When billing is not ready, nothing at all happens and no event is posted.
            GlobalScope.launch(Dispatchers.IO) {
                val verify = ReceiptUpdateCallback(BillingManager, 1)
                // Subscriptions are queried before in-app products, and one check object serves
                // both lists.
                for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
                    val result = BillingManager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
                    result.purchasesList.forEach { verify.invoke(it) }
                }
                // This runs only after both lists are checked, so the local read sees every date
                // the checks stored.
                UserManager.instance.needCheckLocalMemberShip()
                StringUtils.post("IapReceiptUpdated", EventBus.instance, null)
            }
        }
    }

    companion object {
        @JvmField val instance = SubscriptionManager()
    }
}
