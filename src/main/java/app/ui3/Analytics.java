package app.ui3;

import logging.EventLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.HashSet;
import java.util.LinkedHashSet;
import kotlin.collections.MapsKt;

/**
 * Shared analytics state, all held in static fields.
 */
public abstract class Analytics
{
    public static EventLogger eventSink;
    public static FirebaseAnalytics firebaseAnalytics;

    public static final HashSet seenEvents = new HashSet<>();
    /**
     * The capacity is sized for the six reserved parameter names added below. Insertion order is
     * kept.
     */
    public static final LinkedHashSet reservedKeys
            = new LinkedHashSet<>(
                    MapsKt.mapCapacity(6));
    public static boolean enabled;
    /** The analytics log (tag PVTracker). */
    public static final logging.Logger2 logger = logging.AppLogger.tag("PVTracker");

    /** A debug line under the tag (the app log). */
    public static void logDebug(String tag, String message) {
        logging.AppLogger.d(tag, message);
    }

    /** The list's last item, or null when it is empty. */
    public static Object lastItemOrNull(java.util.List list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Asks for the permissions through the screen's launcher (the message names why; the screen waits for the result). */
    public static void launchPermissionRequest(androidx.activity.result.ActivityResultLauncher<String[]> launcher, String[] permissions, String message, Object screen) {
        launcher.launch(permissions);
    }

    /** Logs the event with its parameters (as text) to Firebase Analytics, when it is set up. */
    public static void logEvent(String name, java.util.Map params) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) entry;
                bundle.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        analytics.logEvent(name, bundle);
    }

    /** A screen_view event naming the screen. */
    public static void logScreen(String screenName) {
        logEvent("screen_view", MapsKt.mapOf(new kotlin.Pair("screen_name", screenName)));
    }

    public static void logAnalyticsEvent(String name, java.util.Map params) {
        logEvent(name, params);
    }
    static
    {
        var keys = new String[]{"error", "flavor", "placement", "product", "stars", "unitId"};
        for (int i = 0; i < 6; i++) {
            reservedKeys.add(keys[i]);
        }
    }

    /** Adds the line to the crash report's log (Crashlytics). */
    public static void logToCrashlytics(String message) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
    }
}
