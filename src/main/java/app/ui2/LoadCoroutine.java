/*
 * Loads an asset's thumbnail inside a suspend lambda and hands it to a SetImageCoroutine for the
 * given cell and position. Coroutine machinery calls create and then invokeSuspend. invoke does
 * the same by building a fresh copy through create and running its invokeSuspend directly. The
 * thumbnail is fetched with a plain call on whatever dispatcher runs this coroutine, and setting
 * the image is then launched as a new coroutine on a MainScope. Variant 0 passes 0 on to
 * SetImageCoroutine and every other variant passes 2.
 */
package app.ui2;

import app.grid.AssetCell;
import app.ui3.AppScope;
import app.ui3.CroppedBitmap;
import app.vault.VaultBloc;
import app.vault2.VaultAsset;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    // passed on to SetImageCoroutine as 0 or 2
    public final int variant;
    public final AssetCell holder;
    public final VaultAsset asset;
    public final int position;

    public LoadCoroutine(VaultAsset vaultAsset, AssetCell assetCell, int position, Continuation continuation, int variant) {
        // The arity of 2 matches Function2: a receiver scope plus the continuation.
        super(2, continuation);
        this.variant = variant;
        this.asset = vaultAsset;
        this.holder = assetCell;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies carry the same asset, holder and position. Any variant other than 0 becomes 1 in
        // the copy, which still runs the default branch.
        switch (this.variant) {
            case 0:
                return new LoadCoroutine(this.asset, this.holder, this.position, continuation, 0);
            default:
                return new LoadCoroutine(this.asset, this.holder, this.position, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The copy's invokeSuspend has no suspension point and returns Unit.INSTANCE, so
                // invoke discards that result and returns Unit itself.
                LoadCoroutine loadCoroutine = (LoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                loadCoroutine.invokeSuspend(unit);
                return unit;
            default:
                LoadCoroutine loadCoroutine2 = (LoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                loadCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                // If the coroutine was resumed with a failed Result, this rethrows its exception
                // before any work is done.
                ResultKt.throwOnFailure(obj);
                // Calling getClass on the scope throws NullPointerException if AppScope.scope is
                // null; otherwise it has no effect.
                AppScope.scope.getClass();
                CroppedBitmap thumbnail = VaultBloc.getAssetThumbnail(this.asset);
                // MainScope() creates a new scope on each call, so each launched image update gets
                // its own scope rather than sharing one with the cell.
                kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                // Launches with the scope taken from kotlinx.coroutines.CoroutineScopeKt.MainScope(); position travels with the call so
                // the receiver can tell which cell the image was meant for.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetImageCoroutine(this.holder, this.position, thumbnail, null, 0));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                AppScope.scope.getClass();
                CroppedBitmap thumbnail2 = VaultBloc.getAssetThumbnail(this.asset);
                kotlinx.coroutines.CoroutineScope scope2 = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                // This branch matches variant 0 except for the 2 passed to SetImageCoroutine.
                kotlinx.coroutines.BuildersKt.launch(scope2, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetImageCoroutine(this.holder, this.position, thumbnail2, null, 2));
                return Unit.INSTANCE;
            }
        }
    }
}
