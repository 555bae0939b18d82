/*
 * Turns the outcome of an OkHttp request into a coroutine launched on a main-thread scope, which
 * hands the outcome to the stored listener. The int kind picks between two behaviours. With kind
 * 0, a transport failure or a 4xx code refreshes the server endpoint, and any other response is
 * checked for an "errorMessage" field. With any other kind, failures and bodiless responses are
 * logged under the "PVNetwork" tag, and the raw body text is passed on as it is. Each callback
 * returns right after its launch, so the listener always runs later and never on the OkHttp
 * callback thread.
 */
package app.feedback;

import android.util.Log;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import app.tasks.ExceptionCoroutine;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import logging.Logger2;
import okhttp3.internal.connection.RealCall;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

public final class SyncStatus implements okhttp3.Callback {
    public final Function1 listener;

    /**
     * Selects the branch in both callbacks: 0 takes the endpoint-refresh path and every other
     * value takes the logging path.
     */
    public final int kind;

    public SyncStatus(Function1 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        switch (this.kind) {
            case 0:
                // Refreshes the endpoint on the network thread before the error coroutine is
                // queued, so the refresh never waits on the main thread.
                CommonUtilKt.refreshServerEndpoint(true);
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorReportCoroutine(this.listener, e, null, 0));
                return;
            default:
                // Logs the exception once here, then logs the original request separately through
                // Logger2.
                t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onFailure, e = " + e);
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onFailure, request = " + ((RealCall) call).getOriginalRequest());
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorReportCoroutine(e, null, this.listener, 3));
                return;
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        switch (this.kind) {
            case 0:
                // Client error (4xx)
                if (response.code() / 100 == 4) {
                    CommonUtilKt.refreshServerEndpoint(true);
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(this.listener, null, 0));
                    return;
                }
                ResponseBody body = response.body();
                // Throws if the response has no body, so kind 0 treats a bodiless non-4xx response
                // as an error rather than as a missing message.
                Intrinsics.checkNotNull(body);
                // OkHttp lets a body be read only once, so the text is kept here and not read
                // again.
                String responseText = body.string();
                JsonValue json = JsonValue.EMPTY;
                // toStringOrNull yields null when the parsed JSON has no "errorMessage" child, and
                // that routes to the plain success coroutine below.
                String errorMessage = CommonUtilKt.parseJsonOrArray(responseText).getChild("errorMessage").toStringOrNull();
                if (errorMessage != null) {
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JsonResultCoroutine(this.listener, errorMessage, null, 0));
                    return;
                } else {
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(this.listener, null, 1));
                    return;
                }
            default:
                ResponseBody responseBody = response.body();
                // A missing body gives a null string instead of throwing, unlike the kind-0 path.
                String jsonString = responseBody != null ? responseBody.string() : null;
                if (jsonString != null) {
                    try {
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JsonResultCoroutine(jsonString, null, this.listener, 3));
                        return;
                    } catch (Exception e) {
                        // Logs the request, the response and the body text, so the failed payload
                        // can be seen in the logs.
                        t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onResponse, fromJson, e = " + e);
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, request = " + ((RealCall) call).getOriginalRequest());
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, response = " + response);
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, jsonString = " + jsonString);
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExceptionCoroutine(e, null, this.listener, 1));
                        return;
                    }
                }
                // Reached only when the response has no body.
                t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onResponse, jsonString is null");
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, request = " + ((RealCall) call).getOriginalRequest());
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, response = " + response);
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(null, this.listener, 5));
                return;
        }
    }
}
