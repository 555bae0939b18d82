/*
 * Decides how a purchase continues once a four-argument result callback fires, reading its first,
 * third and fourth arguments. A false flag ends the purchase with no message. A block reason for
 * the product held in the shared ObjectRef ends it with that reason, and a message containing
 * "another email" ends it with a notice naming the account. Otherwise it logs a purchase event and
 * starts the purchase in one of two ways: through BillingManager once connected, or by posting a
 * create-order request to the server whose reply goes to HttpRequestBuilder. Both ways report back
 * through the same ConstraintBlock, built with the source string.
 */
package app.jobs;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import okhttp3.RequestBody;
import okhttp3.RequestBody.Companion;
import okhttp3.OkHttpClient;

import java.util.Arrays;
import java.util.Map;

import alert2.AlertViewController;
import alert2.DispatchLambda;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import net.JsonMediaType;
import logging.Logger2;
import app.net.HttpRequestBuilder;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.Localizer;

import org.json.JSONObject;

public final class AliPayPurchaseHandler implements kotlin.jvm.functions.Function4 {
    public final FragmentActivity activity;
    public final VipBuyFragment fragment;
    /**
     * Read through element only when invoke runs, so whatever product the caller stored there by
     * then is the one checked and bought.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef productRef;
    /**
     * Forwarded unchanged into the ConstraintBlock completion handler.
     */
    public final String source;

    public AliPayPurchaseHandler(FragmentActivity fragmentActivity, String str, kotlin.jvm.internal.Ref.ObjectRef objectRef, VipBuyFragment vipBuyFragment) {
        this.fragment = vipBuyFragment;
        this.productRef = objectRef;
        this.activity = fragmentActivity;
        this.source = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Unboxing throws NullPointerException if the flag is null, and each cast throws
        // ClassCastException if an argument has another type.
        boolean booleanValue = (Boolean) obj;
        String str = (String) obj3;
        String str2 = (String) obj4;
        VipBuyFragment vipBuyFragment = this.fragment;
        // A false flag ends the purchase as failed without any message.
        if (!booleanValue) {
            VipBuyFragment.finishPurchase$default(vipBuyFragment, false, null, 4);
        } else {
            int mode = VipBuyFragment.DEFAULT_MODE;
            Object product = this.productRef.element;
            // A non-null reason stops everything before any billing or network call and becomes
            // the message shown to the user.
            String checkPurchaseBlockReason = VipBuyFragment.checkPurchaseBlockReason((MembershipProduct) product);
            if (checkPurchaseBlockReason != null) {
                VipBuyFragment.finishPurchase$default(vipBuyFragment, false, checkPurchaseBlockReason, 4);
            } else if (str == null || !kotlin.text.StringsKt.contains(str, "another email", false)) {
                Logger2 logger2 = Analytics.eventSink;
                MembershipProduct membershipProduct = vipBuyFragment.pendingProduct;
                // pendingProduct and progressDialog must both be set by now; checkNotNull throws
                // if either is null, and the purchase stops there.
                kotlin.jvm.internal.Intrinsics.checkNotNull(membershipProduct);
                String productId = membershipProduct.rawValue;
                CommonUtilKt.logEvent("pro_purchase", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("product", productId), new kotlin.Pair("pay_type", "AliWei")));
                MembershipProduct membershipProduct2 = vipBuyFragment.pendingProduct;
                kotlin.jvm.internal.Intrinsics.checkNotNull(membershipProduct2);
                AlertViewController alertViewController = vipBuyFragment.progressDialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(alertViewController);
                // The same completion block is handed to whichever of the two purchase paths below
                // runs.
                ConstraintBlock constraintBlock = new ConstraintBlock(21, vipBuyFragment, this.source);
                BillingManager billingManager = BillingManager.INSTANCE;
                // The configured store name decides the path. A name equal to the tag logged as
                // pay_type goes through BillingManager's connection; any other name orders through
                // the server.
                boolean equals = "AliWei".equals(BillingManager.STORE_NAME);
                FragmentActivity fragmentActivity = this.activity;
                if (equals) {
                    // whenConnected defers the purchase until BillingManager is connected; the
                    // DispatchLambda carries the product, activity and completion block.
                    billingManager.whenConnected(new DispatchLambda(billingManager, membershipProduct2, fragmentActivity, constraintBlock, 9));
                } else {
                    String rawProductId = membershipProduct2.rawValue;
                    kotlin.Pair productPair = new kotlin.Pair("productId", rawProductId);
                    SharedPreferences prefs = AppPrefs.prefs;
                    String jwt = app.prefs.AppPrefs.getJwtToken();
                    // The JSON body carries two keys, productId from the product's rawValue and
                    // jwt from the stored token.
                    Map map = kotlin.collections.MapsKt.mapOf(productPair, new kotlin.Pair("jwt", jwt));
                    String json = new JSONObject(map).toString();
                    okhttp3.MediaType mediaType = JsonMediaType.mediaType;
                    RequestBody requestBody = okhttp3.RequestBody.create(json, mediaType);
                    // concat adds no separator, so the configured prefix needs its own trailing
                    // slash for the path to be well formed.
                    okhttp3.Request request = AsyncUtils.buildPostRequest(app.prefs.AppPrefs.getServerEndpointPrefix().concat("aliPayCreateOrder/"), requestBody);
                    OkHttpClient httpClient = billingManager.context;
                    // enqueue returns at once and runs the call in the background. The response
                    // goes to HttpRequestBuilder together with the dialog, activity and completion
                    // block, so nothing in this method waits for the order.
                    AsyncUtils.newCall(httpClient, httpClient, request).enqueue(new HttpRequestBuilder(constraintBlock, membershipProduct2, alertViewController, fragmentActivity, billingManager, 21));
                }
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
                // The fourth argument must be non-null here; it is the only format argument given
                // to the localized template.
                VipBuyFragment.finishPurchase$default(vipBuyFragment, false, String.format(Localizer.localize("You have bind your purchase to another account:x"), Arrays.copyOf(new Object[]{str2}, 1)), 4);
            }
        }
        // Unit is returned on every path. Outcomes are reported through finishPurchase or the
        // completion block, never through the return value.
        return kotlin.Unit.INSTANCE;
    }
}
