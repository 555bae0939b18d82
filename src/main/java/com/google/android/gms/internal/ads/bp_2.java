/*
 * Holds five public untyped slots shared by two record shapes. The no-argument constructor leaves
 * every slot zero or null, while the four-argument one fills in a response and a new header map.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;
import java.util.HashMap;

/**
 * One minified name for two of the program's records with the same shape:
 * - a local HTTP server route's response: status (b), mime type (c), body stream (d), body
 *   length (a) and the extra headers (e, a HashMap);
 * - the device snapshot of DbCursorUtil, whose parts b..e are strings and a the time.
 */
public class bp_2 {
    public long a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public bp_2() {
    }

    public bp_2(Object status, String mimeType, InputStream body, long length) {
        this.b = status;
        this.c = mimeType;
        this.d = body;
        this.a = length;
        // Each response gets its own empty map, so headers added to one never appear in another.
        this.e = new HashMap<String, String>();
    }
}
