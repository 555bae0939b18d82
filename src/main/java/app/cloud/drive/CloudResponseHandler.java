/*
 * Turns the HttpResult of a Box upload pre-flight into exactly one emit or emitError on the held
 * EventSink. The checks run in order: a transport error first, then status 200, then 409 with a
 * body. Everything else, including a missing response, ends as an error.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import java.net.HttpURLConnection;

/**
 * The answer to a Box upload pre-flight (OPTIONS files/content, DispatchLambda 4): 200 emits null (the name is
 * free), 409 emits the id of the file already there under that name, anything else is an error.
 */
public final class CloudResponseHandler implements Function1 {
    private final EventSink emitter;

    public CloudResponseHandler(EventSink emitter, BoxCloudService uploader) {
        this.emitter = emitter;
    }

    @Override
    public Object invoke(Object object) {
        HttpResult result = (HttpResult) object;
        Response response = result.response;
        if (result.error != null) {
            emitter.emitError(result.error);
        } else if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
            emitter.emit(null);
        } else if (response != null && response.code() == HttpURLConnection.HTTP_CONFLICT && result.body != null) {
            emitter.emit(new JsonValue(result.body).getChild("context_info").getChild("conflicts").getChild("id").toStringOrNull());
        } else {
            CommonUtilKt.logDebug("BoxCloudService", "box upload preflight unknown status " + (response != null ? response.code() : null));
            emitter.emitError(new CloudDriveError("box upload preflight error", 0));
        }
        // The return value is just Unit; the outcome travels only through the emitter.
        return Unit.INSTANCE;
    }
}
