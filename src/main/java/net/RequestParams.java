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
}
