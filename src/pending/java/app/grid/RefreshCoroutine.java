/*
 * A suspend lambda with two bodies chosen by id: case 0 posts a VaultAlbum runnable, case 4, onto
 * the fragment's collection view, and any other id subscribes a ConstraintActionHandler for the
 * CloudSyncManager to the "CloudRefreshNotification" event on EventBus. Neither body suspends, so
 * invokeSuspend finishes in one call with Unit. invoke builds a fresh instance through create for
 * the given completion and runs that copy, leaving this one untouched.
 */
package app.grid;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.cloud2.CloudSyncManager;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.jobs.ConstraintActionHandler;

import kotlin.ResultKt;

import runnables.VaultAlbum;

import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int id;
    public final Object target;

    public RefreshCoroutine(Object target, Continuation continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.target = target;
    }

    /**
     * The two-argument override swaps its arguments into the local create; the scope object is not
     * stored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) { return create(continuation, obj); }

    public final Continuation create(Continuation continuation, Object obj) {
        // Id 0 expects a PhotoGridFragment target and any other id a CloudSyncManager; a target of
        // the wrong type fails here with ClassCastException.
        switch (this.id) {
            case 0:
                return new RefreshCoroutine((PhotoGridFragment) this.target, continuation, 0);
            default:
                return new RefreshCoroutine((CloudSyncManager) this.target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int id = this.id;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (id) {
            case 0: {
                // Each call works on a new instance from create rather than this one, the usual
                // shape of Kotlin suspend lambdas.
                RefreshCoroutine coroutine = (RefreshCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                // The result is dropped and Unit returned; both bodies return Unit without
                // suspending, so nothing is lost.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                RefreshCoroutine coroutine = (RefreshCoroutine) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.id) {
            case 0: {
                // Rethrows if the value it is resumed with carries a failure; on a first start it
                // is Unit and passes.
                ResultKt.throwOnFailure(obj);
                PhotoGridFragment photoGridFragment = (PhotoGridFragment) this.target;
                // View.post queues the runnable on the UI thread's message queue, so it runs later
                // rather than inside this call.
                photoGridFragment.getCollectionViewInstance().post(new VaultAlbum(4, photoGridFragment));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                EventBus eventBus = EventBus.instance;
                CloudSyncManager cloudSyncManager = (CloudSyncManager) this.target;
                // The first argument is null; the handler is ConstraintActionHandler case 24 bound
                // to the manager.
                eventBus.observe(null, new ConstraintActionHandler(24, cloudSyncManager), new ViewStyleHolder("CloudRefreshNotification"));
                return Unit.INSTANCE;
            }
        }
    }
}
