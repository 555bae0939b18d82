/*
 * Adapts the server price list to SkuDetails. For every product that BillingManager.serverPrices
 * returns, it builds a JSON object holding only productId and price and hands its text to the
 * SkuDetails constructor, keeping the server's order.
 */
package cn.evnemex.pv.vip

import app.billing.BillingManager
import billing.PurchaseManager
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject

/**
 * The AliWei (Alipay/WeChat) builds' price list as sku details, for the plan buttons that match by
 * sku: each product of the program's getPrice/ list with its id and display price (none when the
 * list can't be had). Nothing is bought here.
 */
fun PurchaseManager.querySkuDetails(callback: (List<SkuDetails>) -> Unit) {
    BillingManager.serverPrices { products, _ ->
        callback(products.map { SkuDetails(JSONObject().put("productId", it.productId).put("price", it.priceStr).toString()) })
    }
}
