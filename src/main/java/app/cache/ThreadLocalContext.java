/*
 * A coroutine context element that binds a fixed dispatcher value to a ThreadLocal. swapValue
 * stores that value in the current thread's slot and returns whatever was there, and setValue can
 * put a saved value back. Its key wraps the same ThreadLocal, so lookup and removal match any
 * element built for that ThreadLocal.
 */
package app.cache;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui3.BlockingDispatcher;
import app.util.MathUtils;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalContext implements Element {
    public final BlockingDispatcher value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalContext(BlockingDispatcher value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        // Key equality follows the ThreadLocal rather than this element, so get and minusKey also
        // recognise a key created separately for the same ThreadLocal.
        this.key = new ThreadLocalKey(threadLocal);
    }

    public final void setValue(Object obj) {
        this.threadLocal.set(obj);
    }

    /**
     * The slot is read before it is overwritten, and the previous value is returned so the caller
     * can keep it and later restore it through setValue.
     */
    public final Object swapValue(CoroutineContext newContext) {
        ThreadLocal threadLocal = this.threadLocal;
        Object value = threadLocal.get();
        threadLocal.set(this.value);
        return value;
    }


    // ---------------- interfaces
    @Override
    public final Element get(Key key) {
        // Returns this element only for an equal key; any other key yields null.
        return this.key.equals(key) ? this : null;
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MathUtils.plusContext(this, context);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        // Removing this element's own key leaves the empty context; any other key leaves this
        // element in place.
        return this.key.equals(key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // As a single-element context, the operation runs exactly once, with this element, and its
        // result is the fold result.
        return operation.invoke(initial, this);
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }
}
