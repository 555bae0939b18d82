/*
 * Logs a throwable at warning level with its stack trace and then returns normally.
 */
package support;

import android.util.Log;

/** Reports a caught error that the caller recovers from: it is logged, not rethrown. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable error) {
        // String.valueOf gives "null" when the error is null.
        Log.w("ErrorReporter", String.valueOf(error), error);
    }
}
