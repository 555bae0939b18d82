/*
 * Carries a callback and its value into a coroutine body. When the coroutine runs, invoke passes
 * the value on with a null error and returns Unit, ignoring the scope and the continuation.
 */
package app.cloud.drive;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A suspend block (launched on the main-thread scope) that hands a drive step's result to its callback:
 * kind 0, the only one created (Box's new folder), calls callback(value, null).
 */
public final class ForwardingSuspendLambda implements Function2<Object, Object, Object> {
    public final Function2 callback;
    public final Object value;
    public final int kind;

    public ForwardingSuspendLambda(Function2 callback, Object value, Continuation continuation, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    /** Runs as the coroutine's body (scope, continuation): the result goes to the callback with no error. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        callback.invoke(value, null);
        return Unit.INSTANCE;
    }
}
