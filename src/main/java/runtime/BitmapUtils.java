/*
 * Static helpers for a scope-aware delayed post on the main thread and a plain debug log.
 */
package runtime;

import android.util.Log;

/** Debug logging of the memories screen. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Runs the work on the main thread after ms milliseconds, unless the scope is cancelled by then. */
    public static void postDelayed(kotlinx.coroutines.CoroutineScope scope, long ms, Runnable work) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            // The scope is checked only when the delay ends; a negative delay counts as zero.
            if (kotlinx.coroutines.CoroutineScopeKt.isActive(scope)) work.run();
        }, Math.max(0, ms));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
