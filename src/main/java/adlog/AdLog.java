/*
 * Static wrappers over android.util.Log with one fixed tag. remoteError logs at error level
 * exactly as error with a throwable does, and the private constructor blocks instances.
 */
package adlog;

import android.util.Log;

/** The ads code's log, under the tag "Ads". remoteError logs a failed call to the remote ad service. */
public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void info(String message) { Log.i(TAG, message); }
    public static void warn(String message) { Log.w(TAG, message); }
    public static void warn(String message, Throwable t) { Log.w(TAG, message, t); }
    public static void error(String message) { Log.e(TAG, message); }
    public static void error(String message, Throwable t) { Log.e(TAG, message, t); }
    public static void remoteError(String message, Throwable t) { Log.e(TAG, message, t); }
}
