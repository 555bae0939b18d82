/*
 * OkHttp calls these methods on its own threads, so fail posts all alert and result work to the
 * main looper, while a parsed reply goes to a PurchaseTask on the IO dispatcher. Only failures
 * call onResult here; on success the block is passed to PurchaseTask with the product, billing and
 * activity, and that task finishes the purchase.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import org.json.JSONObject;

import alert2.AlertViewController;
import app.billing.BillingManager;
import app.billing.MembershipProduct;
import app.ui3.ConstraintBlock;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import renralix.PurchaseTask;

/**
 * The server's answer to an Alipay order (aliPayCreateOrder/, AliPayPurchaseHandler; kind 21): the
 * order reply goes to PurchaseTask 5 (pay with Alipay, then bind the receipt), off the main thread.
 * A failed request or an unreadable reply shows its error on the progress alert and ends the
 * purchase through the fragment's result block.
 */
public final class HttpRequestBuilder implements Callback {
    private final ConstraintBlock onResult;
    private final MembershipProduct product;
    private final AlertViewController alert;
    private final FragmentActivity activity;
    private final BillingManager billing;
    public final int kind;

    public HttpRequestBuilder(ConstraintBlock onResult, MembershipProduct product, AlertViewController alert,
                              FragmentActivity activity, BillingManager billing, int kind) {
        this.onResult = onResult;
        this.product = product;
        this.alert = alert;
        this.activity = activity;
        this.billing = billing;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONObject reply;
        // try-with-resources closes the body on every path; a null body becomes an empty string,
        // which JSONObject rejects, so it ends in fail just like malformed JSON.
        try (ResponseBody body = response.body()) {
            reply = new JSONObject(body == null ? "" : body.string());
        } catch (Exception e) {
            fail(e.getLocalizedMessage());
            return;
        }
        // Each reply gets a fresh ObjectRef; the launch uses GlobalScope, so the task is not
        // cancelled when the activity goes away.
        PurchaseTask pay = new PurchaseTask(reply, activity, new kotlin.jvm.internal.Ref.ObjectRef(), onResult, product, billing, null, 5);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, pay);
    }

    private void fail(String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null message keeps the alert's current subtitle, but the result block still
            // receives false.
            if (message != null) alert.setSubtitle(message);
            onResult.invoke(Boolean.FALSE);
        });
    }
}
