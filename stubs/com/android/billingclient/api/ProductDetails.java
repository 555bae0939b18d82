// Stand-in for Google Play Billing's ProductDetails: id and type of a queried product; a
// subscription has one offer (token "offer-<id>") with one pricing phase, a one-time product a
// one-time offer. With no store, no price is known (formattedPrice is null). The program reads
// some parts as fields (productType, subscriptionOfferDetails, pricingPhases.pricingPhaseList,
// formattedPrice), so they are public here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    public static final class PricingPhase {
        public final String formattedPrice = null;
        public String getFormattedPrice() { return formattedPrice; }
    }

    public static final class PricingPhases {
        public final ArrayList<PricingPhase> pricingPhaseList = new ArrayList<>();
        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        public final PricingPhases pricingPhases = new PricingPhases();
        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
            pricingPhases.pricingPhaseList.add(new PricingPhase());
        }
        public String getOfferToken() { return offerToken; }
        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String formattedPrice = null;
        public String getFormattedPrice() { return formattedPrice; }
    }

    private final String productId;
    public final String productType;
    public final ArrayList<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        boolean subs = BillingClient.ProductType.SUBS.equals(productType);
        subscriptionOfferDetails = subs ? new ArrayList<>() : null;
        if (subs) subscriptionOfferDetails.add(new SubscriptionOfferDetails("offer-" + productId));
        oneTimePurchaseOfferDetails = subs ? null : new OneTimePurchaseOfferDetails();
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }
}
