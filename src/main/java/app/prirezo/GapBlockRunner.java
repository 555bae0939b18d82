/*
 * Shared state of the two-second gate: lastTime is the last start in epoch seconds, scheduled
 * marks a task running on the worker, pendingCallback parks the newest task meanwhile, and
 * pendingJob is the queued retry.
 */
package app.prirezo;

import app.ui3.BlockingDispatcher;
import com.bumptech.glide.manager.CancellableTask;
import kotlin.jvm.functions.Function0;

public final class GapBlockRunner {
    public double lastTime;
    public final BlockingDispatcher runner = new BlockingDispatcher("PrireZoCountObserver.GapBlockRunner");
    public final BlockingDispatcher worker = new BlockingDispatcher("PrireZoCountObserver.GapBlockRunner.Worker");
    /** The gate's queue (the runner) as the follow-up launch names it. */
    public final BlockingDispatcher scope = runner;
    public boolean scheduled;
    public Function0 pendingCallback;
    public CancellableTask pendingJob;
}
