/*
 * Holds the static ioExecutor, null until first assigned, with a monitor object to guard that
 * assignment.
 */
package diffing;

import java.util.concurrent.ExecutorService;

/** The background executor shared by the list differs (made once, under [lock]). */
public final class DiffExecutors {
    public static final Object lock = new Object();
    public static ExecutorService ioExecutor;

    private DiffExecutors() {}
}
