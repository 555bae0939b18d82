/*
 * Wraps one single-thread scheduled executor, so posted tasks run one at a time, in the order they
 * come due.
 */
package app.settings;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * The developer tools' serial background queue (DeveloperSettingsFragment.taskQueue): the asset
 * seeding step (DeveloperTask 0) runs here, off the main thread, one task after another.
 */
public final class TaskQueue {
    /**
     * A daemon thread, so a pending task does not keep the JVM from exiting.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "developer-tasks");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on the queue's thread after delayMs milliseconds (0: as soon as the queue is free). */
    public void post(int delayMs, Function0<?> task) {
        // The task's return value is dropped. An exception it throws ends only that task and stays
        // in the discarded future instead of being reported.
        executor.schedule(task::invoke, delayMs, TimeUnit.MILLISECONDS);
    }
}
