/*
 * Holds shared state for recording the app's start time on the elapsed-realtime clock, guarded by
 * two lock objects that callers synchronize on.
 */
package app.timing

import android.os.SystemClock

/** When the app's start was recorded (set once, under lock; read under stateLock), on the elapsed-realtime clock. */
object StartupClock {
    @JvmField val lock = Any()
    @JvmField val stateLock = Any()
    @JvmField var initialized = false
    @JvmField var startTime = 0L

    /**
     * Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes.
     */
    @JvmStatic fun now(): Long = SystemClock.elapsedRealtime()
}
