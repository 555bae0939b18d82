// Stand-in for Firebase Analytics: nothing leaves the device; events are written to the log and
// kept in memory (getLoggedEvents) while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();
    private boolean enabled = true;
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    public synchronized void setUserId(String id) { userId = id; }

    public synchronized void resetAnalyticsData() {
        events.clear();
        userId = null;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!enabled) return;
        // Names and parameters are kept as given, with none of Firebase's checks on event name
        // length or parameter count.
        String line = name + (params == null ? "" : " " + params) + (userId == null ? "" : " user=" + userId);
        events.add(line);
        Log.d("FirebaseAnalytics", line);
    }

    public synchronized List<String> getLoggedEvents() { return new ArrayList<>(events); }
}
