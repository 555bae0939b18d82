// Stand-in for Firebase Crashlytics: no reports are sent; log lines go to the Android log while
// collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean enabled = true;
    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    public void setUserId(String id) { userId = id; }

    public void log(String message) {
        if (enabled) Log.d("FirebaseCrashlytics", (userId == null ? "" : "[" + userId + "] ") + message);
    }
}
