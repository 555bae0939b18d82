// Stand-in for Google Play Billing's Purchase: built from the purchase JSON as the real one is
// (keys productIds, purchaseToken, purchaseState (4 = pending), acknowledged). Only tests build one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    /** The purchase JSON (the program's code reads the field itself). */
    public final JSONObject originalJson;
    private final JSONObject json;
    /**
     * Package-visible and set by acknowledgePurchase in this stub; the real flag only reflects the
     * JSON.
     */
    boolean acknowledged;

    /**
     * The signature is dropped here; the real class keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = originalJson = new JSONObject(jsonPurchaseInfo);
        acknowledged = json.optBoolean("acknowledged", false);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() { return acknowledged; }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public ArrayList<String> getProductIds() { return getProducts(); }

    public ArrayList<String> getProducts() {
        ArrayList<String> out = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) for (int i = 0; i < ids.length(); i++) out.add(ids.optString(i));
        else if (json.has("productId")) out.add(json.optString("productId"));
        return out;
    }
}
