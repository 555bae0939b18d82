/*
 * Runs one code check from start to finish. It marks the fragment as verifying and redraws its
 * dialog, then posts the typed code and the e-mail field's text as JSON through the shared OkHttp
 * client. It reduces either callback to a single string that is null only on success, and hands
 * that string to the fragment on the main thread.
 */
package app.verification;

import android.os.Handler;
import android.os.Looper;
import app.feedback.FeedbackFragment;
import app.feedback.FeedbackLambda;
import app.feedback.VerificationState;
import app.json.JsonMediaType;
import app.prefs.AppPrefs;
import app.ui3.TimeoutDefaults;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Called when all digits of an e-mail verification code are typed. Kind 8, the feedback screen:
 * the dialog shows "Verifying...", and {email, validCode, createAccount: false} is posted to the
 * program's server ("verifyAuth/", as the account log-in checks a code, without making an account).
 * The server's error message, or null when the code is right, goes on the main thread to the
 * screen's verification result (FeedbackLambda's default case), which sends the feedback or shows
 * "Incorrect verification code".
 */
public final class CodeInputListener implements PureCodeVerificationCodeView.OnInputVerificationCodeListener {
    public final int kind;
    public final FeedbackFragment fragment;

    public CodeInputListener(int kind, FeedbackFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onInputVerificationCode(String code) {
        FeedbackFragment fragment = this.fragment;
        // The step is set before updateDialog so that the redraw shows the verifying state.
        fragment.sendStep = VerificationState.verifyingVerificationCode;
        fragment.updateDialog();
        Map<String, Object> body = new HashMap<>();
        body.put("email", String.valueOf(fragment.getEmailTextField().getText()));
        body.put("validCode", code);
        body.put("createAccount", Boolean.FALSE);
        Request request = new Request.Builder().url(AppPrefs.getServerEndpointPrefix() + "verifyAuth/")
                .post(RequestBody.create(new JSONObject(body).toString(), JsonMediaType.mediaType)).build();
        TimeoutDefaults.defaults.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure always yields a non-null text, using toString when there is no
                // message, because null would mean the code was accepted.
                deliver(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String error;
                try {
                    // A missing body is read as an empty object, which has no errorMessage.
                    JSONObject json = new JSONObject(response.body() != null ? response.body().string() : "{}");
                    // An errorMessage field means the code was rejected; its absence gives null,
                    // the success value.
                    error = json.has("errorMessage") ? json.optString("errorMessage") : null;
                } catch (org.json.JSONException e) {
                    // A body that is not JSON is reported as an error string, never as null.
                    error = "Invalid response";
                }
                deliver(error);
            }
        });
    }

    private void deliver(String error) {
        // OkHttp calls back on its own threads, so the result is posted to the main looper before
        // the fragment is touched.
        new Handler(Looper.getMainLooper()).post(() -> new FeedbackLambda(18, fragment).invoke(error));
    }
}
