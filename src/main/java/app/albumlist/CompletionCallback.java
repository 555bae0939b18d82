/*
 * Adapts a one-argument boolean callback into a plain call of the given DeferredAction. Both
 * variants ignore the boolean and behave the same, calling done once per invoke.
 */
package app.albumlist;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class CompletionCallback implements Function1 {

    public final int variant;
    public final DeferredAction done;

    @Override
    public final Object invoke(Object object) {
        // Unboxing means a null argument throws NullPointerException before done runs.
        boolean value = (Boolean) object;
        return variant == 0 ? doInvoke(value) : doInvoke2(value);
    }

    public final Object doInvoke2(boolean unused) {
        int i = AlbumListFragment.DEFAULT_INT;
        DeferredAction done = this.done;
        done.invoke();
        return Unit.INSTANCE;
    }

    public CompletionCallback(DeferredAction done, int variant) {
        this.variant = variant;
        this.done = done;
    }

    public final Object doInvoke(boolean unused) {
        int i = AlbumListFragment.DEFAULT_INT;
        DeferredAction done = this.done;
        done.invoke();
        return Unit.INSTANCE;
    }
}
