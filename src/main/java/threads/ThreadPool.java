/*
 * Wraps an executor supplied by the caller. Separately, it offers a static execute that always
 * uses one shared cached pool, created when the class loads.
 */
package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads: a pool's executor, and one shared pool for short network tasks. */
public final class ThreadPool {
    private static final ExecutorService SHARED = Executors.newCachedThreadPool();

    public final ExecutorService executor;

    public ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    /** Runs the task on the shared pool. */
    public static void execute(Runnable task) {
        SHARED.execute(task);
    }
}
