package runtime;

import android.util.Log;

/** Debug logging of the memories screen. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
