/*
 * Hands out increasing ints from one shared counter.
 */
package pp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for background loads (thumbnail, detail, size tasks), so a cell can tell whether a finished
 * load is still the one it asked for last.
 */
public final class TaskID {
    public static final TaskID shared = new TaskID();

    private final AtomicInteger counter = new AtomicInteger();

    public int next() {
        // Atomic, so two concurrent calls get different ids. The first id is 1, and after
        // Integer.MAX_VALUE it wraps to negative.
        return counter.incrementAndGet();
    }
}
