/*
 * Writes an error-level log line with the throwable under the tag "Ads"; the class cannot be
 * instantiated.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The ads code's error log. */
public final class AdsErrorLog {
    private AdsErrorLog() {
    }

    public static void log(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
