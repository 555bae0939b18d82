/*
 * Carries one HTTP outcome: the error, the body bytes and the okhttp Response, with metadata left
 * settable afterwards.
 */
package app.ui3;

import okhttp3.Response;

public final class HttpResult {
    public final byte[] body;
    public final Throwable error;
    public JsonValue metadata;
    public final Response response;

    public HttpResult(Throwable th, byte[] bArr, Response httpResponse) {
        this.error = th;
        this.body = bArr;
        this.response = httpResponse;
    }
}
