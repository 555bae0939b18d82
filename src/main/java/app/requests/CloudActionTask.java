/*
 * Runs one server request on a new thread each time it is invoked. It posts the JWT and action as
 * JSON, reads the JSON answer, and judges success by its errorMessage and result fields. On
 * success it refreshes the user info, then posts all four values to the callback on the main
 * thread. Any failure along the way becomes the error text rather than an exception thrown to the
 * caller.
 */
package app.requests;

import android.os.Handler;
import android.os.Looper;

import app.cloud2.CloudStatusUtility;
import app.prefs.AppPrefs;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Kind 15: a membership action on the program's server for the AliWei channel (requestCloudAction):
 * posts {"jwt", "action"} to the receipt endpoint the AliPay restore uses (bindAliPayReceipt/);
 * "result": "ok" is success, then the user info is refreshed. The callback hears (success, the
 * answer's JSON or null, its errorMessage, the other account's "email") on the main thread.
 * Inferred from the callers (BindResultCallback 1/2, BindingInvoker 1/2): the second value is
 * never read.
 */
public final class CloudActionTask implements Function2<Object, Object, Object> {
    public final String jwt;
    public final String action;
    public final CloudStatusUtility utility;
    public final Function4 callback;
    public final int kind;

    public CloudActionTask(String jwt, String action, CloudStatusUtility utility, Function4 callback, Object continuation, int kind) {
        this.jwt = jwt;
        this.action = action;
        this.utility = utility;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The request blocks, so it runs on its own thread and invoke returns Unit at once.
        new Thread(this::request, "cloudAction").start();
        return Unit.INSTANCE;
    }

    private void request() {
        boolean success = false;
        JSONObject answer = null;
        String error = null;
        String otherAccount = null;
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("jwt", jwt);
            body.put("action", action);
            // The address is the stored server URL with bindAliPayReceipt/ appended.
            Request request = new Request.Builder().url(AppPrefs.getServerUrl() + "bindAliPayReceipt/")
                    .post(RequestBody.Companion.create(new JSONObject(body).toString(), MediaType.Companion.parse("application/json; charset=utf-8"))).build();
            // try-with-resources closes the response even if reading the body fails.
            try (Response response = utility.httpClient.newCall(request).execute()) {
                // A missing body is read as {}, which has no result field and so counts as
                // failure. A body that is not JSON throws and lands in the catch.
                answer = new JSONObject(response.body() != null ? response.body().string() : "{}");
            }
            // optString with a null fallback gives null when the key is absent.
            error = answer.optString("errorMessage", null);
            otherAccount = answer.optString("email", null);
            // Both conditions are needed: {"result": "ok"} succeeds, but any errorMessage makes it
            // fail even next to ok.
            success = error == null && "ok".equals(answer.optString("result"));
            // Runs on the worker thread, before the callback is posted.
            if (success) utility.refreshUserInfo();
        } catch (Throwable t) {
            error = String.valueOf(t.getMessage());
        }
        // Effectively final copies, so the lambda can capture them.
        final boolean done = success;
        final JSONObject json = answer;
        final String message = error, account = otherAccount;
        // The callback runs on the main thread, once per invoke.
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(done, json, message, account));
    }
}
