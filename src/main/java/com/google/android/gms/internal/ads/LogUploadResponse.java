package com.google.android.gms.internal.ads;

import java.net.URL;

/** The answer to one batch of uploaded log events: HTTP code, redirect (if any), and the back-off before the next upload. */
public final class LogUploadResponse {
    public final int a;
    public final URL b;
    public final long c;

    public LogUploadResponse(int code, URL redirect, long nextRequestMillis) {
        this.a = code;
        this.b = redirect;
        this.c = nextRequestMillis;
    }
}
