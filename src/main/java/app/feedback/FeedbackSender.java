/*
 * Every attachment is read fully into memory, base64-encoded and posted on its own, under one
 * random folder shared by the whole report. The returned keys then go into the report post. post
 * sends JSON to the endpoint prefix plus route on the shared client. It turns a failed status, a
 * missing body or an errorMessage reply into an IOException, so any failed attachment stops the
 * report before it is sent.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import app.json.JsonMediaType;
import app.prefs.AppPrefs;
import app.ui3.TimeoutDefaults;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends feedback to the program's server (the work of the shared feedback uploader,
 * SharedCacheHolder.cache: its sendFeedback and uploadBlob). Each attachment is posted on its own
 * as {email, folder, name, data (base64)} to "uploadFeedbackFile/", which answers the stored file's
 * "key"; then {email, content, files (the keys), languageCode, device, system, log} is posted to
 * "sendFeedback/". A reply with an errorMessage (or an HTTP failure) is thrown as an IOException.
 * Both run blocking on the caller's (IO) thread; the continuation is accepted for the suspend
 * shape and not suspended on.
 */
public final class FeedbackSender {
    private FeedbackSender() {
    }

    /**
     * withLog adds the device description as the report's log. progress receives the share of
     * attachments sent so far (0..1, as a Float).
     */
    public static Object sendFeedback(boolean withLog, String email, String content, List attachments, Function1 progress, Continuation completion) throws IOException {
        // One folder value per call, sent with every attachment of this report.
        String folder = UUID.randomUUID().toString();
        JSONArray files = new JSONArray();
        int count = attachments.size();
        for (int i = 0; i < count; i++) {
            Uri uri = (Uri) attachments.get(i);
            // Uploads run one at a time in list order, so the keys in files keep the attachments'
            // order.
            files.put(uploadBlob(uri, uri.getLastPathSegment(), progress, email, folder, completion));
            if (progress != null) {
                // Example: with 4 attachments, progress gets 0.25, 0.5, 0.75 and 1.0; with none,
                // the loop is skipped and progress is never called.
                progress.invoke((float) (i + 1) / count);
            }
        }
        try {
            JSONObject body = new JSONObject().put("email", email).put("content", content).put("files", files)
                    .put("languageCode", AppPrefs.getSupportedLanguageCode())
                    .put("device", Build.MODEL).put("system", "ANDROID " + Build.VERSION.RELEASE);
            if (withLog) {
                body.put("log", Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            }
            // The reply is used only for the error checks inside post.
            post("sendFeedback/", body);
        } catch (JSONException e) {
            // JSON building errors surface as IOException, so callers catch one type.
            throw new IOException(e);
        }
        return Unit.INSTANCE;
    }

    /** Posts one attachment's bytes; returns the key the server stored it under. */
    public static Object uploadBlob(Uri uri, String name, Function1 progress, String email, String folder, Continuation completion) throws IOException {
        Context context = com.bumptech.glide.AppContext.get();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole file is held in memory, and then again as base64, which is about a third
        // larger.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Can not read " + uri);
            }
            byte[] buffer = new byte[65536];
            // Copies in 64 KiB blocks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        try {
            // A URI without a last path segment is sent under the name file.
            JSONObject body = new JSONObject().put("email", email).put("folder", folder).put("name", name != null ? name : "file")
                    .put("data", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            // A reply with no key gives an empty string, which still goes into the report's list.
            return post("uploadFeedbackFile/", body).optString("key");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject post(String route, JSONObject body) throws IOException, JSONException {
        Request request = new Request.Builder().url(AppPrefs.getServerEndpointPrefix() + route)
                .post(RequestBody.create(body.toString(), JsonMediaType.mediaType)).build();
        try (Response response = TimeoutDefaults.defaults.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // Checked before parsing, so a non-JSON error page is reported by its status code.
                throw new IOException("HTTP " + response.code());
            }
            JSONObject answer = new JSONObject(response.body().string());
            // A successful status can still carry errorMessage; its text becomes the exception
            // message.
            if (answer.has("errorMessage")) {
                throw new IOException(answer.optString("errorMessage"));
            }
            return answer;
        }
    }
}
