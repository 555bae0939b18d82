/*
 * Writes warnings under the "LOTTIE" tag at most once per distinct message, remembering each sent
 * message in the static set held by LoggedMessages.
 */
package animation.util;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLog {
    /**
     * This instance is never consulted, because logOnce reads the static set directly.
     */
    public static final LoggedMessages onceLog = new LoggedMessages();

    public static void noop() {
    }

    // Logs each distinct message only once.
    public static void logOnce(String message) {
        HashSet loggedMessages = LoggedMessages.loggedMessages;
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, null);
        // The message is recorded only after Log.w returns, so a repeat is skipped only once a
        // first write has gone through.
        loggedMessages.add(message);
    }
}
