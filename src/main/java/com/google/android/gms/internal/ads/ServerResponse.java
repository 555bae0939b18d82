/*
 * Builds a route response through bp_2's four-argument constructor and exposes its header map
 * under a clearer name.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;

/** A route's HTTP response (bp_2) as the routes build it; headers is the response's header map. */
public final class ServerResponse extends bp_2 {
    public final Object headers;

    public ServerResponse(Object status, String mimeType, InputStream body, long length) {
        super(status, mimeType, body, length);
        // This runs after super(), so headers is the same map as e, and entries put in either one
        // show in both.
        this.headers = e;
    }
}
