/*
 * Runs one call of a two-argument callback, with a fixed index and list, as the body of a
 * coroutine lambda that a scope can launch. invoke asks create for a fresh copy bound to the
 * supplied continuation and runs that copy's body at once. The body hands the boxed index and the
 * list to the callback. Kinds 0 and 1 take identical steps.
 */
package app.cloud.drive;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

public final class ListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke, create and invokeSuspend. Any value other than 0 behaves as 1,
     * and create rebuilds with 0 or 1 to match.
     */
    public final int kind;
    public final Function2 callback;
    public final int index;
    public final List list;

    public ListCoroutine(Function2 callback, int i, List list, Continuation continuation, int i2) {
        super(2, continuation);
        this.kind = i2;
        this.callback = callback;
        this.index = i;
        this.list = list;
    }

    /**
     * Returns Unit itself rather than the body's result. The body never suspends, so it has
     * finished by the time invoke returns.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ListCoroutine listCoroutine = (ListCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                listCoroutine.invokeSuspend(unit);
                return unit;
            default:
                ListCoroutine listCoroutine2 = (ListCoroutine) create(continuation, coroutineScope);
                Unit unit2 = Unit.INSTANCE;
                listCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    /** The coroutine machinery's create(value, completion); this class builds its copy with the arguments the other way round. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Keeps callback, index and list but drops the scope argument. The new instance is tied to the
     * given continuation.
     */
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new ListCoroutine(this.callback, this.index, this.list, continuation, 0);
            default:
                return new ListCoroutine(this.callback, this.index, this.list, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Throws if the resume value is a failed Result, so the callback runs only on a
                // successful start.
                ResultKt.throwOnFailure(obj);
                this.callback.invoke(new Integer(this.index), this.list);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                this.callback.invoke(new Integer(this.index), this.list);
                return Unit.INSTANCE;
        }
    }
}
