/*
 * Two coroutine bodies of the location map screen, picked by label, that run one after the other.
 * Label 1 runs a vault task synchronously on the blocking dispatcher, then launches a label 0 body
 * in a new selection scope with the same dialog and screen. Label 0 hands the dialog a reload task
 * that clears the map's annotations and restarts location collection. Neither body suspends, so
 * invoke returns Unit directly.
 */
package app.map;

import alert2.AlertViewController;

import kotlin.coroutines.Continuation;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;

import app.vault.VaultBloc;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import app.ui.DispatchTask;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

/**
 * Coroutine body of {@link LocationMapFragment}: 1 runs a blocking vault task and then
 * starts 0, which reloads the annotations behind the dialog.
 */
public final class ScheduledLoad extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed on by create, so the copy runs the same body.
     */
    public final int label;
    /**
     * Dialog shown by label 0; label 1 only forwards it to the body it launches.
     */
    public final AlertViewController dialog;
    public final LocationMapFragment screen;

    @Override
    public final Object invoke(Object value, Object completion) {
        int label = this.label;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        switch (label) {
            case 0:
                {
                    // Builds a fresh instance bound to the continuation and runs its body at once,
                    // as the default branch also does.
                    ScheduledLoad load = (ScheduledLoad) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    load.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ScheduledLoad load = (ScheduledLoad) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    load.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    public ScheduledLoad(AlertViewController dialog, LocationMapFragment screen, Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.label) {
            case 0:
                {
                    LocationMapFragment screen = this.screen;
                    return new ScheduledLoad(dialog, screen, completion, 0);
                }
            default:
                {
                    LocationMapFragment screen = this.screen;
                    return new ScheduledLoad(dialog, screen, completion, 1);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                RegionLoader loader = new RegionLoader(screen, 2);
                // The reload is not run here but handed to the dialog, which receives it as its
                // callback.
                dialog.showWithCallback(0, loader);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                VaultBloc scope = AppScope.scope;
                Intrinsics.checkNotNullParameter(scope, "<this>");
                // Blocks until the vault task completes, so the reload is scheduled only after it.
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new DispatchTask(7, scope));
                // The completion is null because the follow-up is a separate coroutine, not a
                // continuation of this one.
                SelectionScope.launchInScope(new SelectionScope(), new ScheduledLoad(dialog, screen, null, 0));
                return Unit.INSTANCE;
        }
    }
}
