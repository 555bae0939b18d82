// Stand-in for the billing-ktx extensions (file class BillingClientKotlinKt) over the stand-in
// BillingClient: products come back as asked, purchases are the test-set ones (none by default).
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/**
 * Every product asked for comes back, always OK; the real call asks Google Play.
 */
fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(BillingClient.ok(), params.products.map { ProductDetails(it.productId, it.productType) })

fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingClient.ok(), BillingClient.owned())

fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    BillingClient.owned().filter { it.purchaseToken == params.purchaseToken }.forEach { it.acknowledged = true }
    return BillingClient.ok()
}
