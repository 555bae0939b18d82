/*
 * Mode 0 handles a token request's reply. On a 200 it adds a "current_time" entry to the token
 * JSON. If the JSON holds an access_token, it passes that token to fetchAccountInfo together with
 * a CallbackLambda that carries the caller's callback and the token data. Every other outcome
 * invokes the callback with two nulls and a CloudDriveError. Mode 1 turns a TimeRange into a ratio
 * and forwards it along with the raw start and end.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.TimeRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import okhttp3.Response;
import java.net.HttpURLConnection;
import kotlin.jvm.internal.Intrinsics;
import app.ui.CallbackLambda;

public final class TokenResponseCallback implements Function1 {
    public final int mode;
    public final Function3 callback;
    public final BoxCloudService cloudService;

    public TokenResponseCallback(BoxCloudService cloudService, Function3 fetchCallback) {
        this.mode = 0;
        this.callback = fetchCallback;
        this.cloudService = cloudService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                HttpResult response = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(response, "response");
                Throwable err = response.error;
                Function3 callback = this.callback;
                // A request error, a status other than 200 and a missing access_token all lead to
                // the same "Failed to get token" error.
                if (err == null) {
                    Response httpResp = response.response;
                    // With no error set, the Response must be non-null; the check throws
                    // otherwise.
                    Intrinsics.checkNotNull(httpResp);
                    if (httpResp.code() == HttpURLConnection.HTTP_OK) {
                        JsonValue tokenData = response.metadata;
                        Intrinsics.checkNotNull(tokenData);
                        Object empty = JsonValue.Companion.getEMPTY();
                        double currentTime = com.google.android.gms.internal.measurement.t_2.a();
                        JsonValue currentTimeValue = new JsonValue(0);
                        currentTimeValue.value = currentTime;
                        // Remember when the token was received.
                        tokenData.put2("current_time", currentTimeValue);
                        String accessToken = tokenData.getChild("access_token").toStringOrNull();
                        if (accessToken != null) {
                            // On this path the callback is not invoked here; it travels inside the
                            // CallbackLambda along with tokenData, which already holds
                            // current_time.
                            this.cloudService.fetchAccountInfo(accessToken, new CallbackLambda(5, callback, tokenData));
                            return Unit.INSTANCE;
                        }
                        callback.invoke(null, null, new CloudDriveError("Failed to get token", 0));
                        return Unit.INSTANCE;
                    }
                }
                callback.invoke(null, null, new CloudDriveError("Failed to get token", 0));
                return Unit.INSTANCE;
            }
            default: {
                TimeRange progress = (TimeRange) obj;
                Intrinsics.checkNotNullParameter(progress, "progress");
                long startVal = progress.start;
                float startFloat = Long.valueOf(startVal).floatValue();
                long endVal = progress.end;
                // This is float division, so start 50 and end 200 give 0.25. An end of 0 gives
                // Infinity, or NaN when start is also 0, and no exception is thrown.
                Float progressPercent = startFloat / Long.valueOf(endVal).floatValue();
                Long startLong = startVal;
                Long endLong = endVal;
                this.callback.invoke(progressPercent, startLong, endLong);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * cloudService stays null because only mode 0 uses it.
     */
    public TokenResponseCallback(Function3 thumbnailCallback) {
        this.mode = 1;
        this.callback = thumbnailCallback;
        this.cloudService = null;
    }
}
