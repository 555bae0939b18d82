/*
 * OkHttp callback that passes a response body's byte stream to an EventSink, or null when the call
 * fails, the status is unsuccessful or there is no body.
 */
package app.evnemex.picker;

import java.io.IOException;

import app.ui3.EventSink;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Kind 5: Nearby Drop's thumbnail fetch from the sender (MultiStepAction 3, host = the
 * NearDropManager asking). The answer's body stream goes to the sink; a failed or refused request
 * gives null, and the receiver keeps the thumbnail it has.
 */
public final class ResponseHandler implements Callback {
    public final int kind;
    public final Object host;
    public final EventSink sink;

    public ResponseHandler(int kind, Object host, EventSink sink) {
        this.kind = kind;
        this.host = host;
        this.sink = sink;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sink.emit(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            // The response stays open, since closing it would close the stream the sink receives.
            sink.emit(body.byteStream());
        } else {
            // Released at once, since nothing will read this body.
            response.close();
            sink.emit(null);
        }
    }
}
