/*
 * Passes request building to AsyncUtils with the same url and body and adds nothing of its own.
 */
package app.prefs;

import app.ui.AsyncUtils;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The program server's request builder (AsyncUtils.buildRequest), under the name cloud sync uses. */
public final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * Returns whatever AsyncUtils builds.
     */
    public static Request buildRequest(String url, RequestBody body) { return AsyncUtils.buildRequest(url, body); }
}
