/*
 * A suspend block that hands a captured HttpResult to a collector. When launched on a scope,
 * invoke makes a copy for the new completion through create and runs its body at once. Both kinds
 * carry the same collector and result through the copy and behave the same way, so kind only
 * survives as a tag.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResponseEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function1 collector;
    public final HttpResult response;

    public ResponseEmitter(Function1 function1, HttpResult httpResult, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.collector = function1;
        this.response = httpResult;
    }

    /** The library's create(value, completion): the same copy as create(completion, value). */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new ResponseEmitter(this.collector, this.response, continuation, 0);
            default:
                return new ResponseEmitter(this.collector, this.response, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ResponseEmitter) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Rethrows only if the resume value is a failed Result; invoke passes Unit, so the
        // collector always receives the response.
        ResultKt.throwOnFailure(obj);
        this.collector.invoke(this.response);
        return unit;
    }
}
