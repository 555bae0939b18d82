package com.bumptech.glide.manager;

import kotlin.jvm.functions.Function0;

/**
 * A cancellable work item (GCD's DispatchWorkItem): run() calls the block {@code b} unless the
 * flag {@code a} was set first; callers set {@code a} to cancel a pending timer or debounce.
 */
public final class e_2 implements Runnable {
    public volatile boolean a;
    public final Object b;

    public e_2(Function0<?> block) {
        this.b = block;
    }

    @Override
    public void run() {
        if (!a) {
            ((Function0<?>) b).invoke();
        }
    }
}
