/*
 * A coroutine body that reports the job's end. invoke builds a fresh copy bound to the given
 * continuation and runs it at once. invokeSuspend passes kind == 2 to the listener as a Boolean.
 * It never suspends, so invoke returns Unit after the listener has been called.
 */
package app.settings;

import kotlin.Unit;

/**
 * Reports the insert-one-test-asset job's end to its listener on the UI-side scope: kinds 0 (no
 * seed album) and 1 (no landmark to place it at) report false, kind 2 (inserted) reports true.
 */
public final class BillingRepository extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final AdListener handler;

    public BillingRepository(AdListener listener, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.handler = listener;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((BillingRepository) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Copies the listener and kind so that each run gets its own continuation.
        return new BillingRepository(this.handler, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, so the listener is not called in that case.
        kotlin.ResultKt.throwOnFailure(result);
        this.handler.onResult(Boolean.valueOf(this.kind == 2));
        return Unit.INSTANCE;
    }
}
