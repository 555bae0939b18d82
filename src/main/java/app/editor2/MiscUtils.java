/*
 * Static helpers for logging and for list access.
 */
package app.editor2;

import android.util.Log;

import java.util.List;

/** Small helpers of the duplicate finder: a log line of two parts, the n-th item from the end. */
public final class MiscUtils {
    private MiscUtils() {}

    public static void logConcat(String message, String value, String tag) {
        // Logs at debug level; the tag is the last parameter.
        Log.d(tag, message + value);
    }

    /** The item {@code n} places from the end (1 is the last). */
    public static Object getFromEnd(int n, List list) {
        // n = 1 gives the last item, and in a list of 3, n = 2 gives index 1. An n of 0 or greater
        // than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }
}
