package app.ui3;

import app.http.HttpResponse;

/**
 * Response of an HTTP call: body and response, or an error. Metadata is filled in later.
 */
public final class HttpResult {
    public final byte[] body;
    public final Throwable error;
    public JsonValue metadata;
    public final HttpResponse response;

    public HttpResult(Throwable th, byte[] bArr, HttpResponse httpResponse) {
        this.error = th;
        this.body = bArr;
        this.response = httpResponse;
    }
}
