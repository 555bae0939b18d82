/*
 * Wraps an ExecutorService as a BoundedExecutor. tryExecute hands the task to the executor and
 * turns a rejection into a logged false. isSaturated reports whether a ThreadPoolExecutor has no
 * thread or idle capacity left.
 */
package util.executor;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import logs.Log;
import logs.Logs;
import runner.BaseRunner;

public abstract class ExecutorRunner extends BaseRunner implements BoundedExecutor {

    public static final Log LOGGER;

    static {
        Properties properties = Logs.properties;
        LOGGER = Logs.getLogger(ExecutorRunner.class.getName());
    }

    public final ExecutorService executor;

    public ExecutorRunner(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final boolean tryExecute(Runnable runnable) {
        try {
            // Only RejectedExecutionException becomes false; any other exception from execute
            // propagates to the caller.
            executor.execute(runnable);
            return true;
        } catch (RejectedExecutionException e) {
            LOGGER.warn(e);
            return false;
        }
    }

    @Override
    public final boolean isSaturated() {
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
            // The pool is full when it is at maximum size and the queue holds at least as many
            // tasks as there are idle threads, e.g. max 4, size 4, active 3, queue 1 gives 1 >= 1,
            // so true.
            return pool.getPoolSize() == pool.getMaximumPoolSize() && pool.getQueue().size() >= pool.getPoolSize() - pool.getActiveCount();
        }

        // Executors other than ThreadPoolExecutor never report saturation.
        return false;
    }

}
