/*
 * Builds a JSON body with the recovery address, the real passcode and the language code, posts it
 * through a shared OkHttp client without blocking, and hands the outcome to finish. finish updates
 * the alert on the main thread. invoke returns at once; the alert changes later, from the network
 * callback.
 */
package app.recovery;

import alert2.AlertViewController;
import android.os.Handler;
import android.os.Looper;
import app.passcode.PasscodeStore;
import app.prefs.AppPrefs;
import app.ui3.Localizer;
import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Runs once the "Sending Passcode to Recovery Email" alert is on screen (kind 0 from the
 * calculator lock, 1 from the keypad lock): asks the program's server to mail the real passcode to
 * the recovery address, then shows the outcome on the alert and closes it after two seconds.
 */
public final class RecoveryEmailCallback implements Function0 {
    /**
     * One client serves every instance, so connections and threads are shared between requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String email;
    private final AlertViewController alert;
    private final int kind;

    public RecoveryEmailCallback(String email, AlertViewController alert, int kind) {
        this.email = email;
        this.alert = alert;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        String body;
        try {
            body = new JSONObject()
                    .put("email", email)
                    .put("passcode", String.valueOf(PasscodeStore.getRealPasscode()))
                    .put("languageCode", AppPrefs.INSTANCE.getSupportedLanguageCode())
                    .toString();
        } catch (org.json.JSONException e) {
            // JSONException is checked and invoke cannot declare it, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The address is the stored server prefix with sendPasscodeMail/ appended.
        Request request = new Request.Builder()
                .url(AppPrefs.INSTANCE.getServerEndpointPrefix() + "sendPasscodeMail/")
                .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")))
                .build();
        // enqueue runs the call on OkHttp's own threads, and the callbacks below run there too,
        // not on the main thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When the exception has no message, finish shows the localized "Network not
                // available" text instead.
                finish(false, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The body is never read. Closing the response releases the connection, and the
                // status code can still be read afterwards.
                response.close();
                // Any status outside 2xx, for example 500, is shown as "HTTP 500".
                finish(ok, ok ? null : "HTTP " + response.code());
            }
        });
        return Unit.INSTANCE;
    }

    private void finish(boolean sent, String error) {
        // Posted to the main looper because the alert is a view and the network callbacks run off
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            alert.setLoading(false);
            if (sent) {
                alert.showSuccessIcon();
                alert.setMessage(Localizer.localize("Passcode has been sent to Recovery Email"));
            } else {
                alert.showFailureIcon();
                alert.setMessage(error != null ? error : Localizer.localize("Network not available"));
            }
            // The alert closes after 2000 ms whether the send succeeded or failed.
            alert.dismiss(2000, null);
        });
    }
}
