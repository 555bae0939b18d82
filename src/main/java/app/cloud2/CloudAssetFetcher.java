/*
 * Serves as a three-argument callback in one of two modes fixed by the constructor, keeping its
 * five captured objects in loosely typed fields. Mode 0 receives sent and total byte counts, maps
 * them onto the upper half of an asset's progress, and logs throughput once more than 30 seconds
 * have passed since the last log, updating shared refs. Mode 1 receives show-deleted, query-limit
 * and date arguments and posts a JSON listAsset request. It stores the URL, parameters, body and
 * request in caller-owned refs and returns the parsed reply only when it reports ok, otherwise
 * null.
 */
package app.cloud2;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody.Companion;
import okhttp3.Request;
import kotlin.jvm.functions.Function3;
import logging.AppLogger;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import net.JsonMediaType;
import app.prefs.AppPrefs;
import okhttp3.Request.Builder;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.vault2.VaultAsset;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

/**
 * Mode 0 reports upload progress of an asset; mode 1 requests the asset list from the cloud.
 */
public final class CloudAssetFetcher implements Function3 {

    /**
     * The holders keep different types in each mode and are cast back in invoke. Their names
     * describe mode 1. In mode 0 they carry the total-bytes ref, the uploader, the asset, the
     * last-log time and the last-log byte count.
     */
    public final Object bodyHolder;
    public final Object config;
    public final int mode;
    public final Serializable paramsHolder;
    public final Serializable requestHolder;
    public final Serializable urlHolder;

    /**
     * The arguments are spread over the holders in exactly the order mode 0 casts them back, so
     * this constructor and that branch must change together.
     */
    public CloudAssetFetcher(DoubleRef totalBytesRef, B2Uploader b2Uploader, VaultAsset vaultAsset, DoubleRef lastTimeRef, LongRef lastBytesRef) {
        this.mode = 0;
        this.urlHolder = totalBytesRef;
        this.bodyHolder = b2Uploader;
        this.requestHolder = vaultAsset;
        this.paramsHolder = lastTimeRef;
        this.config = lastBytesRef;
    }

    /**
     * Argument types depend on the mode and are cast without checks, so a wrong type fails with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        switch (i) {
            case 0: {
                DoubleRef totalBytesRef = (DoubleRef) this.urlHolder;
                B2Uploader b2Uploader = (B2Uploader) this.bodyHolder;
                VaultAsset vaultAsset = (VaultAsset) this.requestHolder;
                DoubleRef lastTimeRef = (DoubleRef) this.paramsHolder;
                LongRef lastBytesRef = (LongRef) this.config;
                ((Float) obj).floatValue();
                Long sent = (Long) obj2;
                long sentBytes = sent;
                Long total = (Long) obj3;
                long totalBytes = total;
                // Records the total in the shared ref on every call, not only when logging.
                totalBytesRef.element = total.doubleValue();
                // Halves the sent fraction and adds 0.5, so this phase reports from 0.5 to 1.0.
                // For example, 25 of 100 bytes gives 0.625, and all 100 bytes give 1.0.
                b2Uploader.updateAssetProgress(sent.floatValue() / total.floatValue() / 2.0F + 0.5F, vaultAsset);
                // Throttles logging: a line is written only when more than 30 seconds separate the
                // current epoch seconds from the stored last-log time.
                if (CommonUtilKt.toEpochSeconds(new Date()) - lastTimeRef.element > 30.0) {
                    double speed = Long.valueOf(sentBytes - lastBytesRef.element).doubleValue()
                            / (t_2.a() - lastTimeRef.element);
                    // Moving both markers forward makes the next speed figure cover only the bytes
                    // sent since this log.
                    lastBytesRef.element = sentBytes;
                    lastTimeRef.element = t_2.a();
                    CommonUtilKt.logDebug("B2Utility", "uploading... speed " + speed + " progress " + sentBytes + " / " + totalBytes);
                }
                return Unit.INSTANCE;
            }
            default: {
                ObjectRef urlRef = (ObjectRef) this.urlHolder;
                ObjectRef paramsRef = (ObjectRef) this.paramsHolder;
                ObjectRef bodyRef = (ObjectRef) this.bodyHolder;
                ObjectRef requestRef = (ObjectRef) this.requestHolder;
                CloudSyncManager cloudSyncManager = (CloudSyncManager) this.config;
                Boolean showDeleted = (Boolean) obj;
                Integer queryLimit = (Integer) obj2;
                Date date = (Date) obj3;
                String tag = CloudSyncManager.logTag;
                SharedPreferences preferences = app.prefs.AppPrefs.preferences;
                // The URL, parameters, body and request are written into the caller's refs as they
                // are built, so the caller can read them after the call.
                urlRef.element = AppPrefs.getServerEndpointPrefix().concat("listAsset/");
                String jwt = AppPrefs.getJwtToken();
                Pair jwtPair = new Pair("jwt", jwt);
                Integer version = 2;
                Pair versionPair = new Pair("version", version);
                JsonValue asset = null;
                // The date is sent as epoch seconds from CommonUtilKt.toEpochSeconds; without a
                // date the value is null.
                Double updateTime = date != null ? Double.valueOf(CommonUtilKt.toEpochSeconds(date)) : null;
                Map assetParams = MapsKt.mapOf(new Pair("update_time", updateTime), new Pair("show_deleted", showDeleted),
                        new Pair("query_limit", queryLimit));
                paramsRef.element = MapsKt.mapOf(jwtPair, versionPair, new Pair("asset", assetParams));
                String string = new JSONObject((Map) paramsRef.element).toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                MediaType mediaType = JsonMediaType.JSON;
                bodyRef.element = okhttp3.RequestBody.create(string, mediaType);
                Builder httpRequestBuilder = new Builder();
                httpRequestBuilder.url((String) urlRef.element);
                httpRequestBuilder.post((RequestBody) bodyRef.element);
                Request httpRequest = httpRequestBuilder.build();
                requestRef.element = httpRequest;
                byte[] bytes;
                // Any failure while executing the request or reading the body is swallowed and
                // treated like an empty reply.
                try {
                    Response response = CommonUtilKt.executeRequest(cloudSyncManager.httpClient, httpRequest);
                    if (response != null) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            bytes = responseBody.bytes();
                        } else {
                            bytes = null;
                        }
                    } else {
                        bytes = null;
                    }
                } catch (Throwable ignored) {
                    bytes = null;
                }
                JsonValue jsonValue;
                if (bytes != null) {
                    try {
                        jsonValue = new JsonValue(bytes);
                    } catch (Throwable ignored) {
                        jsonValue = null;
                    }
                } else {
                    jsonValue = null;
                }
                // A reply with an errorMessage is logged and passed to CloudStatusUtility, and the
                // method returns null. A reply whose result is anything but ok also returns null,
                // without logging.
                if (jsonValue != null) {
                    if (jsonValue.getChild("errorMessage").toStringOrNull() != null) {
                        Object url = urlRef.element;
                        String errorMessage = jsonValue.getChild("errorMessage").toStringOrEmpty();
                        AppLogger.log(tag, "processCloudDownloadJson:" + url + errorMessage);
                        CloudStatusUtility.instance.handleErrorMessage(jsonValue.getChild("errorMessage").toStringOrEmpty());
                    } else if (jsonValue.getChild("result").toStringOrEmpty().equals("ok")) {
                        asset = jsonValue;
                    }
                } else {
                    // Only an unreadable or unparseable reply logs the requested update time.
                    AppLogger.log(tag,
                            "getAssetArrayFromCloud error update_time: "
                            + String.valueOf(date != null ? Double.valueOf(CommonUtilKt.toEpochSeconds(date)) : null));
                }
                return asset;
            }
        }
    }

    /**
     * Listing constructor; mode is fixed at 1, and each ref is later overwritten by invoke.
     */
    public CloudAssetFetcher(ObjectRef urlRef, ObjectRef paramsRef, ObjectRef bodyRef, ObjectRef requestRef, CloudSyncManager cloudSyncManager) {
        this.mode = 1;
        this.urlHolder = urlRef;
        this.paramsHolder = paramsRef;
        this.bodyHolder = bodyRef;
        this.requestHolder = requestRef;
        this.config = cloudSyncManager;
    }
}
