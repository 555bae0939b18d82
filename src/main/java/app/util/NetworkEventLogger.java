/*
 * Writes debug lines to Logcat only when the tag's level allows DEBUG.
 */
package app.util;

import android.util.Log;

/**
 * The ad network client's request log: each request, response, error and body as a named event
 * with its payload. It writes only while debug logging is on for its tag
 * (adb shell setprop log.tag.NetworkEvents DEBUG); callers ask isEnabled() before building a payload.
 */
public final class NetworkEventLogger {
    private static final String TAG = "NetworkEvents";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void log(String event, Object payload) {
        // The payload's text is built only when logging is enabled; a null payload prints as
        // "null".
        if (isEnabled()) Log.d(TAG, event + ": " + payload);
    }
}
