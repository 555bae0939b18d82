/*
 * Turns OkHttp callbacks into one OutcomeHolder per call, delivered on the given EventSink, with
 * kind choosing the body form. Kind 0 parses a JSON body, while 1 and any other value keep raw
 * bytes and differ only in their log tag. A failure before any response emits null request
 * parameters, the IOException and an empty body.
 */
package app.ui3;

import app.editor2.ViewUtils;
import com.google.android.gms.internal.measurement.t_2;
import java.io.IOException;
import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import net.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetCallback implements Callback {
    public final int kind;
    public final EventSink listener;

    public NetCallback(EventSink listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        switch (kind) {
            case 0:
                // JSON calls get an empty JsonValue and byte-based calls get an empty array, so a
                // network failure never delivers a null body.
                OutcomeHolder outcome = new OutcomeHolder(null, exception, new JsonValue());
                listener.emit(outcome);
                return;
            case 1:
                OutcomeHolder formOutcome = new OutcomeHolder(null, exception, new byte[0]);
                listener.emit(formOutcome);
                return;
            default:
                OutcomeHolder uploadOutcome = new OutcomeHolder(null, exception, new byte[0]);
                listener.emit(uploadOutcome);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        EventSink listener = this.listener;
        // Status code and headers stay null until read, so the error path can tell whether the
        // response got that far.
        RequestParams requestParams = null;
        Throwable error = null;
        switch (kind) {
            case 0:
                byte[] bytes = null;
                JsonValue body = null;
                Throwable failure;
                // A failure while reading or while delivering the result ends up in the shared error path below.
                attempt: {
                    try {
                        ResponseBody throE = response.body();
                        // A missing body leaves bytes null, while the status and headers are still
                        // captured.
                        if (throE != null) {
                            bytes = throE.bytes();
                        }
                        requestParams = new RequestParams(response.code(), response.headers());
                    } catch (Throwable th) {
                        failure = th;
                        break attempt;
                    }
                    try {
                        Object companion = JsonValue.EMPTY;
                        // A null body fails this check and, like a parse failure, goes to the
                        // error path with body still null.
                        Intrinsics.checkNotNull(bytes);
                        body = new JsonValue(bytes);
                        listener.emit(new OutcomeHolder(requestParams, null, body));
                        return;
                    } catch (Throwable throEx) {
                        failure = throEx;
                    }
                }
                // The error path logs the throwable, then the status code when known, then the raw
                // body decoded as UTF-8 when it was read. It then emits whatever parameters and
                // body were obtained, along with the failure. The body is non-null only when emit
                // itself threw.
                HttpClient client = HttpClient.INSTANCE;
                ViewUtils.logMessage("PVAsyncNet error: ", CommonUtilKt.describeThrowable(failure), "PVAsyncNet");
                if (requestParams != null) {
                    t_2.r(requestParams.code, "PVAsyncNet error code: ", "PVAsyncNet");
                }
                if (bytes != null) {
                    Charset charSet = Charsets.UTF_8;
                    String logString = new String(bytes, charSet);
                    CommonUtilKt.logDebug("PVAsyncNet", "PVAsyncNet error responseString: ".concat(logString));
                }
                listener.emit(new OutcomeHolder(requestParams, failure, body));
                return;
            case 1:
                byte[] byteData = null;
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body throws here and is caught, so the outcome carries the error
                    // with null bytes.
                    Intrinsics.checkNotNull(responseBody);
                    byteData = responseBody.bytes();
                } catch (Throwable throEx) {
                    CommonUtilKt.logDebug("PVAsyncNetFormUploadTask", "PVAsyncNet start download fail " + throEx);
                    error = throEx;
                }
                // Status and headers are read after the body attempt and sent either way,
                // alongside the bytes or the caught error.
                RequestParams uploadRequestParams = new RequestParams(response.code(), response.headers());
                listener.emit(new OutcomeHolder(uploadRequestParams, error, byteData));
                return;
            default:
                // Same handling as kind 1, logged under a different tag.
                byte[] byteData2 = null;
                try {
                    ResponseBody responseBody2 = response.body();
                    Intrinsics.checkNotNull(responseBody2);
                    byteData2 = responseBody2.bytes();
                } catch (Throwable throEx) {
                    CommonUtilKt.logDebug("PVAsyncNetUploadTask", "PVAsyncNet start download fail " + throEx);
                    error = throEx;
                }
                RequestParams uploadRequestParams2 = new RequestParams(response.code(), response.headers());
                listener.emit(new OutcomeHolder(uploadRequestParams2, error, byteData2));
                return;
        }
    }
}
