/*
 * Runs a block and then a tick callback on the main looper through Handler.postDelayed, with one
 * Runnable that reposts itself while repeats is true. The cancelled flag and removeCallbacks
 * together stop both pending and in-progress firings, and start may be called again after cancel.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A timer on the main thread, as Foundation's Timer: interval seconds after start() it runs the
 * block, then the tick with the timer itself; it goes on every interval when it repeats, until
 * cancel().
 */
public final class RepeatingTimer {
    private final long intervalMillis;
    private final Function0<?> block;
    private final boolean repeats;
    private final Function1<Object, ?> tick;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Runnable is stored once so that removeCallbacks finds the same instance that was posted.
     */
    private final Runnable fire = this::fire;
    private boolean cancelled;

    @SuppressWarnings("unchecked")
    public RepeatingTimer(Double interval, Function0<?> block, boolean repeats, Function1<?, ?> tick) {
        // Converts seconds to milliseconds, rounded: 0.25 gives 250 and 1.0004 gives 1000.
        this.intervalMillis = Math.round(interval * 1000);
        this.block = block;
        this.repeats = repeats;
        this.tick = (Function1<Object, ?>) tick;
    }

    public void start() {
        cancelled = false;
        handler.postDelayed(fire, intervalMillis);
    }

    private void fire() {
        if (cancelled) return;
        if (block != null) block.invoke();
        if (tick != null) tick.invoke(this);
        // Checks cancelled again because block or tick may have cancelled the timer during this
        // firing.
        if (repeats && !cancelled) handler.postDelayed(fire, intervalMillis);
    }

    /** Foundation's name for cancel(). */
    public void invalidate() { cancel(); }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(fire);
    }
}
