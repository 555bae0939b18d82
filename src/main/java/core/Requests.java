/*
 * Builds POST requests and prepares calls on a given client. Request.Builder.url throws
 * IllegalArgumentException for a url that is not valid http or https. newCall only prepares the
 * call; it must still be executed or enqueued.
 */
package core;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okhttp request helpers.
 */
public final class Requests {
    private Requests() {
    }

    public static Request post(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    /** A call of request on client (the second client argument is the same client). */
    public static Call newCall(OkHttpClient client, OkHttpClient sameClient, Request request) {
        return client.newCall(request);
    }
}
