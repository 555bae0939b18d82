/*
 * Coroutine bodies that end a receipt check early by calling the four-argument callback with FALSE
 * as its first value. The id fixed at construction picks the outcome. Id 0 passes no message. Id 1
 * logs and passes "no response data" as the message. Any other id logs "no buy" and passes TRUE as
 * the second value. invoke makes a fresh copy through create and runs invokeSuspend on it at once.
 */
package app.cloud2;

import logging.AppLogger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;

public final class ValidateReceiptCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create keeps 0 and 1 and maps every other id to 2, which takes the default branch.
     */
    public final int id;
    public final Function4 callback;

    public ValidateReceiptCoroutine(Function4 callback, Continuation continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int id = this.id;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (id) {
            case 0:
                {
                    ValidateReceiptCoroutine coroutine = (ValidateReceiptCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    // invokeSuspend never suspends, so the callback has already run when Unit is
                    // returned.
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ValidateReceiptCoroutine coroutine = (ValidateReceiptCoroutine) create(coroutineScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ValidateReceiptCoroutine coroutine = (ValidateReceiptCoroutine) create(coroutineScope, continuation);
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
                return new ValidateReceiptCoroutine(callback, continuation, 0);
            case 1:
                return new ValidateReceiptCoroutine(callback, continuation, 1);
            default:
                return new ValidateReceiptCoroutine(callback, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (id) {
            case 0:
                {
                    // Rethrows a failure the body was resumed with, and the callback is not called
                    // in that case.
                    kotlin.ResultKt.throwOnFailure(result);
                    Boolean falseValue = Boolean.FALSE;
                    // Both flags are FALSE, and there is no message or data.
                    callback.invoke(falseValue, falseValue, null, null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    AppLogger.log(CloudStatusUtility.TAG, "no response data");
                    Boolean falseValue = Boolean.FALSE;
                    callback.invoke(falseValue, falseValue, "no response data", null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    AppLogger.log(CloudStatusUtility.TAG, "no buy");
                    Boolean falseValue = Boolean.FALSE;
                    Boolean trueValue = Boolean.TRUE;
                    // Unlike ids 0 and 1, the second value here is TRUE, the same value
                    // ParseResponseCoroutine always passes in that position.
                    callback.invoke(falseValue, trueValue, null, null);
                    return Unit.INSTANCE;
                }
        }
    }
}
