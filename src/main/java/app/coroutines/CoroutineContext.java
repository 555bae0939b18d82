/*
 * Keyed set of context elements supporting lookup, folding with an accumulator, key removal and
 * merging.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    ContextElement get(ContextKey contextKey);

    Object fold(Object obj, Function2 callback);

    CoroutineContext minusKey(ContextKey contextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
