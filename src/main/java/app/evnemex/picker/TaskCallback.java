/*
 * A callback holder whose two untyped slots, target and payload, mean different things depending
 * on the constructor and kind. As an okhttp Callback, kind 5 passes a thumbnail download's body
 * stream or failure to NearDropManager and an EventSink. Any other kind handles the
 * account-deletion response for an AccountDeleter and CloudStatusUtility. parse wraps another
 * ExoPlayer parser and filters its manifest. The OSS callbacks pass upload results to an
 * OssPutObjectTask and the original OSS callback. The other constructors use the slots as plain
 * storage: an asset loader and list for kind 0, a Room database and an identity set for kind 1,
 * and a map with a lazily built snapshot for kind 4.
 */
package app.evnemex.picker;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.android.gms.internal.measurement.t_2;

import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;
import app.ui3.JsonValue;

import app.jobs.BranchedSuspendAction;

import app.garvito.TransferState;
import app.garvito.NearDropManager;

import app.cloud2.ResetStateCoroutine;
import app.cloud2.CloudStatusUtility;

import app.settings.AccountDeleter;

import app.data.HttpRequestBuilder;

import logging.Logger2;

import oss.upload.OssPutObjectTask;

public final class TaskCallback implements Callback, ParsingLoadable.Parser, OSSCompletedCallback {
    /**
     * Only the two okhttp methods switch on this value, and they test only for 5. parse and the
     * OSS methods ignore it.
     */
    public final int kind;
    public Object target;
    public Object payload;

    /**
     * Both slots stay null, so a caller must fill them before any callback that reads them runs.
     */
    public TaskCallback(int i) {
        this.kind = i;
    }

    /** Kind 0, the gallery picker's data source: the system album's assets as last loaded. */
    public ArrayList<app.album5.ImageDecoder> getAssets() {
        return (ArrayList<app.album5.ImageDecoder>) payload;
    }

    /** Kind 0: the loader that fills {@link #getAssets()} for an album and a sort order. */
    public HttpRequestBuilder getLoader() {
        return (HttpRequestBuilder) target;
    }

    /**
     * After this call, getCachedMap throws, because it copies target.
     */
    public void reset() {
        target = null;
        payload = null;
    }

    /**
     * The first call copies target into an unmodifiable map and keeps it in payload. Later calls
     * return that same snapshot. For example, if target is {a=1}, the first call returns {a=1}; if
     * b=2 is then put into target, the next call still returns {a=1}. The method is synchronized,
     * so two threads cannot both build a snapshot.
     */
    public synchronized Map getCachedMap() {
        if (((Map) payload) == null) {
            payload = Collections.unmodifiableMap(new HashMap((HashMap) target));
        }
        return (Map) payload;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 5:
                Logger2.withTag("NearDropManager").getPrinter().log(6, "receiveAsset thumbnail", e);
                NearDropManager nearDropManager = (NearDropManager) target;
                // The error message is saved before the status changes to DONE, so anything that
                // reacts to DONE can already read it.
                nearDropManager.errorMessage = e.getLocalizedMessage();
                nearDropManager.updateStatus(TransferState.DONE);
                ((EventSink) payload).emit(null);
                return;
            // Account deletion failed at the network level. Variant 0 of the reset coroutine is
            // launched on the deleter.
            default:
                Logger2.withTag(CloudStatusUtility.TAG).getPrinter().log(6, "deleteAccount error", e);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope.launchInScope(new SelectionScope(), new ResetStateCoroutine((AccountDeleter) target, null, 0));
                return;
        }
    }

    @Override // ParsingLoadable.Parser (ExoPlayer's FilteringManifestParser)
    public Object parse(Uri uri, java.io.InputStream source) throws IOException {
        // The wrapped parser in target does the actual parsing. This method only filters its
        // result.
        FilterableManifest result = (FilterableManifest) ((ParsingLoadable.Parser) target).parse(uri, source);
        List list = (List) payload;
        // A null or empty key list returns the manifest unchanged. A list such as [k1] returns
        // result.copy([k1]), which keeps only the streams that list names.
        return (list == null || list.isEmpty()) ? result : result.copy(list);
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
    public void onFailure(OSSRequest oSSRequest, ClientException clientException, ServiceException serviceException) {
        ((OSSCompletedCallback) target).onFailure((PutObjectRequest) ((OSSRequest) oSSRequest), clientException, serviceException);
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
    public void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
        // On success, the task in payload and the original callback in target both go to
        // notifyCallback, as the kind 10 constructor arranged.
        OssPutObjectTask.notifyCallback((OssPutObjectTask) payload, (PutObjectRequest) oSSRequest, (PutObjectResult) oSSResult, (OSSCompletedCallback) target);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        String str;
        switch (this.kind) {
            // The body stream goes to the sink without checking the response status. It is not
            // closed here, so whatever receives it must read and close it.
            case 5:
                ((EventSink) payload).emit(response.body().byteStream());
                return;
            // The checks run in order. A non-null errorMessage wins, even when result is "ok", and
            // leads to reset variant 1. Otherwise, any result other than "ok", including a missing
            // one, logs the body and leads to variant 2. Only {"result":"ok"} without an
            // errorMessage reaches BranchedSuspendAction 17. Any throwable, such as a null body or
            // JSON that fails to parse, leads to variant 3.
            default:
                CloudStatusUtility cloudStatusUtility = (CloudStatusUtility) payload;
                AccountDeleter accountDeleter = (AccountDeleter) target;
                try {
                    ResponseBody body = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    str = body.string();
                    JsonValue json = CommonUtilKt.parseJsonOrArray(str);
                    String errorMessage = json.getChild("errorMessage").toStringOrNull();
                    if (errorMessage != null) {
                        CommonUtilKt.logDebug(CloudStatusUtility.TAG, "tryDeleteSelf errorMessage:" + errorMessage);
                        cloudStatusUtility.handleErrorMessage(errorMessage);
                        ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new ResetStateCoroutine(accountDeleter, null, 1));
                    } else if (!json.getChild("result").toStringOrEmpty().equals("ok")) {
                        CommonUtilKt.logDebug(CloudStatusUtility.TAG, "tryDeleteSelf responseJson:" + str);
                        ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new ResetStateCoroutine(accountDeleter, null, 2));
                    } else {
                        ThreadLocal threadLocal3 = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new BranchedSuspendAction(cloudStatusUtility, accountDeleter, null, 17));
                    }
                    return;
                } catch (Throwable th) {
                    t_2.u(CloudStatusUtility.TAG, "deleteAccount error", 6, th);
                    ThreadLocal threadLocal4 = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new ResetStateCoroutine(accountDeleter, null, 3));
                    return;
                }
        }
    }

    /**
     * The general form: the caller decides what target and payload mean for the given kind.
     */
    public TaskCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public TaskCallback(FragmentActivity httpRequestBuilder2) {
        this.kind = 0;
        // The activity is passed to the loader twice, and the asset list starts empty.
        this.target = new HttpRequestBuilder(httpRequestBuilder2, httpRequestBuilder2);
        this.payload = new ArrayList();
    }

    public TaskCallback(androidx.room.RoomDatabase roomDatabase) {
        this.kind = 1;
        this.target = roomDatabase;
        // An identity-based set, so members are compared by reference and not by equals.
        Set identitySet = Collections.newSetFromMap(new IdentityHashMap());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(identitySet, "newSetFromMap(IdentityHashMap())");
        this.payload = identitySet;
    }

    public TaskCallback() {
        this.kind = 4;
        // payload stays null here, so the first getCachedMap call builds the snapshot.
        this.target = new HashMap();
    }

    public TaskCallback(OssPutObjectTask ossPutObjectTask, OSSCompletedCallback oSSCompletedCallback) {
        this.kind = 10;
        // payload holds the upload task and target holds the callback, the reverse of what the
        // names might suggest, and onSuccess reads them that way.
        this.payload = ossPutObjectTask;
        this.target = oSSCompletedCallback;
    }
}
