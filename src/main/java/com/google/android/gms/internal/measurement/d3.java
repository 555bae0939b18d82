/*
 * An immutable pair of two untyped values, set once in the constructor and read through the public
 * final fields a and b.
 */
package com.google.android.gms.internal.measurement;

/**
 * A pair of values (a, b), e.g. a video's blurred thumbnail (a) and its preview frame (b).
 * (The minified name also stands, at other sites, for unrelated classes: a WebVTT parser
 * `new d3(7)`, a billing callback and a task continuation; those sites need their own classes.)
 */
public final class d3 {
    public final Object a;
    public final Object b;

    public d3(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
