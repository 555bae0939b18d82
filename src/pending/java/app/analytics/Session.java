/*
 * Holds a session's ID and its creation time, read as milliseconds since boot from
 * SystemClock.elapsedRealtime. The ID is either given by the caller or made from 16 random bytes.
 */
package app.analytics;

import android.os.SystemClock;

import java.math.BigInteger;
import java.util.Locale;

public final class Session {
    public final String sessionId;

    public final long createdAtMillis;

    public Session(AppContext context) {
        this(context, newSessionId(context));
    }

    public Session(AppContext context, String sessionId) {
        this.sessionId = sessionId;
        context.getClock().getClass();
        this.createdAtMillis = SystemClock.elapsedRealtime();
    }

    private static String newSessionId(AppContext context) {
        RandomProvider random = context.getRandomProvider();
        byte[] bytes = new byte[16];
        random.getRandom().nextBytes(bytes);
        // Signum 1 reads the bytes as a non-negative number, and %032x pads to 32 hex digits, so a
        // leading zero byte still shows as "00".
        return String.format(Locale.US, "%032x", new BigInteger(1, bytes));
    }
}
