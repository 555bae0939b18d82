// Stand-in for Google Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;
    final SubscriptionUpdateParams subscriptionUpdateParams;

    BillingFlowParams(List<ProductDetailsParams> list, SubscriptionUpdateParams update) {
        productDetailsParamsList = list;
        subscriptionUpdateParams = update;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> list;
        private SubscriptionUpdateParams update;
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { this.list = list; return this; }
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams update) { this.update = update; return this; }
        /**
         * No check here; the real build throws when no product details list is given.
         */
        public BillingFlowParams build() { return new BillingFlowParams(list, update); }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        ProductDetailsParams(ProductDetails details, String token) { productDetails = details; offerToken = token; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails details;
            private String token;
            public Builder setProductDetails(ProductDetails details) { this.details = details; return this; }
            public Builder setOfferToken(String token) { this.token = token; return this; }
            /**
             * A null product details is accepted here; the real build requires one.
             */
            public ProductDetailsParams build() { return new ProductDetailsParams(details, token); }
        }
    }
}
