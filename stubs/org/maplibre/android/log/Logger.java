// Stand-in for the MapLibre Android SDK's logger (map renderer, not run here): the one static the app calls.
package org.maplibre.android.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /** Logs at the given android.util.Log priority (VERBOSE..ERROR). */
    public static void log(int severity, String tag, String message) {
        Log.println(severity, tag, String.valueOf(message));
    }
}
