package app.feedback;

import android.util.Log;

import com.google.android.gms.internal.measurement.t_2;

import fq.e0_2;
import fq.i0_2;

import java.io.IOException;

import app.tasks.ExceptionCoroutine;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import ke.Logger2;
import jq.g_2;
import kp.l_2;
import lp.j_2;
import vp.x_2;

/**
 * Callback object shared by two request paths; kind 0 selects the first path, and any other value
 * selects the postJsonRequest path with its logging.
 */
public final class SyncStatus implements fq.e_2 {
    public final l_2 listener;

    public final int kind;

    public SyncStatus(l_2 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void l(fq.d_2 call, IOException e) {
        switch (this.kind) {
            case 0:
                CommonUtilKt.refreshServerEndpoint(true);
                x_2.d(x_2.c(), new ErrorReportCoroutine(this.listener, e, null, 0));
                return;
            default:
                t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onFailure, e = " + e);
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onFailure, request = " + ((g_2) call).b);
                x_2.m(x_2.c(), null, new ErrorReportCoroutine(e, null, this.listener, 3), 3);
                return;
        }
    }

    @Override
    public void u(fq.d_2 call, e0_2 response) {
        switch (this.kind) {
            case 0:
                // Client error (4xx)
                if (response.d / 100 == 4) {
                    // Same endpoint refresh as the kind-0 failure path, so a client error and a
                    // transport failure both move to a fresh server endpoint.
                    CommonUtilKt.refreshServerEndpoint(true);
                    x_2.d(x_2.c(), new ResponseCodeCoroutine(this.listener, null, 0));
                    return;
                }
                i0_2 body = response.g;
                // Asserts the body is non-null before reading it; the default branch instead
                // treats a null body as a missing result.
                j_2.d(body);
                String responseText = body.string();
                JsonValue json = JsonValue.INSTANCE;
                String errorMessage = CommonUtilKt.parseJsonOrArray(responseText).getChild("errorMessage").toStringOrNull();
                // A response carrying an errorMessage field is reported through the JSON-result
                // path; without that field it is reported through the response-code path.
                if (errorMessage != null) {
                    x_2.d(x_2.c(), new JsonResultCoroutine(this.listener, errorMessage, null, 0));
                    return;
                } else {
                    x_2.d(x_2.c(), new ResponseCodeCoroutine(this.listener, null, 1));
                    return;
                }
            default:
                i0_2 responseBody = response.g;
                String jsonString = responseBody != null ? responseBody.string() : null;
                if (jsonString != null) {
                    try {
                        x_2.m(x_2.c(), null, new JsonResultCoroutine(jsonString, null, this.listener, 3), 3);
                        return;
                    } catch (Exception e) {
                        t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onResponse, fromJson, e = " + e);
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, request = " + ((g_2) call).b);
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, response = " + response);
                        Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, fromJson, jsonString = " + jsonString);
                        x_2.m(x_2.c(), null, new ExceptionCoroutine(e, null, this.listener, 1), 3);
                        return;
                    }
                }
                // Reached only when the response has no body.
                t_2.z(Log.ERROR, "PVNetwork", "postJsonRequest: onResponse, jsonString is null");
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, request = " + ((g_2) call).b);
                Logger2.forTag("PVNetwork").get().log(Log.ERROR, "postJsonRequest: onResponse, response = " + response);
                x_2.m(x_2.c(), null, new ResponseCodeCoroutine(null, this.listener, 5), 3);
                return;
        }
    }
}
