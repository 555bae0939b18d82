/*
 * Posts blocks to one main-looper Handler, created when the class loads; postDelayed is another
 * name for runAfter.
 */
package timing;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/** Runs a block on the main thread after a delay in milliseconds. */
public class Delays {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Delays() {
    }

    public static void runAfter(long delayMillis, Function0<?> block) {
        // The method reference adapts the Function0 to a Runnable, and the block's return value is
        // dropped.
        MAIN.postDelayed(block::invoke, delayMillis);
    }

    public static void postDelayed(long delayMillis, Function0<?> block) {
        runAfter(delayMillis, block);
    }
}
