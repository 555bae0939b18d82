/*
 * Immutable value with all three fields final, built once for each upload answer; redirect may be
 * null.
 */
package com.google.android.gms.internal.ads;

import java.net.URL;

/** The answer to one batch of uploaded log events: HTTP code, redirect (if any), and the back-off before the next upload. */
public final class LogUploadResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;

    public LogUploadResponse(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
