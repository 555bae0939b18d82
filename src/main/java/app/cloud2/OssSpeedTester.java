/*
 * Chooses which OSS endpoint large uploads use: the regular Hangzhou host or the accelerated host.
 * It times a 512,000-byte test upload to each host and judges the speed of finished transfers.
 * prepare runs before a transfer and report after one; both feed checkSpeedShouldChangeTransfer,
 * which moves endpoint between the two hosts. Shared state is endpoint plus two flags:
 * speedCheckPending asks for another test after a switch, and accRetryPending allows a new
 * accelerated trial once two hours have passed since the switch time stored in preferences. Users
 * whose country code is CN or unknown are kept on the regular host.
 */
package app.cloud2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import cn.evnemex.pv.PVApplication;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;
import app.editor2.StringHelpers;
import logging.Logger2;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.vault2.VaultAsset;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.ui3.TimeoutDefaults;
import app.util.StringUtils;
import t3.TransferProgressListener;
import v4.CompletionCallback;
import net.JsonMediaType;
import kotlin.Pair;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OssSpeedTester {
    /**
     * INSTANCE and shared hold the same object, so endpoint and the flags read through either are
     * one state.
     */
    public static final OssSpeedTester INSTANCE = new OssSpeedTester();
    public static final OssSpeedTester shared = INSTANCE;

    /** Chooses the endpoint before a transfer of fileSize bytes (the name the sync uses). */
    public final void prepare(String bucketName, String objectPrefix, long fileSize) throws InterruptedException, JSONException, IOException {
        checkOssSpeedBeforeTransfer(bucketName, objectPrefix, fileSize);
    }

    /** Reports a finished transfer's speed (the name the sync uses). */
    public final void report(double speed) {
        checkOssSpeedAfterTransfer(speed);
    }
    public static final String TAG = "OSSInvaultUtility";

    /**
     * Set after each switch of endpoint so the next large transfer measures again; cleared once a
     * speed check reaches a decision.
     */
    public boolean speedCheckPending;

    /**
     * Host used by checkOssFile and read by the upload callbacks; in this class it changes only
     * through the country checks and the speed checks.
     */
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";

    /**
     * Payload of every test upload; its length also sets how long testUploadSpeed waits.
     */
    public final byte[] testData = new byte[512000];

    /**
     * Time of the last progress write that updateAssetProgress let through, compared with the
     * current epoch seconds.
     */
    public double lastProgressUpdate = com.google.android.gms.internal.measurement.t_2.a();

    /**
     * Starts true so the first large transfer outside CN may try the accelerated host; set again
     * when a slow regular transfer comes within two hours of the last switch.
     */
    public boolean accRetryPending = true;

    /**
     * Whether a synced asset's objects are still in OSS, checked before the sync trusts it: null
     * when every object is there, -404 when one is missing, else the failing status (-1 when the
     * client gives none). A live photo (asset_type 2) has a photo and a video object.
     */
    public static Integer checkOssFile(JsonValue assetJson, JsonValue ossToken) {
        // The object key is user_id/id, and the STS credentials come from the token's Credentials
        // child.
        String bucket = assetJson.getChild("oss_bucket_name").toStringOrEmpty();
        String key = assetJson.getChild("user_id").toStringOrEmpty() + "/" + assetJson.getChild("id").toStringOrEmpty();
        JsonValue credentials = ossToken.getChild("Credentials");
        OSSClient client = new OSSClient(com.bumptech.glide.AppContext.get(), INSTANCE.endpoint, new OSSStsTokenCredentialProvider(
                credentials.getChild("AccessKeyId").toStringOrEmpty(), credentials.getChild("AccessKeySecret").toStringOrEmpty(),
                credentials.getChild("SecurityToken").toStringOrEmpty()), new ClientConfiguration());
        // A live photo checks key/photo then key/video; any other type checks the bare key.
        String[] keys = assetJson.getChild("asset_type").toInt() == 2 ? new String[]{key + "/photo", key + "/video"} : new String[]{key};
        for (String objectKey : keys) {
            try {
                // getResult waits for the request to finish; the first object that fails ends the
                // loop, so later keys are not checked.
                client.asyncGetObject(new com.alibaba.sdk.android.oss.model.GetObjectRequest(bucket, objectKey), null).getResult();
            } catch (Throwable e) {
                // The service error may arrive wrapped, so its cause is examined when present. A
                // 404 becomes -404, other service statuses are returned unchanged, and any other
                // failure, such as a network error, gives -1.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof com.alibaba.sdk.android.oss.ServiceException) {
                    int status = ((com.alibaba.sdk.android.oss.ServiceException) cause).getStatusCode();
                    return status == 404 ? -404 : status;
                }
                return -1;
            }
        }
        return null;
    }

    public OssSpeedTester() {
        // Every byte of the test payload is set to 1 once, at construction.
        Arrays.fill(this.testData, (byte) 1);
    }

    /**
     * Sends an upload or download speed event keyed by country and label. For example, country US
     * and label photo on the accelerated host give speed_US_photo_acc. Nothing is sent when the
     * country code is null.
     */
    public static final void reportSpeed(OssSpeedTester ossSpeedTester, boolean isUpload, String str, double speed) {
        String strFetchCountryCode = CommonUtilKt.fetchCountryCode();
        if (strFetchCountryCode != null) {
            String strConcatFour = StringHelpers.concatFour("speed_", strFetchCountryCode, "_", str);
            String key = ossSpeedTester.endpoint.equals("oss-accelerate.aliyuncs.com") ? StringUtils.concat(strConcatFour, "_acc") : strConcatFour;
            Map mapD = kotlin.collections.MapsKt.mapOf(new Pair(key, Double.valueOf(speed)));
            String str2 = isUpload ? "oss_upload_speed" : "oss_download_speed";
            Logger2 logger2 = Analytics.eventSink;
            CommonUtilKt.logAnalyticsEvent(str2, mapD);
        }
    }

    /**
     * Outside CN a measured speed may move the endpoint. In CN, or with no country code, the
     * regular host is forced and neither flag changes.
     */
    public final void checkOssSpeedAfterTransfer(double nowSpeed) {
        String strFetchCountryCode = CommonUtilKt.fetchCountryCode();
        if (strFetchCountryCode != null && !strFetchCountryCode.equals("CN")) {
            checkSpeedShouldChangeTransfer(nowSpeed);
            return;
        }
        this.endpoint = "oss-cn-hangzhou.aliyuncs.com";
        String message = "checkOssSpeedAfterTransfer: location not use acc locationCode:".concat(strFetchCountryCode == null ? "null" : strFetchCountryCode);
        CommonUtilKt.logDebug(TAG, message);
    }

    public final void checkOssSpeedBeforeTransfer(String bucketName, String objectPrefix, long fileSize) throws InterruptedException, JSONException, IOException {
        // Only large transfers are worth a speed test
        if (fileSize < 6000000) {
            return;
        }
        String strFetchCountryCode = CommonUtilKt.fetchCountryCode();
        // Countries without acceleration go back to the regular host before any test is run.
        if (strFetchCountryCode == null || strFetchCountryCode.equals("CN")) {
            this.endpoint = "oss-cn-hangzhou.aliyuncs.com";
            CommonUtilKt.logDebug(TAG,
                    "checkOssSpeedBeforeTransfer: location not use acc locationCode:"
                    .concat(strFetchCountryCode == null ? "nil" : strFetchCountryCode));
            return;
        }
        // On the accelerated host only a pending post-switch check runs. It times the accelerated
        // host alone and lets checkSpeedShouldChangeTransfer keep or leave it.
        if (this.endpoint.equals("oss-accelerate.aliyuncs.com")) {
            if (this.speedCheckPending) {
                checkSpeedShouldChangeTransfer(testUploadSpeed(bucketName, objectPrefix, true));
            }
            return;
        }
        boolean accTestDue;
        // A retry is due only while accRetryPending holds and either no switch time is stored or
        // at least 7200 seconds have passed since it.
        if (this.accRetryPending) {
            Date datePref = CommonUtilKt.getDatePref(AppPrefs.preferences, "SETTING_LAST_CHANGE_TO_ACC_SPEED_TEST_DATE");
            accTestDue = datePref == null || CommonUtilKt.secondsBetween(new Date(), datePref) >= 7200.0d;
        } else {
            accTestDue = false;
        }
        if (!this.speedCheckPending && !accTestDue) {
            return;
        }
        // Both hosts are timed with real uploads, so this costs two test uploads. A failed token
        // fetch makes that host's speed 0.
        double accSpeed = testUploadSpeed(bucketName, objectPrefix, true);
        double normalSpeed = testUploadSpeed(bucketName, objectPrefix, false);
        UploadLimits uploadLimits = UploadLimits.INSTANCE;
        // Speeds are truncated to int before comparing, so 80000.9 counts as 80000. The switch
        // needs the regular host at or below maxEntries and the accelerated host above maxBytes.
        if (uploadLimits.maxEntries >= Double.valueOf(normalSpeed).intValue() && uploadLimits.maxBytes < Double.valueOf(accSpeed).intValue()) {
            this.endpoint = "oss-accelerate.aliyuncs.com";
            this.speedCheckPending = true;
            SharedPreferences sharedPreferences = AppPrefs.preferences;
            Date date = new Date();
            SharedPreferences.Editor editorEdit = AppPrefs.preferences.edit();
            Intrinsics.checkNotNullExpressionValue(editorEdit, "edit(...)");
            // The switch time is saved so both checks measure the two-hour window from it.
            CommonUtilKt.putDateOrRemove(editorEdit, "SETTING_LAST_CHANGE_TO_ACC_SPEED_TEST_DATE", date).apply();
            CommonUtilKt.logDebug(TAG, "checkOssSpeedBeforeTransfer: try acc normal_speed:" + normalSpeed + ", acc_speed:" + accSpeed);
            CloudStatusUtility.INSTANCE.reportLog("checkOssSpeedBeforeTransfer", new HashMap(kotlin.collections.MapsKt.toMutableMap(kotlin.collections.MapsKt.mapOf(new Pair("normal_speed", Double.valueOf(normalSpeed)), new Pair("acc_speed", Double.valueOf(accSpeed)), new Pair("action", "tryAcc")))));
            return;
        }
        // No switch: both flags clear. Later large transfers on the regular host then skip testing
        // until a slow reported transfer sets accRetryPending again.
        this.speedCheckPending = false;
        this.accRetryPending = false;
    }

    /**
     * Decides from one measured speed whether to change endpoint. Both flags are cleared first and
     * only the branches below set them again, so an endpoint matching neither host ends with only
     * the cleared flags.
     */
    public final void checkSpeedShouldChangeTransfer(double nowSpeed) {
        this.speedCheckPending = false;
        this.accRetryPending = false;
        if (this.endpoint.equals("oss-cn-hangzhou.aliyuncs.com")) {
            // Above maxEntries, after truncation, the regular host is kept.
            if (UploadLimits.INSTANCE.maxEntries < Double.valueOf(nowSpeed).intValue()) {
                CommonUtilKt.logDebug(TAG, "checkOssSpeedShouldChangeTransfer: good enough " + nowSpeed);
                return;
            }
            SharedPreferences sharedPreferences = AppPrefs.preferences;
            Date datePref = CommonUtilKt.getDatePref(sharedPreferences, "SETTING_LAST_CHANGE_TO_ACC_SPEED_TEST_DATE");
            // Switched within the last two hours: retry the accelerated endpoint later
            if (datePref != null && CommonUtilKt.secondsBetween(new Date(), datePref) < 7200.0d) {
                this.accRetryPending = true;
                return;
            }
            // Otherwise switch to the accelerated host and ask for a confirming test on the next
            // large transfer.
            this.endpoint = "oss-accelerate.aliyuncs.com";
            this.speedCheckPending = true;
            Date date = new Date();
            SharedPreferences.Editor editorEdit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(editorEdit, "edit(...)");
            CommonUtilKt.putDateOrRemove(editorEdit, "SETTING_LAST_CHANGE_TO_ACC_SPEED_TEST_DATE", date).apply();
            CommonUtilKt.logDebug(TAG, "checkOssSpeedShouldChangeTransfer: try acc " + nowSpeed);
            CloudStatusUtility.INSTANCE.reportLog("checkOssSpeedShouldChangeTransfer", new HashMap(kotlin.collections.MapsKt.mapOf(new Pair("normal_speed", Double.valueOf(nowSpeed)), new Pair("action", "tryAcc"))));
            return;
        }
        if (this.endpoint.equals("oss-accelerate.aliyuncs.com")) {
            Date datePref2 = CommonUtilKt.getDatePref(AppPrefs.preferences, "SETTING_LAST_CHANGE_TO_ACC_SPEED_TEST_DATE");
            // Within 7200 seconds of the stored switch, with exactly 7200 still counting, the
            // accelerated host stays only while the truncated speed beats maxBytes.
            if (datePref2 != null && !(CommonUtilKt.secondsBetween(new Date(), datePref2) > 7200.0d)) {
                if (UploadLimits.INSTANCE.maxBytes < Double.valueOf(nowSpeed).intValue()) {
                    CommonUtilKt.logDebug(TAG, "checkOssSpeedShouldChangeTransfer: acc good enough " + nowSpeed);
                    return;
                }
                // Too slow: go back to the regular host, with speedCheckPending set so the next
                // large transfer tests again.
                this.endpoint = "oss-cn-hangzhou.aliyuncs.com";
                this.speedCheckPending = true;
                CommonUtilKt.logDebug(TAG, "checkOssSpeedShouldChangeTransfer: change back to normal " + nowSpeed);
                CloudStatusUtility.INSTANCE.reportLog("checkOssSpeedShouldChangeTransfer", new HashMap(kotlin.collections.MapsKt.mapOf(new Pair("acc_speed", Double.valueOf(nowSpeed)), new Pair("action", "accSlowChangeBack"))));
                return;
            }
            // With no stored switch time, or more than 7200 seconds since it (7300, for example),
            // the regular host returns whatever the speed.
            this.endpoint = "oss-cn-hangzhou.aliyuncs.com";
            this.speedCheckPending = true;
            CommonUtilKt.logDebug(TAG, "checkOssSpeedShouldChangeTransfer: change back to normal, acc for 2 hours " + nowSpeed);
            CloudStatusUtility.INSTANCE.reportLog("checkOssSpeedShouldChangeTransfer", new HashMap(kotlin.collections.MapsKt.mapOf(new Pair("acc_speed", Double.valueOf(nowSpeed)), new Pair("action", "accBack2Hours"))));
        }
    }

    /**
     * Times one upload of testData to the chosen host and returns a rate. Returns 0 when
     * getTestSpeedAuth yields no token.
     */
    public final double testUploadSpeed(String bucketName, String objectPrefix, boolean useAcc) throws InterruptedException, JSONException, IOException {
        JsonValue authData;
        String str = TAG;
        CommonUtilKt.logDebug(str, "getTestForNormalSpeed start ifAcc " + useAcc);
        SharedPreferences sharedPreferences = AppPrefs.preferences;
        // Asks the server for test credentials, sending the JWT and bucket name as a JSON body.
        String strConcat = app.prefs.AppPrefs.getServerEndpointPrefix().concat("getTestSpeedAuth/");
        String strJwtToken = app.prefs.AppPrefs.getJwtToken();
        Map params = kotlin.collections.MapsKt.mapOf(new Pair("jwt", strJwtToken), new Pair("oss_bucket_name", bucketName));
        RequestBody.Companion requestBodyFactory = RequestBody.Companion;
        String string = new JSONObject(params).toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        MediaType mediaType = JsonMediaType.JSON;
        Request httpRequest = AsyncUtils.buildPostRequest(strConcat, requestBodyFactory.create(string, mediaType));
        Response response = CommonUtilKt.executeRequest(TimeoutDefaults.client, httpRequest);
        if (response != null) {
            ResponseBody body = response.body();
            Intrinsics.checkNotNull(body);
            // The body is read once and parsed. A non-JSON body throws JSONException, and so does
            // getString below when result is missing.
            String string2 = body.string();
            JSONObject jSONObject = new JSONObject(string2);
            String syncTag = CloudSyncManager.TAG;
            // The response carries upload credentials, so only its outcome is logged
            AppLogger.log(syncTag, "getTestSpeedAuth:result:" + jSONObject.optString("result"));
            // A server errorMessage goes to CloudStatusUtility.handleErrorMessage and ends the
            // test with no token.
            if (CommonUtilKt.getStringOrNull("errorMessage", jSONObject) != null) {
                String string3 = CommonUtilKt.getStringOrNull("errorMessage", jSONObject);
                Intrinsics.checkNotNull(string3);
                AppLogger.log(syncTag, "getTestSpeedAuth:errorMessage:".concat(string3));
                CloudStatusUtility cloudStatusUtility = CloudStatusUtility.INSTANCE;
                String string4 = CommonUtilKt.getStringOrNull("errorMessage", jSONObject);
                Intrinsics.checkNotNull(string4);
                cloudStatusUtility.handleErrorMessage(string4);
                authData = null;
            } else if (Intrinsics.areEqual(jSONObject.getString("result"), "ok")) {
                JSONObject data = jSONObject.getJSONObject("data");
                Intrinsics.checkNotNullExpressionValue(data, "getJSONObject(...)");
                authData = new JsonValue(data);
            } else {
                authData = null;
            }
        } else {
            authData = null;
        }
        if (authData == null) {
            CommonUtilKt.logDebug(str, "testspeed: no token");
            return 0.0d;
        }
        // A new client per test binds the chosen host to the returned STS credentials.
        String str2 = useAcc ? "oss-accelerate.aliyuncs.com" : "oss-cn-hangzhou.aliyuncs.com";
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        String accessKeyId = authData.getChild("Credentials").getChild("AccessKeyId").toStringOrEmpty();
        String accessKeySecret = authData.getChild("Credentials").getChild("AccessKeySecret").toStringOrEmpty();
        String securityToken = authData.getChild("Credentials").getChild("SecurityToken").toStringOrEmpty();
        OSSStsTokenCredentialProvider oSSStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        PVApplication pVApplication = PVApplication.instance;
        Context context = com.bumptech.glide.AppContext.get();
        OSSClient oSSClient = new OSSClient(context, str2, oSSStsTokenCredentialProvider, clientConfiguration);
        // Each host writes its own fixed object under objectPrefix, so repeated tests overwrite it
        // instead of adding objects.
        String objectKey = objectPrefix.concat(useAcc ? "/testSpeed/speedAcc" : "/testSpeed/speedNormal");
        DoubleRef uploadedBytes = new DoubleRef();
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, this.testData);
        double startTime = com.google.android.gms.internal.measurement.t_2.a();
        Object lock = new Object();
        BooleanRef finished = new BooleanRef();
        // The listener receives uploadedBytes to record progress; the completion callback receives
        // lock and finished, the pair checked below.
        putObjectRequest.setProgressCallback(new TransferProgressListener(14, uploadedBytes));
        oSSClient.asyncPutObject(putObjectRequest, new CompletionCallback(lock, finished));
        // Wait no longer than the upload would take at the minimum normal speed
        synchronized (lock) {
            // If maxEntries were 100000, for example, the limit would be 512000 / 100000 * 1000 =
            // 5120 ms.
            long timeoutMillis = (long) ((double) this.testData.length / UploadLimits.INSTANCE.maxEntries * 1000);
            if (!finished.element) {
                lock.wait(timeoutMillis);
            }
        }
        // Elapsed time is taken from startTime even after a timeout, so a partial upload gives the
        // rate of the bytes recorded so far.
        double elapsed = CommonUtilKt.toEpochSeconds(new Date()) - startTime;
        double d10 = uploadedBytes.element / elapsed;
        CommonUtilKt.logDebug(str, "getTestForNormalSpeed speed " + d10);
        return d10;
    }

    /**
     * Writes progress to the sync state at most once per 0.3 seconds, and only when it differs
     * from the stored ratio by more than 0.01.
     */
    public final void updateAssetProgress(float progress, VaultAsset asset) {
        Intrinsics.checkNotNullParameter(asset, "asset");
        double dEpochSeconds = CommonUtilKt.toEpochSeconds(new Date());
        // Throttle progress writes to one every 0.3 seconds
        if (dEpochSeconds - this.lastProgressUpdate > 0.3d) {
            // A stored ratio of 0.50 and progress of 0.505 differ by 0.005, so nothing is written.
            if (Math.abs(asset.ratio - progress) > 0.01d) {
                asset.ratio = progress;
                CloudSyncManager.instance.getState().update(asset);
            }
            // The timestamp moves even when the write is skipped, so the next write must wait
            // another 0.3 seconds.
            this.lastProgressUpdate = dEpochSeconds;
        }
    }
}
