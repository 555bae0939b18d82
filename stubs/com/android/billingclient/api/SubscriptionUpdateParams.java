// Stand-in for Google Play Billing's BillingFlowParams.SubscriptionUpdateParams (imported top-level by the program).
package com.android.billingclient.api;

public final class SubscriptionUpdateParams {
    final String oldPurchaseToken;
    final int replaceMode;

    SubscriptionUpdateParams(String token, int mode) { oldPurchaseToken = token; replaceMode = mode; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String token;
        private int mode;
        public Builder setOldPurchaseToken(String token) { this.token = token; return this; }
        public Builder setReplaceProrationMode(int mode) { this.mode = mode; return this; }
        /**
         * The real build throws without an old purchase token; this one accepts null.
         */
        public SubscriptionUpdateParams build() { return new SubscriptionUpdateParams(token, mode); }
    }
}
