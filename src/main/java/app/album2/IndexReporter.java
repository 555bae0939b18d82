/*
 * Runs a coroutine body that reports the value currently in the shared index holder to the
 * onItemMove callback. invoke builds a fresh copy through create and runs invokeSuspend on it at
 * once, so the callback fires before invoke returns Unit. The index is read when the body runs,
 * not when the instance is built.
 */
package app.album2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.ResultKt;

public final class IndexReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    // Variant index, handed on to every copy made by create().
    public final int kind;
    public final IntRef $index;
    public final Function1 $onItemMove;

    public IndexReporter(Function1 onItemMove, IntRef index, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$onItemMove = onItemMove;
        this.$index = index;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any nonzero kind becomes 1 in the copy, for example kind 3 gives a copy with kind 1.
        return new IndexReporter(this.$onItemMove, this.$index, continuation, this.kind == 0 ? 0 : 1);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        IndexReporter indexReporter = (IndexReporter) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        indexReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure; invoke always passes Unit, so it proceeds.
        ResultKt.throwOnFailure(obj);
        // The int is boxed because Function1 takes an Object argument.
        this.$onItemMove.invoke(new Integer(this.$index.element));
        return Unit.INSTANCE;
    }
}
