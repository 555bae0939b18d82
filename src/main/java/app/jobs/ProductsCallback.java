/*
 * Three callbacks for RestorePurchasesFragment share one invoke, selected by the index passed to
 * the constructor. Index 0 lays out the extra button 5dp below the buy button with 30dp side
 * margins. Index 1 receives the billing product list from onBeforeRefresh. It first resets every
 * known price text to a localized failure message, then writes a price-plus-buy label per product,
 * and finally launches RestoreCheckCoroutine case 0, which refreshes the plans. Any other index is
 * the OK button's action and clears the fragment's progressDialog.
 */
package app.jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import alert2.ButtonConfig;

import app.billing.MembershipProduct;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.android.billingclient.api.ProductDetails.PricingPhases;

import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import app.util.StringUtils;

import app.util.MathUtils;

// Several callbacks share this class; $r8$classId selects which one runs.
public final class ProductsCallback implements Function1 {
    /**
     * 0 is the layout block, 1 the product handler, and any other value the OK-button action.
     */
    public final int $r8$classId;
    public final RestorePurchasesFragment this$0;

    public ProductsCallback(RestorePurchasesFragment restorePurchasesFragment, int caseIndex) {
        this.$r8$classId = caseIndex;
        this.this$0 = restorePurchasesFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.$r8$classId) {
            case 0: {
                ConstraintMaker make = (ConstraintMaker) p1;
                int stable = RestorePurchasesFragment.STABLE;
                Intrinsics.checkNotNullParameter(make, "make");
                // The top sits 5dp below the buy button's bottom.
                make.top.link((ViewConstraint) com.bumptech.glide.d_2.x(this.this$0.getBuyButton()).bottom).offset(MathUtils.dp(5));
                make.left.setMargin(MathUtils.dp(30));
                make.right.setMargin(-MathUtils.dp(30)); // the end pulled in (negative inward, as VipCardAction)
                make.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                ArrayList<ProductDetails> products = (ArrayList) p1;
                int stable = RestorePurchasesFragment.STABLE;
                Intrinsics.checkNotNullParameter(products, "products");
                // This is the fragment's own map, updated in place, so the fragment sees the new
                // texts without any reassignment.
                HashMap<String, String> productPrices = this.this$0.productPrices;
                // Every key that existed before the call is reset first, so a product absent from
                // the list shows the failure text instead of a stale price. Only existing keys are
                // replaced, so these puts do not change the map's structure during the keySet
                // loop.
                for (String next : productPrices.keySet()) {
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    String k = next;
                    productPrices.put(k, Localizer.localize("Failed to get price"));
                }
                Iterator<ProductDetails> iterator = products.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object next2 = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                    ProductDetails it = (ProductDetails) next2;
                    String productId = it.getProductId();
                    String priceStr;
                    // "subs" is the billing library's subscription type; every other type is read
                    // as a one-time purchase.
                    if (Intrinsics.areEqual(it.productType, "subs")) {
                        ArrayList subscriptionOffers = it.subscriptionOfferDetails;
                        SubscriptionOfferDetails subscriptionOffer;
                        PricingPhases pricingPhases;
                        ArrayList phases;
                        PricingPhase pricingPhase;
                        // Uses the first pricing phase of the first offer; a null at any step
                        // leaves an empty price string.
                        if (subscriptionOffers == null
                                || (subscriptionOffer = (SubscriptionOfferDetails) CommonUtilKt.firstOrNull(subscriptionOffers)) == null
                                || (pricingPhases = subscriptionOffer.pricingPhases) == null
                                || (phases = pricingPhases.pricingPhaseList) == null
                                || (pricingPhase = (PricingPhase) CommonUtilKt.firstOrNull(phases)) == null
                                || (priceStr = pricingPhase.formattedPrice) == null) {
                            priceStr = "";
                        }
                    } else {
                        OneTimePurchaseOfferDetails oneTimeOfferDetails = it.getOneTimePurchaseOfferDetails();
                        // A missing one-time offer or formatted price also yields an empty string.
                        if (oneTimeOfferDetails == null || (priceStr = oneTimeOfferDetails.formattedPrice) == null) {
                            priceStr = "";
                        }
                    }
                    if (Intrinsics.areEqual(productId, MembershipProduct.monthlyProduct.rawValue)) {
                        // Fills "%s/" with the price, then appends the localized "Month", two
                        // spaces and the localized "BUY NOW".
                        productPrices.put(productId, String.format(StringUtils.concat("%s/", Localizer.localize("Month"), "  ", Localizer.localize("BUY NOW")), Arrays.copyOf(new Object[]{priceStr}, 1)));
                    } else if (Intrinsics.areEqual(productId, MembershipProduct.permanentProduct.rawValue)) {
                        // For this branch the key rawValue equals productId, and the label is only
                        // the price followed by "BUY NOW", with no period.
                        productPrices.put(MembershipProduct.permanentProduct.rawValue, String.format("%s ".concat(Localizer.localize("BUY NOW")), Arrays.copyOf(new Object[]{priceStr}, 1)));
                    } else {
                        // Any other id, including an unrecognised one, gets the yearly label.
                        productPrices.put(productId, String.format(StringUtils.concat("%s/", Localizer.localize("Year"), "  ", Localizer.localize("BUY NOW")), Arrays.copyOf(new Object[]{priceStr}, 1)));
                    }
                }
                // Runs refreshPlanState through RestoreCheckCoroutine case 0 on a new main scope;
                // this callback returns without waiting for it.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestoreCheckCoroutine(this.this$0, null, 0));
                return Unit.INSTANCE;
            }
            default: {
                ButtonConfig it2 = (ButtonConfig) p1;
                int stable = RestorePurchasesFragment.STABLE;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Later showRestoreResult steps null-check progressDialog, so after this they
                // leave the dialog alone.
                this.this$0.progressDialog = null;
                return Unit.INSTANCE;
            }
        }
    }

}
