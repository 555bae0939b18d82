package com.google.android.gms.internal.ads;

/** A worker thread's settings: b is its Process thread priority. */
public final class ez {
    public final int b;

    public ez(int b) {
        this.b = b;
    }
}
