/*
 * Serves as an OkHttp callback for a request whose result nobody reads: a failure becomes a
 * warning in the log, and a response is only closed.
 */
package app.support;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a request nobody waits for. Kind 13: the cloud log report
 * (CloudStatusUtility's cloudReportLog/ post): a failure is logged, an answer is closed.
 */
public final class ResponseHandler implements Callback {
    public final int kind;

    public ResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("CloudStatusUtility", "cloudReportLog failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing the response releases its connection back to OkHttp. The body is never read.
        response.close();
    }
}
