/*
 * Answers account and plan questions from the cloud user info stored in AppPrefs, and talks to the
 * cloud server to refresh that info, run account actions and post logs. Plan checks get a
 * SubscriptionPlan from the stored user info through getPlanData and compare its date with the
 * current time; the short aliases just forward to those checks. refreshUserInfo posts the stored
 * JWT, stores the parsed user and routes server error messages to handleErrorMessage, which may
 * log the user out, refresh again or start maintenance work. Login state lives only in AppPrefs,
 * so a clear made by one method is seen by the others at their next read.
 */
package app.cloud2;

import alert2.AlertViewController;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.common.AppUtils;
import net.JsonMediaType;
import logging.AppLogger;
import okhttp3.Request;
import app.prefs.AppPrefs;
import app.requests.CloudActionTask;
import app.shared.UserInfoParser;
import app.support.ResponseHandler;
import app.tasks.CallbackTask;
import app.ui.MaintenanceTask;
import app.ui.TransitionFragment;
import app.ui.AsyncUtils;
import app.ui3.AppScope;
import app.ui3.CloudCleaner;
import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.TimeoutDefaults;
import app.vault.ClearCloudColumnsTask;
import app.vault.ui.BindResultCallback;
import cn.evnemex.pv.PVApplication;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CloudStatusUtility {
    /**
     * INSTANCE, instance and shared all refer to this one object; bindMembership and the request
     * methods need an instance for its HTTP client.
     */
    public static final CloudStatusUtility INSTANCE = new CloudStatusUtility();
    public static final CloudStatusUtility instance = INSTANCE;
    public static final CloudStatusUtility shared = INSTANCE;
    public static final String TAG = "CloudStatusUtility";
    /**
     * The shared TimeoutDefaults client, used for every request this class makes, so all of them
     * share its settings.
     */
    public final OkHttpClient httpClient;

    public CloudStatusUtility() {
        OkHttpClient client = TimeoutDefaults.client;
        this.httpClient = TimeoutDefaults.client;
    }

    /**
     * Binds the stored membership to the logged-in account. It acts only when both a JWT and
     * stored user info with a membershipId exist; otherwise it returns without showing anything.
     * The alert is put into its loading state and presented before the request starts, and it is
     * handed to BindResultCallback together with the membershipId, which is the callback
     * requestCloudAction reports to.
     */
    public static void bindMembership(CloudStatusUtility utility, TransitionFragment fragment) {
        utility.getClass();
        AppLogger.log(CloudStatusUtility.TAG, "AccountLoginSetting: bindMembership");
        SharedPreferences preferences = AppPrefs.preferences;
        if (AppPrefs.getJwtToken() != null) {
            String jwtToken = AppPrefs.getJwtToken();
            Intrinsics.checkNotNull(jwtToken);
            CloudUserInfo userInfo = AppPrefs.getCloudUserInfo();
            if ((userInfo != null ? userInfo.membershipId : null) != null) {
                CloudUserInfo currentUserInfo = AppPrefs.getCloudUserInfo();
                Intrinsics.checkNotNull(currentUserInfo);
                String membershipId = currentUserInfo.membershipId;
                String title = Localizer.localize("Bind Membership");
                AlertViewController alert = new AlertViewController();
                alert.setTitle(title);
                alert.showLoadingIfNeeded();
                alert.presentIn(fragment, null);
                utility.requestCloudAction(jwtToken, "settingBindMembership", new BindResultCallback(membershipId, alert));
                return;
            }
        }
    }

    /**
     * Logs the user out of the cloud, but only after ClearCloudColumnsTask reports success: the
     * task runs blocking on AppScope.scope and sets the shared BooleanRef. On false no preference
     * is touched, so the account stays logged in. On true it clears the update date, both revoked
     * keys, the user info and the JWT, in that order.
     */
    public static boolean clearAllCloudData() {
        CommonUtilKt.logDebug(CloudStatusUtility.TAG, "try clearAllCloudThing");
        CloudCleaner.INSTANCE.getClass();
        Ref.BooleanRef cleared = new Ref.BooleanRef();
        CommonUtilKt.runBlockingOn(AppScope.scope, new ClearCloudColumnsTask(cleared, 0));
        boolean result = cleared.element;
        if (!result) {
            return result;
        }
        SharedPreferences preferences = AppPrefs.preferences;
        AppPrefs.setCloudUpdateDate(null);
        SharedPreferences sharedPreferences = AppPrefs.preferences;
        sharedPreferences.edit().putString("SETTING_REVOKED_EMAIL", null).apply();
        sharedPreferences.edit().putString("SETTING_REVOKED_JWT", null).apply();
        AppPrefs.setCloudUserInfo(null);
        AppPrefs.setJwtToken(null);
        return true;
    }

    /**
     * Storage limit from the stored user info, or 0 when no user info is stored; hasCloudAccount
     * relies on that 0.
     */
    public static long getSpaceLimit() {
        SharedPreferences preferences = AppPrefs.preferences;
        CloudUserInfo userInfo = AppPrefs.getCloudUserInfo();
        if (userInfo != null) {
            return userInfo.spaceLimit;
        }
        return 0L;
    }

    /**
     * Returns an empty string, not null, when no user info is stored.
     */
    public static String getPlanName() {
        SharedPreferences preferences = AppPrefs.preferences;
        CloudUserInfo userInfo = AppPrefs.getCloudUserInfo();
        if (userInfo != null) {
            return userInfo.planName;
        }
        return "";
    }

    /**
     * Builds the plan that every plan check uses. An expiry date together with a product id gives
     * a product plan. Failing that, a start date gives a plan with an empty product id, dated at
     * the start date. Otherwise the result is null. Example: user info with no expireDate and
     * startDate S gives SubscriptionPlan("", S).
     */
    public static SubscriptionPlan getPlanData() {
        SharedPreferences preferences = AppPrefs.preferences;
        CloudUserInfo userInfo = AppPrefs.getCloudUserInfo(); // read once: a log-out on another thread (clearAllCloudData) may clear it between two reads
        if (userInfo != null) {
            Intrinsics.checkNotNull(userInfo);
            Date startDate = userInfo.startDate;
            Date expireDate = userInfo.expireDate;
            if (expireDate != null) {
                String productId = userInfo.productId;
                if (productId != null) {
                    return new SubscriptionPlan(productId, expireDate);
                }
            }
            // Also reached when expireDate is set but productId is null, so in that case the start
            // date takes the place of the expiry.
            if (startDate != null) {
                return new SubscriptionPlan("", startDate);
            }
        }
        return null;
    }

    /**
     * Reads the platform's per-device ANDROID_ID through the application context; the non-null
     * check throws if the platform returns null.
     */
    public static String getAndroidId() {
        PVApplication application = PVApplication.instance;
        String androidId = Settings.Secure.getString(com.bumptech.glide.AppContext.get().getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
        return androidId;
    }

    /**
     * True only for the four cloud products, or for the empty product id that getPlanData uses for
     * start-date plans, and only while the plan date is strictly after now. Example: a cloud
     * product that expired one second ago gives false, and so does any monthly product.
     */
    public static boolean isPremiumActive() {
        SubscriptionPlan plan = getPlanData();
        if (plan != null) {
            String productId = plan.productId;
            if (productId.equals(MembershipProduct.privateCloudVipProduct.rawValue)
                    || productId.equals(MembershipProduct.privateCloudSVipProduct.rawValue)
                    || productId.equals(MembershipProduct.privateCloudOnlyVipProduct.rawValue)
                    || productId.equals(MembershipProduct.privateCloudOnlySVipProduct.rawValue)
                    || productId.equals("")) {
                Date now = new Date();
                if (plan.expireDate.compareTo(now) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the stored isVip flag directly and looks at no plan date.
     */
    public static boolean isVip() {
        SharedPreferences preferences = AppPrefs.preferences;
        CloudUserInfo userInfo = AppPrefs.getCloudUserInfo();
        if (userInfo != null) {
            return userInfo.isVip;
        }
        return false;
    }

    /**
     * Same date rule as isPremiumActive, but for the monthly, second monthly and yearly products;
     * an empty product id never matches here.
     */
    public static boolean isSpecialPlanActive() {
        SubscriptionPlan plan = getPlanData();
        if (plan != null) {
            String productId = plan.productId;
            if (productId.equals(MembershipProduct.monthlyProduct.rawValue)
                    || productId.equals(MembershipProduct.monthly2Product.rawValue)
                    || productId.equals(MembershipProduct.yearlyProduct.rawValue)) {
                Date now = new Date();
                if (plan.expireDate.compareTo(now) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reacts to a server error message by exact, case-sensitive match, and unknown messages do
     * nothing. The checks are separate ifs, but a given string can equal only one of them.
     */
    public final void handleErrorMessage(String errorMessage) {
        if (errorMessage.equals("no such user")) {
            CommonUtilKt.logDebug(CloudStatusUtility.TAG, "error no such user");
            // A full log-out that first clears the cloud columns; if that clear fails, the login
            // is kept.
            clearAllCloudData();
        }
        // Logs out without clearing the cloud columns: the JWT, user info, update date and both
        // revoked keys are dropped directly.
        if (errorMessage.equals("Invaid Jwt")) {
            SharedPreferences preferences = AppPrefs.preferences;
            AppPrefs.setJwtToken(null);
            AppPrefs.setCloudUserInfo(null);
            AppPrefs.setCloudUpdateDate(null);
            SharedPreferences sharedPreferences = AppPrefs.preferences;
            sharedPreferences.edit().putString("SETTING_REVOKED_EMAIL", null).apply();
            sharedPreferences.edit().putString("SETTING_REVOKED_JWT", null).apply();
        }
        if (errorMessage.equals("Not Vip Now")) {
            // Refreshes synchronously over the network before dropping the update date, so this
            // call blocks for the whole request.
            refreshUserInfo();
            SharedPreferences preferences = AppPrefs.preferences;
            AppPrefs.setCloudUpdateDate(null);
        }
        if (errorMessage.equals("off device")) {
            ThreadLocal threadLocal = AppScope.threadLocal;
            // Hands MaintenanceTask to a new SelectionScope through launchInScope rather than
            // running it inline.
            SelectionScope.launchInScope(new SelectionScope(), new MaintenanceTask(2, null, 8));
        }
    }

    /**
     * Posts a diagnostic log to the server's cloudReportLog/ endpoint. The caller's map is copied
     * first so it stays unchanged; then the JWT (only when non-empty), tag, device id, platform
     * and app version are added. These added keys overwrite any keys of the same name from the
     * map. The request is enqueued on httpClient, so the method does not wait for it, and the
     * response goes to ResponseHandler(13).
     */
    public final void reportLog(String tag, Map map) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        HashMap params = new HashMap<>(map);
        SharedPreferences preferences = AppPrefs.preferences;
        String url = AppPrefs.getServerUrl().concat("cloudReportLog/");
        if (AppPrefs.getJwtToken() != null && !Intrinsics.areEqual(AppPrefs.getJwtToken(), "")) {
            params.put("jwt", AppPrefs.getJwtToken());
        }
        params.put("Tag", tag);
        params.put("deviceid", getAndroidId());
        params.put("system", "Android");
        params.put("version", "6.3.13-tencent");
        RequestBody.Companion companion = RequestBody.Companion;
        String json = new JSONObject(params).toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        MediaType mediaType = JsonMediaType.JSON;
        companion.getClass();
        Request request = AsyncUtils.buildPostRequest(url, companion.create(json, mediaType));
        OkHttpClient client = this.httpClient;
        AsyncUtils.newCall(client, client, request).enqueue(new ResponseHandler(13));
    }

    /** requestCloudAction under the name the restore and bind screens call. */
    public final void request(String jwt, String action, Function4 callback) {
        requestCloudAction(jwt, action, callback);
    }

    /** The plan's storage as text ("total_size_string"). */
    public static String totalStorageText() {
        return getPlanName();
    }

    /** The plan's storage in bytes. */
    public static long totalStorageBytes() {
        return getSpaceLimit();
    }

    /** A cloud storage plan is active (a cloud product, still valid). */
    public static boolean hasStoragePlan() {
        return isPremiumActive();
    }

    /** A monthly or yearly plan is active. */
    public static boolean hasActivePlan() {
        return isSpecialPlanActive();
    }

    /** The account holds cloud storage, even when the cloud is not in use now. */
    public static boolean hasCloudAccount() {
        // spaceLimit is 0 when no user info is stored, so a logged-out user never counts here.
        return getSpaceLimit() > 0;
    }

    /** A permanent purchase is bound to the account. */
    public static boolean isLifetimeBound() {
        return isVip();
    }

    /** A subscription bound to the account is still valid. */
    public static boolean isSubscriptionBound() {
        // Unlike isPremiumActive, any product id counts here, including the empty one from a
        // start-date plan; only the date must be after now.
        SubscriptionPlan plan = getPlanData();
        return plan != null && plan.expireDate.compareTo(new Date()) > 0;
    }

    /** Some membership (permanent or a valid subscription) is bound to the account. */
    public static boolean isMembershipBound() {
        return isLifetimeBound() || isSubscriptionBound();
    }

    /** Logged in with an active cloud plan: synced items go through the cloud. */
    public static boolean isCloudAvailable() {
        // Needs both a stored JWT and an active cloud plan; stored plan data without a JWT is not
        // enough.
        return AppPrefs.getJwtToken() != null && isPremiumActive();
    }

    /**
     * Sends a named account action. For one billing channel the work runs as CloudActionTask,
     * launched on the blocking IO dispatcher with the JWT, action, this utility and the callback.
     * For every other channel the callback is wrapped in CallbackTask(6, ...) and given to the
     * billing executor instead. The launch path returns without waiting for the task.
     */
    public final void requestCloudAction(String jwt, String action, Function4 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        if ("AliWei".equals(BillingManager.channel)) {
            kotlinx.coroutines.BuildersKt.launch(app.ui3.BlockingDispatcher.io, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CloudActionTask(jwt, action, this, callback, null, 15));
            return;
        }
        BillingManager.executor.execute(new CallbackTask(6, callback));
    }

    /**
     * Fetches the current user from getUserInfov2/ with the stored JWT. It returns true only when
     * the server answered with result ok and the user was stored. With no JWT it returns false at
     * once, with no request and no notification. Every other path that returns normally posts
     * CloudUserInfoRefreshNotification first. Exceptions from reading the body, parsing or
     * preferences are rethrown unchanged through sneakyThrow.
     */
    public final boolean refreshUserInfo() {
        try {
            // Captured before the fetch so that, once the new user is stored, a change from an
            // inactive to an active plan can be detected.
            boolean wasPremium = isPremiumActive();
            SharedPreferences preferences = AppPrefs.preferences;
            String jwtToken = AppPrefs.getJwtToken();
            boolean refreshed = false;
            if (jwtToken == null) {
                return false;
            }
            String url = AppPrefs.getServerUrl().concat("getUserInfov2/");
            Map body = com.google.android.gms.internal.measurement.t_2.m("jwt", jwtToken);
            RequestBody.Companion companion = RequestBody.Companion;
            String json = new JSONObject(body).toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            MediaType mediaType = JsonMediaType.JSON;
            companion.getClass();
            Request request = AsyncUtils.buildPostRequest(url, companion.create(json, mediaType));
            Response response = null;
            try {
                response = CommonUtilKt.executeRequest(this.httpClient, request);
            } catch (Throwable e) {}
            // Client errors (4xx) are treated like a missing response
            if (response != null && response.code() / 100 != 4) {
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                String responseText = responseBody.string();
                String tag = CloudStatusUtility.TAG;
                AppLogger.log(tag, responseText);
                JSONObject object = null;
                try {
                    object = new JSONObject(responseText);
                } catch (Throwable e) {}
                if (object != null) {
                    // An errorMessage field takes priority over result. The message goes to
                    // handleErrorMessage, which can itself clear the login or refresh again, and
                    // refreshed stays false.
                    if (CommonUtilKt.getStringOrNull("errorMessage", object) != null) {
                        String errorMessage = CommonUtilKt.getStringOrNull("errorMessage", object);
                        Intrinsics.checkNotNull(errorMessage);
                        AppLogger.log(tag, "errorMessage:".concat(errorMessage));
                        String message = CommonUtilKt.getStringOrNull("errorMessage", object);
                        Intrinsics.checkNotNull(message);
                        handleErrorMessage(message);
                    } else if (Intrinsics.areEqual(object.getString("result"), "ok")) {
                        Object jsonCompanion = JsonValue.Companion;
                        JSONObject userJson = object.getJSONObject("user");
                        Intrinsics.checkNotNullExpressionValue(userJson, "getJSONObject(...)");
                        CloudUserInfo userInfo = UserInfoParser.parse(new JsonValue(userJson));
                        SharedPreferences sharedPreferences = AppPrefs.preferences;
                        AppPrefs.setCloudUserInfo(userInfo);
                        Date expireDate = userInfo.expireDate;
                        // A stored expiry for which compareToNow is negative also drops the cloud
                        // update date.
                        if (expireDate != null && AppUtils.compareToNow(expireDate) < 0) {
                            AppPrefs.setCloudUpdateDate(null);
                        }
                        // Callbacks are registered only on the change from inactive to active, so
                        // refreshing an account that is already active does not register them
                        // again.
                        if (!wasPremium && isPremiumActive()) {
                            CloudSyncManager.Companion events = CloudSyncManager.Companion;
                            CloudSyncManager.INSTANCE.registerCallbacks();
                        }
                        refreshed = true;
                    }
                } else {
                    AppLogger.log("refreshUserInfo fail jsonString ", responseText, tag);
                }
            } else {
                // Only a missing response or a 4xx reply sets the failure flag; a 5xx reply or an
                // unparseable body does not.
                CommonUtilKt.setRequestFailed(true);
            }
            AppUtils.postNotification("CloudUserInfoRefreshNotification", EventBus.INSTANCE, null);
            return refreshed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The unchecked cast to T lets a
     * checked exception pass without being declared. The RuntimeException return type is never
     * produced; it only lets callers write throw sneakyThrow(...) to end the flow.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
