// Stand-in for the UMP consent SDK's internal component (as the decompiled start-up code reaches
// it): c_2.J(context) gives the one component; h provides its consent information (x2_2), and c is
// the executor that runs consent requests (on the main thread, where their listeners answer).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class c_2 {
    private static c_2 instance;
    public final Executor c;
    public final CachingProvider h;

    private c_2() {
        Handler main = new Handler(Looper.getMainLooper());
        c = main::post;
        h = new CachingProvider(() -> new x2_2(this));
    }

    public static synchronized c_2 J(Context context) {
        if (instance == null) instance = new c_2();
        return instance;
    }
}
