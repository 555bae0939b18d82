/*
 * Serves as the one-argument callback BillingManager uses for two receipt jobs, chosen by mode.
 * Mode 0 takes a Boolean: it reloads every expiration date and the permanent flag into
 * MembershipInfo, logs them, passes the Boolean to the manager's pending handler, clears the
 * handler and releases the mutex. Any other mode takes a Purchase: it gets an access token from
 * the app server, queries the Android Publisher API, and on a valid reply stores the permanent
 * flag or the expiry date plus the purchase token. Mode 0 later reads these values back.
 */
package app.billing;

import android.content.SharedPreferences;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;

import okhttp3.Request.Builder;

import kotlin.Unit;

import app.photo.util.AppFlags;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Date;

import logging.AppLogger;

import org.json.JSONObject;

import com.android.billingclient.api.Purchase;

import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptUpdateCallback implements Function1 {
    public final int mode;
    public final BillingManager manager;

    public ReceiptUpdateCallback(BillingManager billingManager, int i) {
        this.mode = i;
        this.manager = billingManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Checked exceptions thrown in the body, such as IOException from reading a response body
        // or JSONException from parsing, leave unchanged through rethrowUnchecked.
        try {
            int i = this.mode;
            Unit unit = Unit.INSTANCE;
            BillingManager billingManager = this.manager;
            switch (i) {
                case 0:
                    Boolean bool = (Boolean) obj;
                    // getClass() here only forces a null check, so a null Boolean throws before
                    // any state changes.
                    bool.getClass();
                    Date expirationDate = AppFlags.getExpirationDate(MembershipProduct.yearlyProduct);
                    MembershipInfo membershipInfo = MembershipInfo.INSTANCE;
                    membershipInfo.yearlyExpirationDate = expirationDate;
                    membershipInfo.monthlyExpirationDate = AppFlags.getExpirationDate(MembershipProduct.monthlyProduct);
                    membershipInfo.cloudVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudVipProduct);
                    membershipInfo.cloudSVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudSVipProduct);
                    membershipInfo.cloudOnlyVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudOnlyVipProduct);
                    membershipInfo.cloudOnlySVipExpirationDate = AppFlags.getExpirationDate(MembershipProduct.privateCloudOnlySVipProduct);
                    MembershipProduct membershipProduct = MembershipProduct.permanentProduct;
                    // The permanent flag is the boolean stored under the permanent product's raw
                    // id, false when absent. The Purchase branch writes that same key.
                    Intrinsics.checkNotNullParameter(membershipProduct, "product");
                    String rawValue = membershipProduct.rawValue;
                    membershipInfo.isPermanentMember = AppPrefs.prefs.getBoolean(rawValue, false);
                    // This call must come after every date and the flag are assigned, because it
                    // copies them and works out cloudEnabled from the four cloud dates as they are
                    // now.
                    membershipInfo.updateAliases();
                    // Logs each date, or "nil" when it is null. The logging only reads the state
                    // set above.
                    Date date = membershipInfo.yearlyExpirationDate;
                    if (date != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: yearlyMembershipExpirationDate = " + date);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: yearlyMembershipExpirationDate = nil");
                    }
                    Date date2 = membershipInfo.monthlyExpirationDate;
                    if (date2 != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: monthlyMembershipExpirationDate = " + date2);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: monthlyMembershipExpirationDate = nil");
                    }
                    Date date3 = membershipInfo.cloudVipExpirationDate;
                    if (date3 != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudVipMembershipExpirationDate = " + date3);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudVipMembershipExpirationDate = nil");
                    }
                    Date date4 = membershipInfo.cloudSVipExpirationDate;
                    if (date4 != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudSVipMembershipExpirationDate = " + date4);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudSVipMembershipExpirationDate = nil");
                    }
                    Date date5 = membershipInfo.cloudOnlyVipExpirationDate;
                    if (date5 != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudOnlyVipMembershipExpirationDate = " + date5);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudOnlyVipMembershipExpirationDate = nil");
                    }
                    Date date6 = membershipInfo.cloudOnlySVipExpirationDate;
                    if (date6 != null) {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudOnlySVipMembershipExpirationDate = " + date6);
                    } else {
                        AppLogger.log("IapReceiptManager", "IapReceiptManager: cloudOnlySVipMembershipExpirationDate = nil");
                    }
                    AppLogger.log("IapReceiptManager", "IapReceiptManager: isPermanentMember = " + membershipInfo.isPermanentMember);
                    // The handler receives the same Boolean only after MembershipInfo is current,
                    // so it sees the fresh values. It is then cleared so it fires once, and the
                    // mutex is released last, letting the next waiter proceed only after this
                    // update.
                    ConstraintBlock constraintBlock = billingManager.handler;
                    if (constraintBlock != null) {
                        constraintBlock.invoke(bool);
                    }
                    billingManager.handler = null;
                    billingManager.mutex.release();
                    break;
                default:
                    // The purchase's first product id names the product. If firstOrNullSafe yields
                    // null, the check below throws before any network call.
                    Purchase purchaseRecord = (Purchase) obj;
                    OkHttpClient httpClient = billingManager.context;
                    MembershipProduct monthlyProduct = MembershipProduct.monthlyProduct;
                    ArrayList productIds = purchaseRecord.getProductIds();
                    JSONObject jSONObject = purchaseRecord.originalJson;
                    String str = (String) CommonUtilKt.firstOrNullSafe(productIds);
                    Intrinsics.checkNotNull(str);
                    MembershipProduct membershipProduct2 = new MembershipProduct(str);
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    // The first request is a GET to the server endpoint prefix plus
                    // getGooglePlayToken/. The "data" string in its JSON reply becomes the access
                    // token for the second request.
                    String stringPlus = app.prefs.AppPrefs.getServerEndpointPrefix().concat("getGooglePlayToken/");
                    Builder httpRequestBuilder = new Builder();
                    httpRequestBuilder.url(stringPlus);
                    httpRequestBuilder.get();
                    Request build = httpRequestBuilder.build();
                    Response httpResponse = null;
                    // A failed request is swallowed and leaves the response null. That skips every
                    // later step, so nothing is stored.
                    try {
                        httpResponse = CommonUtilKt.executeRequest(httpClient, build);
                    } catch (Throwable unused) {
                    }
                    String stringOrNull = null;
                    // A response with no body throws at the check below. A reply without a "data"
                    // string leaves the token null and likewise skips the rest.
                    if (httpResponse != null) {
                        ResponseBody httpResponseBody = httpResponse.body();
                        Intrinsics.checkNotNull(httpResponseBody);
                        stringOrNull = CommonUtilKt.getStringOrNull("data", new JSONObject(httpResponseBody.string()));
                    }
                    if (stringOrNull != null) {
                        boolean equals = membershipProduct2.equals(MembershipProduct.permanentProduct);
                        boolean z = true;
                        // Only the permanent product whose original purchaseState is not 4 uses
                        // the one-time products path; every other case uses the subscriptions
                        // path. For example, permanent with state 0 maps to 1 and takes the
                        // products path, while state 4 maps to 2 and takes the subscriptions path.
                        // A missing state defaults to 1 and takes the products path.
                        String concatStrings = equals && ((jSONObject.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1) ? AsyncUtils.concatStrings("https://androidpublisher.googleapis.com/androidpublisher/v3/applications/cn.evnemex.pv/purchases/products/", str, "/tokens/", purchaseRecord.getPurchaseToken(), "/?access_token=").append(stringOrNull).toString() : AsyncUtils.concatStrings("https://androidpublisher.googleapis.com/androidpublisher/v3/applications/cn.evnemex.pv/purchases/subscriptions/", str, "/tokens/", purchaseRecord.getPurchaseToken(), "?access_token=").append(stringOrNull).toString();
                        Builder httpRequestBuilder2 = new Builder();
                        httpRequestBuilder2.url(concatStrings);
                        httpRequestBuilder2.get();
                        Request build2 = httpRequestBuilder2.build();
                        Response httpResponse2 = null;
                        try {
                            httpResponse2 = CommonUtilKt.executeRequest(httpClient, build2);
                        } catch (Throwable unused2) {
                        }
                        if (httpResponse2 != null) {
                            ResponseBody httpResponseBody2 = httpResponse2.body();
                            Intrinsics.checkNotNull(httpResponseBody2);
                            JSONObject jSONObject2 = new JSONObject(httpResponseBody2.string());
                            // Repeats the test that chose the URL, so the reply is read with the
                            // fields of the endpoint that was called.
                            if (membershipProduct2.equals(MembershipProduct.permanentProduct) && ((jSONObject.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1)) {
                                Long l = CommonUtilKt.getLongOrNull("purchaseState", jSONObject2);
                                // For the one-time product, storing happens only when the reply's
                                // purchaseState is exactly 0. Then the flag under the id becomes
                                // true if the token is non-null, and the token is saved under
                                // "TransactionId" plus the id. Any other or missing state stores
                                // nothing.
                                if (l != null && l.longValue() == 0L) {
                                    String transactionId = purchaseRecord.getPurchaseToken();
                                    SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                                    sharedPreferences2.edit().putBoolean(str, transactionId == null ? false : z).apply();
                                    sharedPreferences2.edit().putString("TransactionId".concat(str), transactionId).apply();
                                }
                            } else {
                                Long longOrNull = CommonUtilKt.getLongOrNull("expiryTimeMillis", jSONObject2);
                                Long longOrNull2 = CommonUtilKt.getLongOrNull("paymentState", jSONObject2);
                                // Both conditions must hold: paymentState exactly 1, and
                                // expiryTimeMillis later than the current time. An expiry already
                                // in the past, or paymentState 0, stores nothing and leaves any
                                // earlier saved date untouched.
                                if (longOrNull2 != null && longOrNull2.longValue() == 1L && longOrNull != null && longOrNull.longValue() > new Date().getTime()) {
                                    Date date7 = new Date();
                                    date7.setTime(longOrNull.longValue());
                                    SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                                    // The previously saved date is read only for the log line and
                                    // does not affect what is written.
                                    Date datePref = CommonUtilKt.getDatePref(sharedPreferences2, str);
                                    if (datePref == null) {
                                        BillingManager billingManager2 = BillingManager.INSTANCE;
                                        AppLogger.log("IapProductManager", "IapReceiptManager: updateReceiptInfo InAppReceipt savedExpirationDate = nil");
                                    } else {
                                        BillingManager billingManager3 = BillingManager.INSTANCE;
                                        AppLogger.log("IapProductManager", "IapReceiptManager: updateReceiptInfo InAppReceipt savedExpirationDate = " + datePref);
                                    }
                                    String transactionId = purchaseRecord.getPurchaseToken();
                                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                                    Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                                    // The new expiry is written under the product id through
                                    // putDateOrRemove and applied. The purchase token is then
                                    // saved under "TransactionId" plus the id in a separate edit.
                                    CommonUtilKt.putDateOrRemove(editor, str, date7).apply();
                                    sharedPreferences2.edit().putString("TransactionId".concat(str), transactionId).apply();
                                }
                            }
                        }
                    }
                    break;
            }
            return unit;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged. The declared RuntimeException return type only lets callers write
        // throw.
        throw (T) th;
    }
}
