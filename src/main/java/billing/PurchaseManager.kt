/*
 * Gives callers one place to read the store name and fetch products, and both are passed straight
 * on to BillingManager. The product list is read only inside the initialize callback, after the
 * store has answered.
 */
package billing

import app.billing.BillingManager
import com.android.billingclient.api.ProductDetails

/** Where purchases are made: the store's name ("Google", or "AliWei" for Alipay/WeChat builds). */
object PurchaseManager {
    /**
     * Read once, when the object is first loaded, from BillingManager.STORE_NAME.
     */
    @JvmField
    val channel: String = BillingManager.STORE_NAME

    /** The one purchase manager (the callers' `PurchaseManager.shared`). */
    val shared: PurchaseManager get() = this

    /** The store's products, handed to the callback once the store has answered with at least one. */
    fun queryProducts(callback: (List<ProductDetails>) -> Unit) = BillingManager.initialize { callback(BillingManager.productList) }
}
