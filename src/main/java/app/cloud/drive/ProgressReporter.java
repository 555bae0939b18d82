/*
 * Converts raw transfer progress into increments on a fixed scale, reports each increment, then
 * checks for cancellation. Each call scales the TimeRange's start over its end to the rate and
 * subtracts the previous scaled value kept in lastTotal. It then stores the new value and launches
 * a ProgressReporter2 with the difference on SYNC_DISPATCHER. The two modes differ only in whether
 * owner is cancelled as a CancelableAwait or as a CancelableTask.
 */
package app.cloud.drive;

import app.ui3.BlockingDispatcher;
import app.ui3.CancelableAwait;
import app.ui3.CancelableTask;
import app.ui3.EventPump;
import app.ui3.FontStateFlow;
import app.ui3.TimeRange;
import app.ui3.ViewStyleHolder;
import signal.CancelSignal;

public final class ProgressReporter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final int rate;
    /**
     * Shared across calls; its view must already hold a Number before the first call, or the
     * unboxing below fails.
     */
    public final ViewStyleHolder lastTotal;
    public final CancelSignal cancelToken;
    public final Object owner;
    public final EventPump sink;
    public final ViewStyleHolder target;
    public final kotlin.jvm.functions.Function2 callback;
    public final long start;
    public final long end;

    public ProgressReporter(int rate, ViewStyleHolder lastTotal, CancelSignal cancelToken, Object owner, EventPump sink, ViewStyleHolder target, kotlin.jvm.functions.Function2 callback, long start, long end, int mode) {
        this.mode = mode;
        this.rate = rate;
        this.lastTotal = lastTotal;
        this.cancelToken = cancelToken;
        this.owner = owner;
        this.sink = sink;
        this.target = target;
        this.callback = callback;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0: {
                CancelableAwait holder = (CancelableAwait) owner;
                TimeRange range = (TimeRange) o;
                double rateValue = Integer.valueOf(rate).doubleValue();
                // Example: start 250, end 1000 and rate 100 give 250 × 100 / 1000 = 25. An end of
                // 0 makes the double Infinity or NaN, which the long cast turns into
                // Long.MAX_VALUE or 0.
                long position = (long) (Long.valueOf(range.start).doubleValue() * rateValue / Long.valueOf(range.end).doubleValue());
                ViewStyleHolder last = this.lastTotal;
                // If the last call stored 10, diff is 15 and 25 becomes the new baseline, so
                // successive reports add up to the scaled total instead of counting the same
                // progress twice.
                long diff = position - ((Number) last.view).longValue();
                last.view = position;
                new ProgressReporter2(sink, target, diff, callback, start, end).launchIn(BlockingDispatcher.SYNC_DISPATCHER);
                CancelSignal token = this.cancelToken;
                // Checked after reporting, so the progress from this call is still sent before the
                // owner is cancelled.
                if (token != null && token.isCanceled()) {
                    holder.cancel();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                CancelableTask holder = (CancelableTask) owner;
                TimeRange range = (TimeRange) o;
                double rateValue = Integer.valueOf(rate).doubleValue();
                long position = (long) (Long.valueOf(range.start).doubleValue() * rateValue / Long.valueOf(range.end).doubleValue());
                ViewStyleHolder last = this.lastTotal;
                long diff = position - ((Number) last.view).longValue();
                last.view = position;
                new ProgressReporter2(sink, target, diff, callback, start, end).launchIn(BlockingDispatcher.SYNC_DISPATCHER);
                CancelSignal token = this.cancelToken;
                if (token != null && token.isCanceled()) {
                    holder.cancel();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
