package com.google.android.gms.internal.ads;

/** Video options of a native ad request: a = start muted. */
public final class z4 {
    public boolean a = true;
}
