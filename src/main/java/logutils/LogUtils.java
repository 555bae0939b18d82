/*
 * priority, tag and message go unchecked to Log.println, and the private constructor blocks
 * instances.
 */
package logutils;

import android.util.Log;

/**
 * One log line at the given priority (android.util.Log levels) under the tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, int priority, String message) {
        Log.println(priority, tag, message);
    }
}
