/*
 * Runs three independent suspend tasks: folder creation on a BaiduPanService, launching a Play
 * Billing purchase, and running a client handler. The purchase path picks a product from the
 * manager's list and builds flow params. For subscriptions it may swap out an existing
 * subscription. It then holds the manager's mutex across the billing launch. The client path
 * registers the handler under the holder's lock before running it.
 */
package app.cloud.drive

import android.app.Activity
import app.billing.BillingManager
import app.billing.MembershipProduct
import vault2.CloudItem
import app.ui3.ConstraintBlock
import app.util.StringUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SubscriptionUpdateParams
import com.android.billingclient.api.queryPurchasesAsync

class CloudTaskSession {

    suspend fun runUpload(service: BaiduPanService, parent: String, cloudItem: CloudItem?, result: (Any?, Throwable?) -> Unit) {
        try {
            // Any exception, whether from fetching the token or from createFolder, is reported to
            // the callback as (null, throwable) rather than propagated.
            service.createFolder(parent, cloudItem, service.getAccessToken(false), result)
        } catch (t: Throwable) {
            result(null, t)
        }
    }

    suspend fun runPurchase(billingManager: BillingManager, type: MembershipProduct, activity: Activity, function: ConstraintBlock) {
        // An unknown product returns without calling function and without touching the mutex.
        val productDetails = billingManager.productList.firstOrNull { type.rawValue == it.productId } ?: return
        val ret = if (type == MembershipProduct.permanentProduct) {
            val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        } else {
            val subsProductList = billingManager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build())
            var purchase: Purchase? = null
            var oldProductId: String? = null
            if (subsProductList.billingResult.responseCode == 0) {
                // Only the last non-permanent product seen across all purchases is kept, so with
                // several subscriptions the last one wins.
                subsProductList.purchasesList.forEach { p ->
                    p.products.forEach { if (it != MembershipProduct.permanentProduct.rawValue) {
                        oldProductId = it
                        purchase = p
                    } }
                }
            }
            val purchaseOld = purchase
            var replaceMode = 0
            if (purchaseOld != null) {
                // Moving to a lower level uses mode 6, otherwise mode 1
                replaceMode = if ((MembershipProduct.productLevels[oldProductId]!! > MembershipProduct.productLevels[type.rawValue]!!)) {
                    6
                } else {
                    1
                }
            }
            // Always uses the first offer; a subscription product with no offers throws.
            val offerToken = productDetails.subscriptionOfferDetails!!.firstOrNull()!!.offerToken
            val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())
            val paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
            if (replaceMode != 0) {
                // Safe to assert because replaceMode is nonzero only when purchaseOld was found.
                val oldToken = purchaseOld!!.purchaseToken
                paramsBuilder.setSubscriptionUpdateParams(SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken).setReplaceProrationMode(replaceMode).build())
            }
            paramsBuilder.build()
        }
        // On a zero response the mutex stays held and function is stored on the manager; otherwise
        // function gets false and the mutex is released here.
        billingManager.mutex.acquire()
        val result = billingManager.billingClient.launchBillingFlow(activity, ret).responseCode
        if (result == 0) {
            billingManager.handler = function
        } else {
            function.invoke(false)
            billingManager.mutex.release()
        }
    }

    suspend fun runClient(sessions: SessionHolder, handler: Runnable, server: ServerConfig) {
        sessions.semaphore.lock()
        try {
            sessions.list.add(handler)
        } finally {
            sessions.semaphore.unlock()
        }
        // The handler runs outside the lock and stays in the list even if it fails; failures are
        // logged under the server name, not rethrown.
        runCatching {
            handler.run()
        }.onFailure {
            StringUtils.logError(server.name, it, "ClientHandler failed")
        }
    }

}
