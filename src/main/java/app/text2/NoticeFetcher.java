/*
 * Downloads a URL through one shared OkHttp client and hands the outcome, as an HttpResult, to a
 * new ActionHandler built with the channels and the callback. Success and failure both reach that
 * handler on the main thread through a posting Handler.
 */
package app.text2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import app.sticker.ui.ActionHandler;
import app.ui3.HttpResult;
import kotlin.jvm.functions.Function2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the program's notice file and picks the notices of the given channels (kind 1: the
 * JSON notice file, read by ActionHandler 5, which also records the versions shown). The
 * callback runs on the main thread.
 */
public final class NoticeFetcher implements NetworkLoader {
    /**
     * A single client serves all instances, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public final List<String> channels;
    public final int kind;

    public NoticeFetcher(List<String> channels, int kind) {
        this.channels = channels;
        this.kind = kind;
    }

    public void fetch(String url, Function2 callback) {
        // fetch and load make exactly the same call.
        load(url, callback);
    }

    @Override
    public void load(String url, Function2 callback) {
        // The Handler is created on the calling thread but bound to the main looper, so the posts
        // below run on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure gives a result carrying the exception, with no bytes and no
                // response.
                main.post(() -> new ActionHandler(5, channels, callback).invoke(new HttpResult(e, null, null)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The whole body is read on OkHttp's callback thread before posting. A non-2xx
                // status or a missing body leaves the bytes null.
                byte[] bytes = response.isSuccessful() && body != null ? body.bytes() : null;
                // Null bytes become an IOException carrying the status code, for example "HTTP
                // 404".
                Throwable error = bytes == null ? new IOException("HTTP " + response.code()) : null;
                // Closing releases the connection, since the bytes are already held in memory.
                response.close();
                main.post(() -> new ActionHandler(5, channels, callback).invoke(new HttpResult(error, bytes, response)));
            }
        });
    }
}
