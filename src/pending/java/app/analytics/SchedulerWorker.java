/*
 * A named worker thread that runs PrioritizedTask items from a shared queue for a CrashReporter,
 * which acts as the scheduler. It starts only after taking a permit from the scheduler's
 * startSignal. It runs queued tasks until the queue stays empty through an idle wait of up to 30
 * seconds, then exits. On exit, quit hands a permit back, wakes waiters and clears whichever of
 * the scheduler's worker or networkWorker slots points to this thread. notifyWaiters lets
 * producers cut the idle wait short.
 */
package app.analytics;

import android.os.Process;

import common.Preconditions;

import java.util.concurrent.BlockingQueue;

public final class SchedulerWorker extends Thread {
    public final BlockingQueue queue;
    public final Object lock;
    public final CrashReporter scheduler;
    /**
     * Read and written only under scheduler.stateLock; it makes quit run its body once, however
     * often it is called.
     */
    public boolean terminated = false;

    public SchedulerWorker(CrashReporter scheduler, String name, BlockingQueue queue) {
        super();
        this.scheduler = scheduler;
        Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        this.setName(name);
    }

    /**
     * Wakes the idle wait in run, so a task added while the worker sleeps is picked up without
     * waiting out the full 30 seconds.
     */
    public final void notifyWaiters() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void quit() {
        synchronized (scheduler.stateLock) {
            if (!this.terminated) {
                // Returning the permit lets another thread blocked in run on startSignal.acquire
                // begin.
                scheduler.startSignal.release();
                scheduler.stateLock.notifyAll();
                CrashReporter owner;
                if (this == scheduler.worker) {
                    scheduler.worker = null;
                } else {
                    owner = scheduler;
                    if (this == owner.networkWorker) {
                        owner.networkWorker = null;
                    } else {
                        DiagnosticLogger logger = ((AppMeasurementContext) owner.context).logger;
                        AppMeasurementContext.requireInitialized(logger);
                        logger.warnings.warn("Current scheduler thread is neither worker nor network");
                    }
                }
                this.terminated = true;
            }
        }

    }

    @Override
    public final void run() {
        boolean acquired = false;

        // An interrupt does not abort startup; it is logged and the acquire is retried until a
        // permit is obtained.
        while(!acquired) {
            try {
                scheduler.startSignal.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                DiagnosticLogger logger = ((AppMeasurementContext) scheduler.context).logger;
                AppMeasurementContext.requireInitialized(logger);
                logger.errors.error(e, String.valueOf(this.getName()).concat(" was interrupted"));
            }
        }

        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());

            while(true) {
                PrioritizedTask task = (PrioritizedTask)this.queue.poll();
                if (task != null) {
                    // Tasks with background false run at priority 10, and tasks with background
                    // true run at the priority the thread had when the loop began.
                    Process.setThreadPriority(true != task.background ? 10 : threadPriority);
                    task.run();
                    continue;
                }

                synchronized(this.lock) {
                    // Checking the queue again under the lock skips the wait if a task arrived
                    // after the poll above returned null.
                    if (this.queue.peek() == null) {
                        try {
                            this.lock.wait(30000);
                        } catch (InterruptedException e) {
                            DiagnosticLogger logger = ((AppMeasurementContext)scheduler.context).logger;
                            AppMeasurementContext.requireInitialized(logger);
                            logger.errors.error(e, String.valueOf(this.getName()).concat(" was interrupted"));
                        }
                    }
                }

                // Stop once the queue is still empty after the idle wait.
                synchronized(scheduler.stateLock) {
                    // Checked under stateLock, the same lock quit uses, so the exit decision and
                    // the clearing of the scheduler's slot happen together. Whether or not the
                    // flag is set, the finally block calls quit on return, and terminated makes
                    // any second call a no-op.
                    if (this.queue.peek() == null) {
                        if (((AppMeasurementContext)scheduler.context).flags.getBoolean(null, ConfigFlags.shutdownWhenIdle)) {
                            this.quit();
                        }

                        return;
                    }
                }
            }
        } finally {
            this.quit();
        }

    }

}
