package com.google.android.gms.internal.ads;

/** A role of the ads code that program classes take on (it declares no members of its own). */
public interface az {
}
