/*
 * Passes one value between threads: a() stores it under the object's lock and wakes every waiter,
 * while get() blocks until that happens.
 */
package com.google.android.gms.internal.ads;

/** A result that arrives later: a(result) completes it, get() waits for it. */
public class SettableResult {
    private Object result;
    private boolean done;

    public synchronized void a(Object result) {
        // Only the first completion counts, and later calls are ignored even with a different
        // value; a null result still completes it.
        if (done) return;
        this.result = result;
        done = true;
        notifyAll();
    }

    public synchronized Object get() throws InterruptedException {
        while (!done) wait();
        return result;
    }
}
