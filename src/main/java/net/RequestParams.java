/*
 * An immutable pair of status code and OkHttp Headers; getAllHeaders turns the headers into a map
 * for printing.
 */
package net;

import okhttp3.Headers;

/** A response's status code and headers, handed on with its body. */
public final class RequestParams {
    public final int code;
    public final Headers headers;

    public RequestParams(int code, Headers headers) {
        this.code = code;
        this.headers = headers;
    }

    /** Every header as a name to values map (for a log line). */
    public final java.util.Map<String, java.util.List<String>> getAllHeaders() {
        // Null headers give an empty immutable map instead of failing.
        return headers == null ? java.util.Collections.emptyMap() : headers.toMultimap();
    }
}
