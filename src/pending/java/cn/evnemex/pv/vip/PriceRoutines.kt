/*
 * Fills in a plan button's price once a store lookup has answered, as four coroutine bodies that
 * each hold the button and, when matched, the product. The two match routines differ only in the
 * product type they read. The two no-match routines share one helper, so an unpriced button ends
 * up the same whichever store was asked.
 */
package cn.evnemex.pv.vip

import app.ui3.Localizer
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope

/*
 * The price routines of VIPPlanButton: once the store answered a price query, one of these runs on
 * the main scope for the button. A matching product fills in its price; no match leaves the plan
 * unpriced and greys the button out.
 */

/** A store product matched the button's productId: shows its price. */
class PurchaseRoutine(private val button: VIPPlanButton, private val product: ProductDetails) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not read; the routine only writes to the button.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A subscription shows the first pricing phase of its first offer, a one-time product its price.
        val phase = product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
        // When the product has neither offer, the label is set to an empty string; when the button
        // has no price label, nothing is set.
        button.priceLabel?.text = phase?.formattedPrice ?: product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    }
}

/** An AliWei (Alipay/WeChat) sku matched the button's productId: shows its price. */
class SkuPurchaseRoutine(private val button: VIPPlanButton, private val product: SkuDetails) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sku's price string is shown as given, with no fallback.
        button.priceLabel?.text = product.price
    }
}

/** No store product matched: the plan stays unpriced and can't be chosen. */
class NoMatchRoutine(private val button: VIPPlanButton) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = unpriced(button)
}

/** No AliWei sku matched: as [NoMatchRoutine]. */
class SkuNoMatchRoutine(private val button: VIPPlanButton) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = unpriced(button)
}

private fun unpriced(button: VIPPlanButton) {
    button.priceLabel?.text = Localizer.localized("Not available")
    // The button is disabled after its label changes; none of these routines enables it again.
    button.disable = true
}
