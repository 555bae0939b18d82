/*
 * Turns an okhttp response into one Boolean for the handler, which gets exactly one call per
 * request, from onFailure or from onResponse.
 */
package app.callbacks;

import java.io.IOException;

import app.cloud2.CloudStatusUtility;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * The program server's answer to an account request, by kind: 8 deletes the account
 * (tryDeleteSelf). The handler gets true for a "ok" result; an errorMessage goes to the cloud
 * status handling first, and it, a failed request or an unreadable answer give false. The handler
 * runs on okhttp's thread.
 */
public final class ResponseCallback implements Callback {
    private final int kind;
    private final Function1<Object, ?> handler;
    private final CloudStatusUtility utility;

    @SuppressWarnings("unchecked")
    public ResponseCallback(int kind, Function1<?, ?> handler, CloudStatusUtility utility) {
        this.kind = kind;
        // The unchecked cast lets the handler be called with a Boolean whatever its declared type.
        this.handler = (Function1<Object, ?>) handler;
        this.utility = utility;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.invoke(Boolean.FALSE);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok = false;
        try (ResponseBody body = response.body()) {
            // A missing body parses as an empty string, which JSONObject rejects, so that case
            // lands in the catch and gives false.
            JSONObject json = new JSONObject(body != null ? body.string() : "");
            // isNull is true for both a missing key and a JSON null, so either counts as no error.
            String error = json.isNull("errorMessage") ? null : json.optString("errorMessage");
            if (error != null) {
                utility.handleErrorMessage(error);
            } else {
                // optString gives an empty string when result is missing, so only an exact ok
                // yields true.
                ok = "ok".equals(json.optString("result"));
            }
        } catch (Exception e) {
            ok = false;
        }
        handler.invoke(ok);
    }
}
