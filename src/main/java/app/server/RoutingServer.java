/*
 * Serves HTTP by routing each request to one registered Route chosen by method and URI prefix.
 * serve matches a route, stores that route's handler in a thread-local so the temp file manager
 * installed in the constructor creates upload files through it, and only then parses the body. It
 * then matches again, strips the route pattern from the URI to get a resource name, passes
 * parameters, headers and either post data or upload paths to respond, and turns the returned
 * values into a NanoHTTPD response with the route's extra headers.
 */
package app.server;

import kotlin.text.StringsKt;

import app.mp4.BoxComparator;

import com.google.android.gms.internal.ads.bp_2;

import fi.iki.elonen.NanoHTTPD.ResponseException;

import app.firebase.ListUtils;
import app.data.DataReportClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD;

import kotlin.collections.CollectionsKt;

public final class RoutingServer extends NanoHTTPD {
    /**
     * Registered Route objects; their order decides which of several exact matches wins and breaks
     * ties left by the comparator, since sortedWith is a stable sort.
     */
    public final ArrayList handlers = new ArrayList();

    /** The route matched for the request on this thread; its handler stores the uploaded files while the body is parsed. */
    static final ThreadLocal<DataReportClient> CURRENT_HANDLER = new ThreadLocal<>();

    public RoutingServer(final int n) {
        // The int is the port NanoHTTPD listens on.
        super(n);
        // Each connection stores uploads through the handler of the route its request matched.
        setTempFileManagerFactory(() -> new TempFileManager() {
            // Forwards cleanup to the handler of the route matched on this thread; does nothing if
            // no route has been set here.
            public void clear() { DataReportClient h = CURRENT_HANDLER.get(); if (h != null) h.clear(); }
            // parseBody calls this for each uploaded file, so it depends on serve having set
            // CURRENT_HANDLER earlier on the same thread.
            public TempFile createTempFile(String name) throws Exception { return CURRENT_HANDLER.get().createEntry(name); }
        });
    }

    @Override
    public final Response serve(final IHTTPSession session) {
        final HashMap<String, String> files = new HashMap<String, String>();
        final String getUri = session.getUri();
        Intrinsics.checkNotNullExpressionValue(getUri, "getUri(...)");
        final Method method = session.getMethod();
        Intrinsics.checkNotNullExpressionValue(method, "getMethod(...)");
        // A method with no HttpMethod counterpart yields null and ends in 405.
        final HttpMethod httpMethod = ListUtils.toHttpMethod(method);
        // Prefer a route whose pattern equals the URI, otherwise the first prefix match in sorted order
        Route match;
        if (httpMethod != null) {
            final ArrayList destinationCollection = new ArrayList();
            for (final Object next : this.handlers) {
                // Case-sensitive prefix test: pattern "/api" matches "/api" and "/api/list" but
                // not "/API".
                if (((Route)next).method == httpMethod && StringsKt.startsWith(getUri, ((Route)next).uriPattern, false)) {
                    destinationCollection.add(next);
                }
            }
            final ArrayList destinationCollection2 = new ArrayList();
            for (final Object next2 : destinationCollection) {
                if (Intrinsics.areEqual((Object)((Route)next2).uriPattern, (Object)getUri)) {
                    destinationCollection2.add(next2);
                }
            }
            if (!destinationCollection2.isEmpty()) {
                match = (Route)CollectionsKt.first(destinationCollection2);
            }
            else {
                // With no exact match, the prefix matches are ordered by BoxComparator(22) and the
                // first one is taken.
                final List sorted = CollectionsKt.sortedWith(destinationCollection, new BoxComparator(22));
                if (!sorted.isEmpty()) {
                    match = (Route)CollectionsKt.first(sorted);
                }
                else {
                    match = null;
                }
            }
        }
        else {
            match = null;
        }
        // No matching route, including an unknown path, gives 405 with an empty body before any
        // request body is read.
        if (match == null) {
            return newFixedLengthResponse(Status.METHOD_NOT_ALLOWED, "text/plain", null);
        }
        try {
            // Set before parseBody so createTempFile on this thread stores uploads through this
            // route's handler.
            CURRENT_HANDLER.set(match.handler);
            // A plain POST body lands under "postData"; multipart uploads map each field name to a
            // temp file path.
            session.parseBody(files);
        }
        catch (final IOException ex) {
            // I/O failure while reading the body becomes a 500 carrying the exception message.
            return newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ex.getMessage());
        }
        catch (final ResponseException ex2) {
            // Parsing errors keep the status NanoHTTPD attached to them.
            return newFixedLengthResponse(ex2.getStatus(), "text/plain", ex2.getMessage());
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Only the first value of each parameter is kept: ?a=1&a=2 gives a=1.
        for (final String s : (Set<String>)session.getParameters().keySet()) {
            hashMap.put(s, (String)((List)session.getParameters().get(s)).get(0));
        }
        // The raw query string is added under its own key next to the parsed values.
        hashMap.put("NanoHttpd.QUERY_STRING", session.getQueryParameterString());
        final String getUri2 = session.getUri();
        Intrinsics.checkNotNullExpressionValue(getUri2, "getUri(...)");
        final Method method2 = session.getMethod();
        Intrinsics.checkNotNullExpressionValue(method2, "getMethod(...)");
        final Map headers = session.getHeaders();
        Intrinsics.checkNotNullExpressionValue(headers, "getHeaders(...)");
        final HttpMethod httpMethod2 = ListUtils.toHttpMethod(method2);
        if (httpMethod2 == null) {
            return newFixedLengthResponse(Status.METHOD_NOT_ALLOWED, "text/plain", null);
        }
        // Matching is repeated after parsing by the same exact-then-sorted-prefix rule, here with
        // BoxComparator(23); this match, not the earlier one, decides the resource and the respond
        // call.
        final ArrayList destinationCollection3 = new ArrayList();
        for (final Object next3 : this.handlers) {
            if (((Route)next3).method == httpMethod2 && StringsKt.startsWith(getUri2, ((Route)next3).uriPattern, false)) {
                destinationCollection3.add(next3);
            }
        }
        final ArrayList destinationCollection4 = new ArrayList();
        for (final Object next4 : destinationCollection3) {
            if (Intrinsics.areEqual((Object)((Route)next4).uriPattern, (Object)getUri2)) {
                destinationCollection4.add(next4);
            }
        }
        Route match2;
        if (!destinationCollection4.isEmpty()) {
            match2 = (Route)CollectionsKt.first(destinationCollection4);
        }
        else {
            final List sorted2 = CollectionsKt.sortedWith(destinationCollection3, new BoxComparator(23));
            if (!sorted2.isEmpty()) {
                match2 = (Route)CollectionsKt.first(sorted2);
            }
            else {
                match2 = null;
            }
        }
        if (match2 == null) {
            return newFixedLengthResponse(Status.METHOD_NOT_ALLOWED, "text/plain", null);
        }
        final String uriPattern = match2.uriPattern;
        // Resource is the URI after the pattern: "/api/list" with "/api" gives "/list", while
        // "/api" itself leaves an empty string and becomes index.html.
        String s2 = StringsKt.removePrefix(getUri2, uriPattern);
        if (s2.equals("")) {
            s2 = "index.html";
        }
        String s3 = "serve " + getUri2 + ", path = " + uriPattern + ", resource = " + s2;
        Logger2.getLogger("PVNanoHTTPD").getBackend().log(3, s3);
        // With a "postData" entry the body text is passed and the files map is not; otherwise the
        // files map goes with a null body.
        final String s5 = files.get("postData");
        bp_2 result;
        if (s5 != null) {
            result = match2.respond(s2, headers, hashMap, s5, null);
        }
        else {
            result = match2.respond(s2, headers, hashMap, null, files);
        }
        // Builds a fixed-length response from the status code, MIME type, stream and length the
        // route returned.
        final Response response = newFixedLengthResponse(Status.lookup(((ResponseStatus)result.b).getCode()), (String)result.c, (InputStream)result.d, result.a);
        // Extra headers from the route are copied onto the response; a null key or value throws
        // here.
        for (final Object next5 : ((HashMap)result.e).entrySet()) {
            Intrinsics.checkNotNullExpressionValue(next5, "next(...)");
            final Map.Entry entry = (Map.Entry)next5;
            final Object key = entry.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "component1(...)");
            final Object value = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "component2(...)");
            response.addHeader((String)key, (String)value);
        }
        return response;
    }
}
