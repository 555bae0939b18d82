// Stand-in for Google Mobile Ads' MobileAds: there is no ad network here; initialization
// completes at once (on the main thread) and the program's loaders show placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    /** The step the program takes right after initialize (b); with no ad network there is nothing to start. */
    public static void b() {
    }
}
