// Stand-in for Google Play Billing's QueryPurchasesParams.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    QueryPurchasesParams(String productType) { this.productType = productType; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;
        public Builder setProductType(String type) { this.type = type; return this; }
        /**
         * The real build throws when no product type was set.
         */
        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
