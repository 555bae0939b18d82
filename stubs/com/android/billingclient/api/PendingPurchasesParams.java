// Stand-in for Google Play Billing's PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * Ignored here; the real build needs this call.
         */
        public Builder enableOneTimeProducts() { return this; }
        /**
         * The real build throws unless one-time products were enabled.
         */
        public PendingPurchasesParams build() { return new PendingPurchasesParams(); }
    }
}
