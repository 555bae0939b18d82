/*
 * Delivers an HttpResult's outcome to a callback taking the item, the body and an error, from
 * inside a coroutine. Mode 0 passes the body as success and mode 1 passes the result's error.
 * invoke builds a fresh instance through create, bound to the given completion, and runs its
 * invokeSuspend at once; that body contains no suspension point.
 */
package app.cloud.drive;

import app.ui3.HttpResult;
import vault2.CloudItem;

public final class ResponseHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final kotlin.jvm.functions.Function3 callback;
    public final CloudItem item;
    public final HttpResult result;

    public ResponseHandler(kotlin.jvm.functions.Function3 callback, CloudItem item, HttpResult result, kotlin.coroutines.Continuation completion, int mode) {
        // Arity 2 matches invoke(scope, completion).
        super(2, completion);
        this.mode = mode;
        this.callback = callback;
        this.item = item;
        this.result = result;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int mode = this.mode;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) o1;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o2;
        switch (mode) {
            case 0: {
                // create supplies a new handler tied to completion; the current object serves only
                // as a template for its fields.
                ResponseHandler created = (ResponseHandler) create(scope, completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                created.invokeSuspend(unit);
                return unit;
            }
            default: {
                ResponseHandler created = (ResponseHandler) create(scope, completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                created.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Any mode other than 0 is rebuilt as mode 1, so a copy keeps the same branch in
        // invokeSuspend.
        switch (mode) {
            case 0: {
                HttpResult result = this.result;
                return new ResponseHandler(callback, item, result, completion, 0);
            }
            default: {
                HttpResult result = this.result;
                return new ResponseHandler(callback, item, result, completion, 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HttpResult result = this.result;
        CloudItem item = this.item;
        kotlin.jvm.functions.Function3 callback = this.callback;
        switch (mode) {
            case 0:
                // Rethrows if value carries a failed Result, before the callback can run.
                kotlin.ResultKt.throwOnFailure(value);
                byte[] bytes = result.body;
                // Precondition for mode 0: the body must be non-null, or this throws instead of
                // reporting.
                kotlin.jvm.internal.Intrinsics.checkNotNull(bytes);
                callback.invoke(item, bytes, null);
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(value);
                // The error is passed on as it is, even when it is null.
                callback.invoke(item, null, result.error);
                return unit;
        }
    }
}
