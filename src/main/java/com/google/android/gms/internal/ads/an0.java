package com.google.android.gms.internal.ads;

import android.util.Log;

/** The ads code's error log. */
public final class an0 {
    private an0() {
    }

    public static void k(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
