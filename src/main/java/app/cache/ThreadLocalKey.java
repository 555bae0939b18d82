/*
 * A coroutine context key identified by a ThreadLocal. Two keys are equal exactly when their
 * ThreadLocals are equal, and the hash is taken from the ThreadLocal, so equal keys always hash
 * alike.
 */
package app.cache;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements Key {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object other) {
        // fast path
        if (this == other) {
            return true;
        }

        // slow path
        if (!(other instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocalKey that = (ThreadLocalKey) other;
        // areEqual compares the two ThreadLocals with equals and also accepts both being null.
        if (!Intrinsics.areEqual(this.threadLocal, that.threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
