/*
 * Coroutine body that sets a loading state to false. There are four ids, and every one behaves the
 * same way: invoke makes a fresh copy through create and runs invokeSuspend on it directly, and
 * that call passes FALSE to loadingState.
 */
package app.cloud2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in each method. create keeps 0, 1 and 2 and maps any other value to 3,
     * which lands in the same default branch.
     */
    public final int id;
    /**
     * Called with Boolean.FALSE on each run; the caller decides what it updates.
     */
    public final Function1 loadingState;

    public ResetStateCoroutine(Function1 loadingState, Continuation continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int id = this.id;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (id) {
            case 0:
                {
                    ResetStateCoroutine coroutine = (ResetStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    // invokeSuspend never suspends, so Unit is returned only after loadingState
                    // has been set.
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ResetStateCoroutine coroutine = (ResetStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    ResetStateCoroutine coroutine = (ResetStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ResetStateCoroutine coroutine = (ResetStateCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (id) {
            case 0:
                return new ResetStateCoroutine(loadingState, continuation, 0);
            case 1:
                return new ResetStateCoroutine(loadingState, continuation, 1);
            case 2:
                return new ResetStateCoroutine(loadingState, continuation, 2);
            default:
                return new ResetStateCoroutine(loadingState, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every id ends in the same way.
        switch (id) {
            case 0:
                {
                    // Rethrows when the body is resumed with a failure, and loadingState is not
                    // called in that case.
                    kotlin.ResultKt.throwOnFailure(result);
                    loadingState.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    loadingState.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    loadingState.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    loadingState.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}
