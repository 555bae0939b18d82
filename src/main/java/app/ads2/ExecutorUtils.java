/*
 * A static-only helper with a private constructor. closeExecutor blocks the calling thread until
 * the executor has terminated.
 */
package app.ads2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Closes an executor the way ExecutorService.close() does (Java 19) where a resource is released. */
public final class ExecutorUtils {
    private ExecutorUtils() {}

    /** Shuts the executor down and waits until its tasks are done; an interrupt cancels them and is kept. */
    public static void closeExecutor(ExecutorService executor) {
        // An executor that has already terminated returns at once, without a shutdown call.
        boolean terminated = executor.isTerminated();
        if (terminated) return;
        executor.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                // Waits in day-long slices; a slice that times out just loops again.
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt calls shutdownNow; later interrupts keep waiting.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // The interrupt status is restored only after termination, so the caller can still see it.
        if (interrupted) Thread.currentThread().interrupt();
    }
}
