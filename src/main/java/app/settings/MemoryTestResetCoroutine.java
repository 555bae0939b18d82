/*
 * Coroutine body that reports a result of 0 to an AdListener. MemoryTestDataCoroutine launches it
 * with code 0 when the target album is missing and with code 1 when no assets qualify. invoke
 * creates a fresh copy through create and runs its body once with Unit. Both kinds behave the
 * same, so kind only records which case the caller hit.
 */
package app.settings;

import kotlin.Unit;

public final class MemoryTestResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Receives onResult(0) whichever kind runs.
     */
    public final AdListener handler;

    public MemoryTestResetCoroutine(AdListener adListener, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.handler = adListener;
    }

    /**
     * Both branches are identical: build a new instance for the continuation and run its body at
     * once.
     */
    @Override
    public final Object invoke(Object object, Object v1) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) object;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) v1;
        switch (kind) {
            case 0:
                {
                    MemoryTestResetCoroutine coroutine = (MemoryTestResetCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    MemoryTestResetCoroutine coroutine = (MemoryTestResetCoroutine) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Any kind other than 0 becomes 1 in the copy.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0:
                return new MemoryTestResetCoroutine(this.handler, continuation, 0);
            default:
                return new MemoryTestResetCoroutine(this.handler, continuation, 1);
        }
    }

    /**
     * throwOnFailure rethrows a failed resume value before the listener is notified.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        switch (kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(object);
                    Integer n = new Integer(0);
                    this.handler.onResult(n);
                    return Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(object);
                    Integer n = new Integer(0);
                    this.handler.onResult(n);
                    return Unit.INSTANCE;
                }
        }
    }
}
