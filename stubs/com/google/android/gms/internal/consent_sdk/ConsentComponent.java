// Stand-in for the UMP consent SDK's internal component (as the decompiled start-up code reaches
// it): ConsentComponent.getInstance(context) gives the one component; consentInformation provides
// its consent information (ConsentInformationImpl), and executor is the executor that runs consent requests (on the
// main thread, where their listeners answer).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class ConsentComponent {
    private static ConsentComponent instance;
    public final Executor executor;
    public final CachingProvider consentInformation;

    private ConsentComponent() {
        Handler main = new Handler(Looper.getMainLooper());
        executor = main::post;
        consentInformation = new CachingProvider(() -> new ConsentInformationImpl(this));
    }

    public static synchronized ConsentComponent getInstance(Context context) {
        if (instance == null) instance = new ConsentComponent();
        return instance;
    }
}
