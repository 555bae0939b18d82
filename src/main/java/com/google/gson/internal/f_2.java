/*
 * Holds one immutable string b, fixed when constructed.
 */
package com.google.gson.internal;

/** The log file's name, which stays the same for every entry (b). */
public final class f_2 {
    public final String b;

    public f_2(String b) {
        this.b = b;
    }
}
