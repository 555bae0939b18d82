/*
 * One OkHttpClient with default settings, created when the class loads.
 */
package shared;

import okhttp3.OkHttpClient;

/** The shared okhttp client. */
public final class HttpClients {
    public static final OkHttpClient client = new OkHttpClient();

    private HttpClients() {
    }
}
