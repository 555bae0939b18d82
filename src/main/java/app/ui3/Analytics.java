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
