/*
 * One mutable class serves both a fluent OkHttp request builder and a drag-selection record; kind
 * says which fields matter. For requests, every setter returns this, method and body always change
 * together through method(), and build() turns the url, headers, method and body into an OkHttp
 * Request.
 */
package c3;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One class, two cases (the int picks):
 * <ul>
 * <li>3: an HTTP request being built for OkHttp: url, headers, method and body, then
 * {@link #build()}.</li>
 * <li>10: the state of a drag selection over a grid: startIndexPath the index path the drag started at,
 * currentIndexPath the one it is over now, d the paths it passed, e the paths selected before it,
 * selectionAction whether it selects or deselects.</li>
 * </ul>
 */
public final class HttpRequestBuilder {
    public final int kind;

    // case 3
    public HttpUrl url;
    /**
     * Starts empty; callers add headers here and build() takes a snapshot of them.
     */
    public Headers.Builder headers = new Headers.Builder();
    /**
     * Defaults to GET so build works even if no method call was made.
     */
    public String method = "GET";
    public RequestBody body;

    // case 10
    public Object startIndexPath;
    public Object currentIndexPath;
    public Object d;
    public Object e;
    public Object selectionAction;

    public HttpRequestBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * The boolean is ignored, so the result equals the one-argument constructor.
     */
    public HttpRequestBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    public HttpRequestBuilder setUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL.
        this.url = HttpUrl.get(url);
        return this;
    }

    public HttpRequestBuilder setUrl(HttpUrl url) {
        this.url = url;
        return this;
    }

    /** A plain GET with no headers beyond OkHttp's own. */
    public HttpRequestBuilder prepare() {
        return get();
    }

    public HttpRequestBuilder get() {
        // GET carries a null body, as OkHttp requires for GET.
        return method("GET", null);
    }

    /** POST with this body. */
    public HttpRequestBuilder setBody(RequestBody body) {
        return method("POST", body);
    }

    /**
     * Setting method and body together means a later get() also drops a body left by setBody.
     */
    public HttpRequestBuilder method(String method, RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    /**
     * A static form of the DELETE change; it returns the same builder it was given.
     */
    public static HttpRequestBuilder delete(HttpRequestBuilder builder) {
        return builder.method("DELETE", null);
    }

    public Request build() {
        // url must be set first, because OkHttp rejects a null url. OkHttp's method() also throws
        // for a body on GET or for a null body on POST.
        return new Request.Builder().url(url).headers(headers.build()).method(method, body).build();
    }
}
