/*
 * Adapts OkHttp call results to a Function1 callback, with two behaviours chosen by caseId. Every
 * outcome is delivered by launching a coroutine on MainScope, so the callback runs on the main
 * dispatcher rather than on OkHttp's worker thread. Case 0 refreshes the server endpoint on
 * network failures and on 4xx responses, and reads an errorMessage field from other responses. The
 * default case logs failures and passes the raw body text on unparsed.
 */
package app.feedback;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.connection.RealCall;

import java.io.IOException;

import logging.Logger2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import network.ErrorNotifier;

import util.BitmapUtils;
import app.ui3.JsonValue;

import kotlinx.coroutines.BuildersKt;

public final class PostJsonCallback2 implements Callback {
    public final Function1 callback;
    public final int caseId;

    public PostJsonCallback2(Function1 callback, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        // caseId selects which of the bundled callbacks this instance runs
        switch (caseId) {
            case 0: {
                // On failure, case 0 refreshes the endpoint first and then reports the IOException
                // to the callback.
                BitmapUtils.refreshServerEndpoint(true);
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorReportCoroutine(callback, error, null, 1));
                return;
            }

            default: {
                // Logs the exception and the original request under the PVNetwork tag before
                // passing the error on. Here ErrorReportCoroutine takes its arguments in a
                // different order than in case 0.
                t_2.z(6, "PVNetwork", "postJsonRequest: onFailure, e = " + error);
                String requestMessage = "postJsonRequest: onFailure, request = " + ((RealCall) call).getOriginalRequest();
                Logger2.withTag("PVNetwork").getLogger().log(6, requestMessage);
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorReportCoroutine(error, null, callback, 2));
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call request, Response response) throws java.io.IOException {
        int caseId = this.caseId;
        Function1 callback = this.callback;
        switch (caseId) {
            case 0:
                // Integer division groups status codes by class. 404/100 is 4, so any code from
                // 400 to 499 takes this branch, while 500/100 is 5 and 200/100 is 2, so those go
                // to body parsing.
                if (response.code() / 100 == 4) {
                    // The body is not read on this path, so the response is closed explicitly to
                    // release the connection.
                    response.close();
                    BitmapUtils.refreshServerEndpoint(true);
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(callback, null, 2));
                } else {
                    ResponseBody body = response.body();
                    // This branch requires a body: a null body fails the check here instead of
                    // reaching the parser.
                    Intrinsics.checkNotNull(body);
                    // OkHttp's string() reads the whole body and closes it, so no separate close
                    // is needed on this path.
                    String json = body.string();
                    JsonValue empty = JsonValue.EMPTY;
                    // A non-null top-level errorMessage is passed on through JsonResultCoroutine.
                    // When it is absent, ResponseCodeCoroutine variant 3 runs instead.
                    String errorMessage = BitmapUtils.parseJsonOrArray(json).getChild("errorMessage").toStringOrNull();
                    if (errorMessage != null) {
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JsonResultCoroutine(callback, errorMessage, null, 1));
                    } else {
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(callback, null, 3));
                    }
                }

                return;

            default: {
                ResponseBody body = response.body();
                String jsonString;
                // A missing body leaves jsonString null and takes the logging branch below.
                if (body != null) {
                    jsonString = body.string();
                } else {
                    jsonString = null;
                }

                if (jsonString != null) {
                    try {
                        // The raw body text is handed on as a string. The try covers only the
                        // launch call.
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JsonResultCoroutine(jsonString, null, callback, 2));
                    } catch (Exception exception) {
                        t_2.z(6, "PVNetwork", "postJsonRequest: onResponse, fromJson, e = " + exception);
                        String requestMessage = "postJsonRequest: onResponse, fromJson, request = " + ((RealCall) request).getOriginalRequest();
                        Logger2.withTag("PVNetwork").getLogger().log(6, requestMessage);
                        String responseMessage = "postJsonRequest: onResponse, fromJson, response = " + response;
                        Logger2.withTag("PVNetwork").getLogger().log(6, responseMessage);
                        String jsonMessage = "postJsonRequest: onResponse, fromJson, jsonString = ".concat(jsonString);
                        Logger2.withTag("PVNetwork").getLogger().log(6, jsonMessage);
                        // After the request, response and body text are logged, the exception is
                        // sent to the callback through ErrorNotifier.
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorNotifier(exception, null, callback, 0));
                    }
                } else {
                    // With no body, the request and response are logged and ResponseCodeCoroutine
                    // variant 4 notifies the callback.
                    t_2.z(6, "PVNetwork", "postJsonRequest: onResponse, jsonString is null");
                    String requestMessage = "postJsonRequest: onResponse, request = " + ((RealCall) request).getOriginalRequest();
                    Logger2.withTag("PVNetwork").getLogger().log(6, requestMessage);
                    String responseMessage = "postJsonRequest: onResponse, response = " + response;
                    Logger2.withTag("PVNetwork").getLogger().log(6, responseMessage);
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResponseCodeCoroutine(null, callback, 4));
                }

                return;
            }
        }
    }
}
