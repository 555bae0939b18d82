/*
 * Wraps a Kotlin block as a Runnable that can be called off before it runs.
 */
package com.bumptech.glide.manager;

import kotlin.jvm.functions.Function0;

/**
 * A cancellable work item (GCD's DispatchWorkItem): run() calls the block unless the
 * flag {@code cancelled} was set first; callers set it to cancel a pending timer or debounce.
 */
public final class CancellableTask implements Runnable {
    /**
     * Volatile, so a cancel made on one thread is seen by run on the thread that runs the task.
     * Setting it after run has started does not stop the block.
     */
    public volatile boolean cancelled;
    public final Object block;

    public CancellableTask(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        if (!cancelled) {
            ((Function0<?>) block).invoke();
        }
    }
}
