/*
 * Stores a scheduler, a clock and an initially empty HashMap named pendingWork, with a log tag
 * built once. The shown code defines no methods.
 */
package app.work;

import java.util.HashMap;

import logging.SyncStatus;

import timing.Clock;

public final class DelayedWorkTracker {

    public static final String TAG = SyncStatus.makeTag("DelayedWorkTracker");
    public final CloudFile scheduler;
    public final Clock clock;
    public final HashMap pendingWork = new HashMap();

    public DelayedWorkTracker(CloudFile runnableScheduler, Clock clock) {
        this.scheduler = runnableScheduler;
        this.clock = clock;
    }
}
