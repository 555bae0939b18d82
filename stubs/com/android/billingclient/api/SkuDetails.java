// Stand-in for Google Play Billing's SkuDetails (the older product type, used by the AliWei store's
// price list): built from its JSON as the real one is (keys productId, price).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException { json = new JSONObject(jsonSkuDetails); }

    public String getSku() { return json.optString("productId"); }

    public String getPrice() { return json.optString("price"); }
}
