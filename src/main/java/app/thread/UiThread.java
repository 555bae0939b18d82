/*
 * Schedules Runnables or Kotlin blocks on one shared main-looper Handler after a delay.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public final class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThread() {}

    public static void runDelayed(long delayMillis, Runnable runnable) {
        // Returns at once; the work runs on the main thread no sooner than delayMillis later.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /** The same for a Kotlin block (its result is dropped). */
    public static void runDelayed(long delayMillis, kotlin.jvm.functions.Function0<?> block) {
        // The method reference wraps the block in a new Runnable, so each call posts its own
        // instance.
        HANDLER.postDelayed(block::invoke, delayMillis);
    }
}
