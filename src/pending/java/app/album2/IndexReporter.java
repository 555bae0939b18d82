package app.album2;

import app.coroutines.Continuation;
import callbacks.Callback;
import callbacks.ValueCallback;
import core.Unit;
import lambdas.SuspendLambda;
import refs.IntHolder;
import results.ResultUtils;

/**
 * Reports the current index to the move callback, reading the holder when the body runs rather
 * than when created.
 */
public final class IndexReporter extends SuspendLambda implements Callback {
    // Variant index, handed on to every copy made by create().
    public final int kind;
    public final IntHolder $index;
    public final ValueCallback $onItemMove;

    public IndexReporter(ValueCallback onItemMove, IntHolder index, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$onItemMove = onItemMove;
        this.$index = index;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Variants other than 0 collapse to 1.
        return new IndexReporter(this.$onItemMove, this.$index, continuation, this.kind == 0 ? 0 : 1);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        IndexReporter indexReporter = (IndexReporter) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        indexReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // The index is boxed because the callback takes an Object.
        this.$onItemMove.invoke(new Integer(this.$index.value));
        return Unit.INSTANCE;
    }
}
