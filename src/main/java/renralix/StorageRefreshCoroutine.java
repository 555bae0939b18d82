/*
 * Refreshes the album controller after a deferred action: it reloads the data, reloads the
 * collection view, then dismisses the alert. Kind 0 and any other kind run identical bodies.
 * create copies the controller, alert and kind into a new instance bound to the given
 * continuation, and invoke runs that copy with Unit. DeferredActionRunner launches it through
 * BlockingDispatcher.launchSelectionCoroutine.
 */
package renralix;

import alert2.AlertViewController;

import kotlin.coroutines.Continuation;
import app.ui.TransitionFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class StorageRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AlbumRenraLixController fragment;
    public final AlertViewController album;

    public StorageRefreshCoroutine(AlbumRenraLixController albumRenraLixController, AlertViewController alertViewController, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = albumRenraLixController;
        this.album = alertViewController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The scope obj is only passed to create, which does not use it.
                return ((StorageRefreshCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StorageRefreshCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /** SuspendLambda's create(value, completion): the coroutine machinery copies the block through it. */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                // The copy keeps kind 0, and any other kind becomes 1. For example, an instance of
                // kind 5 is copied as kind 1 and runs the same body.
                return new StorageRefreshCoroutine(this.fragment, this.album, continuation, 0);
            default:
                return new StorageRefreshCoroutine(this.fragment, this.album, continuation, 1);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                AlbumRenraLixController albumRenraLixController = this.fragment;
                // refreshData runs before reloadData, and the alert is dismissed only after both
                // return. If either throws, the alert stays open.
                albumRenraLixController.refreshData();
                albumRenraLixController.getCollectionView().reloadData();
                // The alert is dismissed with a null result, and the integer 6 is passed through
                // to dismissWithResult$default as written.
                TransitionFragment.dismissWithResult$default(this.album, null, 6);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                AlbumRenraLixController albumRenraLixController2 = this.fragment;
                // Same steps in the same order as kind 0, so a change to one branch must be
                // repeated here to keep both kinds alike.
                albumRenraLixController2.refreshData();
                albumRenraLixController2.getCollectionView().reloadData();
                TransitionFragment.dismissWithResult$default(this.album, null, 6);
                return Unit.INSTANCE;
        }
    }
}
