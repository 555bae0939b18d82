/*
 * Progress callback fed a TimeRange whose start is treated as a running position. Each call turns
 * that position into a delta since the previous call, launches an ImageLoadListener job to report
 * the delta, and marks the HTTP call canceled once the cancel signal fires.
 */
package app.cloud.drive;

import signal.CancelSignal;
import app.ui3.BlockingDispatcher;
import app.ui3.CloudHttpCall;
import app.ui3.EventPump;
import app.ui3.FontStateFlow;
import app.ui3.TimeRange;
import app.ui3.ViewStyleHolder;

public final class ChunkUploadCallback implements kotlin.jvm.functions.Function1 {
    public final ViewStyleHolder lastTotal;
    public final CancelSignal account;
    public final CloudHttpCall progress;
    public final EventPump reporter;
    public final ViewStyleHolder totalBytes;
    public final kotlin.jvm.functions.Function2 job;
    public final long interval;

    public ChunkUploadCallback(ViewStyleHolder viewStyleHolder, CancelSignal cancelSignal, CloudHttpCall cloudHttpCall, EventPump eventPump, ViewStyleHolder viewStyleHolder2, kotlin.jvm.functions.Function2 callback, long j) {
        this.lastTotal = viewStyleHolder;
        this.account = cancelSignal;
        this.progress = cloudHttpCall;
        this.reporter = eventPump;
        this.totalBytes = viewStyleHolder2;
        this.job = callback;
        this.interval = j;
    }

    @Override
    public final Object invoke(Object obj) {
        TimeRange input = (TimeRange) obj;
        // Example: a stored value of 4096 and a start of 10240 give a delta of 6144. The stored
        // view must already hold a Number, or the cast fails.
        long end = input.start - ((Number) this.lastTotal.view).longValue();
        // The new position is stored before launching, so the next call measures from here;
        // lastTotal is mutable state shared across calls.
        this.lastTotal.view = Long.valueOf(input.start);
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ImageLoadListener(this.reporter, this.totalBytes, end, this.job, this.interval));
        // Cancellation is checked only after reporting, so the latest delta is still reported
        // before the call is flagged.
        if (this.account.isCanceled()) {
            CloudHttpCall cloudHttpCall = this.progress;
            cloudHttpCall.setCanceled(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
