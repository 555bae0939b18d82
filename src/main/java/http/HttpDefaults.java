/*
 * Exposes the shared OkHttp client.
 */
package http;

import app.ui3.TimeoutDefaults;
import okhttp3.OkHttpClient;

/** The HTTP client with the default timeouts that the requests share (app.ui3.TimeoutDefaults.defaults). */
public final class HttpDefaults {
    /**
     * The same instance as TimeoutDefaults.defaults, so its connection pool and timeouts are
     * shared.
     */
    public static final OkHttpClient fileStore = TimeoutDefaults.defaults;

    private HttpDefaults() {
    }
}
