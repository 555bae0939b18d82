/*
 * A two-argument coroutine lambda. invoke makes a fresh copy bound to the given continuation and
 * runs its body at once, and the body calls the Function2 held in holder with album and target.
 * kind is carried into every copy but plays no part in the body.
 */
package app.album2;

import app.vault2.VaultAlbum;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The blocked album move's retry once Pro is bought (AlbumMoveCompletion): on the sync queue, the
 * move step held in holder (the list's AlbumMoveHandler) runs again with the same album and target.
 * Both kinds do the same.
 */
public final class DownloadTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef holder;
    public final VaultAlbum album;
    public final VaultAlbum target;
    public final int kind;

    public DownloadTask(Ref.ObjectRef holder, VaultAlbum album, VaultAlbum target, Continuation continuation, int kind) {
        super(2, continuation);
        this.holder = holder;
        this.album = album;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies share the same holder, so whichever step holder holds when the body runs is the
        // one called.
        return new DownloadTask(holder, album, target, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadTask) create(scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here. holder.element is read only after that, and it
        // must hold a Function2 by then.
        kotlin.ResultKt.throwOnFailure(result);
        ((Function2) holder.element).invoke(album, target);
        return kotlin.Unit.INSTANCE;
    }
}
