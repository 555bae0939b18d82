/*
 * Validates a timeout and converts it to an int count of milliseconds.
 */
package app.httputil;

import java.util.concurrent.TimeUnit;

/** Timeout values for the HTTP client, in whole milliseconds. */
public final class Durations {
    private Durations() {}

    public static int toMillis(long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException("timeout < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException("timeout too large");
        // Example: 500 µs truncates to 0 ms, so a positive duration that would round to zero is
        // rejected; a duration of exactly 0 is allowed.
        if (millis == 0 && duration > 0) throw new IllegalArgumentException("timeout too small");
        return (int) millis;
    }
}
