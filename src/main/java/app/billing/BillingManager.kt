package app.billing

import android.content.Context
import app.ui3.BlockingDispatcher
import app.cloud.ui.SuspendBlock
import app.ui3.ConstraintBlock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.bumptech.glide.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.OkHttpClient

object BillingManager : PurchasesUpdatedListener {
    private val sharedScope = BlockingDispatcher.shared
    /** The client of the program's server (AliWei prices, orders, Play tokens). */
    @JvmField val context = OkHttpClient.Builder().addInterceptor(app.cloud.drive.DriveHostRedirect()).build()
    /** The purchase waiting for the store's answer: ReceiptUpdateCallback case 0 calls it and frees the mutex. */
    @JvmField var handler: ConstraintBlock? = null
    /** The store this build sells through: "Google", or "AliWei" (the Alipay build); a build (a test) picks it with the property pv.store. */
    @JvmField val STORE_NAME: String = System.getProperty("pv.store") ?: "Google"
    /** The store name under the name the editor reads. */
    @JvmField val channel = STORE_NAME
    /** The thread billing results are handed on (CloudStatusUtility.requestCloudAction off the AliWei channel): one background thread, in order. */
    @JvmField val executor: java.util.concurrent.Executor = java.util.concurrent.Executors.newSingleThreadExecutor()
    @JvmField val billingClient = BillingClient.newBuilder(AppContext.get() as Context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .enableAutoServiceReconnection()
        .build()
    /** One purchase flow at a time (held from launchBillingFlow until the store answers). */
    @JvmField val mutex = Semaphore(1)
    @JvmField var productList = ArrayList<ProductDetails>()
    /** The Play purchases; on the AliWei store the prices (ProductInfo) from getPrice/ (SuspendBlock 23, 24). */
    @JvmField var purchaseList = ArrayList<Any>()
    private val productScope = BlockingDispatcher("aliweiProduct")
    /** The scope the AliWei price answers are handed on (RepositoryHolder 10: SuspendBlock 21 to 23): the product scope. */
    @JvmField val scope: BlockingDispatcher = productScope
    /** The server client under the name the purchase task reads. */
    @JvmField val client: OkHttpClient = context
    /** Callers waiting for the AliWei price list (SuspendBlock 21 to 24 answer them). */
    @JvmField val pendingActions = ArrayList<(ArrayList<ProductInfo>, Throwable?) -> Any?>()

    fun whenConnected(action: (Boolean) -> Unit) {
        // When the client is not ready, the action runs once setup finishes, with true only for an
        // OK response code.
        if (!billingClient.isReady) {
            GlobalScope.launch {
                billingClient.startConnection(object : BillingClientStateListener {
                    // A disconnect does not call the action, so a pending caller waits until setup
                    // finishes again.
                    override fun onBillingServiceDisconnected() {
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {
                        action(result.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                })
            }
        } else {
            // Already connected, so the action runs at once, on the caller's thread.
            action(billingClient.isReady)
        }
    }

    /**
     * Blocks the calling thread until the block completes on the product dispatcher.
     */
    @JvmName("runBlockingInScope")
    private fun runInScope(block: suspend CoroutineScope.() -> Unit) = runBlocking(productScope.coroutineContext) {
        block()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val subContent = billingResult.onPurchasesUpdatedSubResponseCode
        val message = billingResult.debugMessage
        val purchaseCount = purchases?.size ?: 0
        AppLogger.log("IapProductManager", "onPurchasesUpdated responseCode=$responseCode, subResponseCode=$subContent, message=$message, purchases=$purchaseCount")

        // The list is appended on a separate coroutine, so it may change after this callback
        // returns.
        GlobalScope.launch {
            // Only successful updates with a non-null list are stored; cancelled or failed
            // purchases are logged above and dropped.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchaseList.addAll(purchases)
            }
        }
    }

    // Queries subscription and one-time products; keeps the larger of the stored and queried lists.
    private suspend fun queryProducts() {
        val allProductDetailsList = ArrayList<ProductDetails>()
        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        val mapTo = QueryProductDetailsParams.Product.newBuilder()
        mapTo.setProductId(MembershipProduct.monthlyProduct.rawValue)
        mapTo.setProductType(BillingClient.ProductType.SUBS)
        val product = mapTo.build()

        val createInstance = QueryProductDetailsParams.Product.newBuilder()
        createInstance.setProductId(MembershipProduct.yearlyProduct.rawValue)
        createInstance.setProductType(BillingClient.ProductType.SUBS)
        val product2 = createInstance.build()

        val alleleCount = QueryProductDetailsParams.Product.newBuilder()
        alleleCount.setProductId(MembershipProduct.privateCloudVipProduct.rawValue)
        alleleCount.setProductType(BillingClient.ProductType.SUBS)
        val product3 = alleleCount.build()

        val firstAlleleAdded = QueryProductDetailsParams.Product.newBuilder()
        firstAlleleAdded.setProductId(MembershipProduct.privateCloudSVipProduct.rawValue)
        firstAlleleAdded.setProductType(BillingClient.ProductType.SUBS)
        val product4 = firstAlleleAdded.build()

        val lastAlleleAdded = QueryProductDetailsParams.Product.newBuilder()
        lastAlleleAdded.setProductId(MembershipProduct.privateCloudOnlyVipProduct.rawValue)
        lastAlleleAdded.setProductType(BillingClient.ProductType.SUBS)
        val product5 = lastAlleleAdded.build()

        val firstCompleteBlock = QueryProductDetailsParams.Product.newBuilder()
        firstCompleteBlock.setProductId(MembershipProduct.privateCloudOnlySVipProduct.rawValue)
        firstCompleteBlock.setProductType(BillingClient.ProductType.SUBS)
        val product6 = firstCompleteBlock.build()

        // All six subscription ids go in one request; the one-time product needs its own request
        // because its type is INAPP.
        paramsBuilder.setProductList(listOf(product, product2, product3, product4, product5, product6))
        var params = paramsBuilder.build()
        // Both queries run one after the other, so the in-app result is appended after the six
        // subscriptions.
        val queryResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }
        // A null list means the query returned nothing usable; the subscription step then adds no
        // entries.
        queryResult.productDetailsList?.let { allProductDetailsList.addAll(it) }

        val inAppParamsBuilder = QueryProductDetailsParams.newBuilder()
        val mapFrom = QueryProductDetailsParams.Product.newBuilder()
        mapFrom.setProductId(MembershipProduct.permanentProduct.rawValue)
        mapFrom.setProductType(BillingClient.ProductType.INAPP)
        inAppParamsBuilder.setProductList(listOf(mapFrom.build()))
        params = inAppParamsBuilder.build()

        val queryResult2 = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }
        queryResult2.productDetailsList?.let { allProductDetailsList.addAll(it) }

        // Replaces the stored list only when this query returned more products, so a partial or
        // failed query never shrinks a list already loaded.
        if (productList.size < allProductDetailsList.size) {
            productList = allProductDetailsList
        }
    }

    fun initialize(action: () -> Unit) {
        // With the store name fixed to "Google", this branch never runs, and products are always
        // queried.
        if (STORE_NAME == "AliWei") {
            whenConnected { action() }
        } else {
            runInScope {
                queryProducts()

                // Runs the action only when at least one product was found; an empty query result
                // skips it silently.
                if (!productList.isNotEmpty()) return@runInScope
                action()
            }
        }
    }

    /**
     * The AliWei price list (ProductInfo): the cached one at once, else after one getPrice/ request
     * that all waiting callers share (SuspendBlock 24).
     */
    @Suppress("UNCHECKED_CAST")
    fun serverPrices(action: (ArrayList<ProductInfo>, Throwable?) -> Any?) {
        productScope.launch(block = SuspendBlock(this, action, null, 24) as suspend CoroutineScope.() -> Unit)
    }

    /** The store's products (ProductDetails), queried once (the restore screen and the plans of the AliWei store). */
    fun loadProducts(action: (ArrayList<*>, Throwable?) -> Any?) {
        GlobalScope.launch { if (productList.isEmpty()) queryProducts(); action(productList, null) }
    }

    fun runInScope(action: (ArrayList<ProductInfo>, Throwable?) -> Any?) = serverPrices(action)

    fun fetchProducts(action: (ArrayList<*>, Throwable?) -> Any?) = loadProducts(action)
}
