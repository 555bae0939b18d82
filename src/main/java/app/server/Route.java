/*
 * Binds an HTTP method and a URI prefix to a handler; RoutingServer picks one route per request
 * and calls respond on it.
 */
package app.server;

import app.data.DataReportClient;

import com.google.android.gms.internal.ads.bp_2;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class Route {
    public final HttpMethod method;
    public final DataReportClient handler;
    /**
     * Matched case-sensitively as a prefix of the request URI, with an exact match preferred over
     * other prefixes.
     */
    public final String uriPattern;

    public Route(final HttpMethod method, final String uriPattern, final DataReportClient handler) {
        Intrinsics.checkNotNullParameter((Object)method, "method");
        this.method = method;
        this.uriPattern = uriPattern;
        this.handler = handler;
    }

    public Route(final HttpMethod httpMethod, final String s) {
        this(httpMethod, s, new DataReportClient(27));
    }

    /**
     * RoutingServer passes either the post data or the uploaded-files map, never both; the other
     * argument is null.
     */
    public abstract bp_2 respond(final String p0, final Map<String, String> p1, final HashMap<String, String> p2, final String p3, final Map<String, String> p4);
}
