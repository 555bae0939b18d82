package app.vault;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine bodies launched on the main scope, by case. Cases 0 (TaskContinuation's decoder
 * release, a Divider) and 1 (the gallery import, J39, a CallbackLambda): item index of items is
 * done, reported to the two-argument callback 1-based as (index + 1, count), after the start's
 * (0, count). The other cases' call sites (6, 9, 10, 11, 12, 17) are not written yet.
 */
public final class NearbyShareCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object[] items;

    public NearbyShareCoroutine(Object owner, int index, Object[] items, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NearbyShareCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new NearbyShareCoroutine(owner, index, items, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 0:
            case 1:
                ((Function2) owner).invoke(index + 1, items.length);
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("NearbyShareCoroutine case " + kind);
        }
    }
}
