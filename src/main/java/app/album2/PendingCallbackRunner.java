/*
 * Calls the callback in a shared ObjectRef with the source and destination albums, doing nothing
 * when the holder is empty. invoke creates a fresh copy through create and runs its body at once,
 * returning Unit. Because the callback is read from the holder at run time, it can be assigned
 * after construction.
 */
package app.album2;

import kotlin.coroutines.Continuation;
import app.vault2.VaultAlbum;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;

public final class PendingCallbackRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    // Variant index, handed on to every copy made by create().
    public final int kind;
    public final ObjectRef $callback;
    public final VaultAlbum $fromAlbum;
    public final VaultAlbum $toAlbum;

    public PendingCallbackRunner(ObjectRef callback, VaultAlbum fromAlbum, VaultAlbum toAlbum, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$callback = callback;
        this.$fromAlbum = fromAlbum;
        this.$toAlbum = toAlbum;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Unknown variants fall back to the last one.
        int nextKind = this.kind == 0 || this.kind == 1 ? this.kind : 2;
        // Kinds 0 and 1 are kept. Any other value becomes 2, for example 5 gives 2.
        return new PendingCallbackRunner(this.$callback, this.$fromAlbum, this.$toAlbum, continuation, nextKind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PendingCallbackRunner pendingCallbackRunner = (PendingCallbackRunner) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        pendingCallbackRunner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Reading the element here, not in the constructor, picks up whatever callback the holder
        // has at the moment of running.
        Function2 callback = (Function2) this.$callback.element;
        if (callback != null) {
            callback.invoke(this.$fromAlbum, this.$toAlbum);
        }
        return Unit.INSTANCE;
    }
}
