/*
 * Static helpers for executor shutdown and Optional unwrapping. shutdownExecutor blocks the
 * calling thread until the executor terminates, while the probe methods only construct Optionals
 * and discard them.
 */
package app.ui;

import android.os.Build;

import com.google.android.gms.internal.ads.ma_2;
import java.util.concurrent.ExecutorService;
import com.google.android.gms.internal.ads.OptionalSuppliers;

import java.util.Optional;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ConcurrentUtils {
    /**
     * Shuts down the given executor service and waits for completion of all tasks
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        // The shared common pool is left alone on these SDK levels, since its shutdown() is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        if (executorService.isTerminated()) {
            return;
        }

        executorService.shutdown();
        boolean terminated = false;
        boolean interrupted = false;
        // Waits in one-day slices until termination. Only the first interrupt escalates to
        // shutdownNow; later ones just keep waiting.
        while (!terminated) {
            try {
                terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    // Try to terminate running tasks the first time we're interrupted
                    executorService.shutdownNow();
                    interrupted = true;
                }
            }
        }

        // Restores the interrupt status that the catch swallowed, so the caller can still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static Object unwrapOrDefault(Optional optional) {
        // An empty Optional yields whatever OptionalSuppliers.nullValue supplies.
        return optional.orElseGet(OptionalSuppliers.nullValue);
    }

    public static Object unwrapOrThrow(Optional optional) throws Throwable {
        return optional.orElseThrow(OptionalSuppliers.noValuePresent);
    }

    /**
     * Optional.of throws NullPointerException on null, so these probes only have an effect for
     * null input.
     */
    public static void probeOptional(ma_2 ma_2) {
        Optional.of(ma_2);
    }

    public static void probeEmptyOptional() {
        Optional.empty();
    }

    public static void probeOptionalLong(Long f) {
        Optional.of(f);
    }
}
