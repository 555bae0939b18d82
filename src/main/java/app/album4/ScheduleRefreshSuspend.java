/*
 * A coroutine body that calls showWithCallback on the options controller's dialog, passing 2000
 * and an AlbumOptionsLambda callback built on that controller. Kind 0 builds the callback with
 * mode 5, and any other kind with mode 6; the rest of the code is the same. create binds the same
 * controller to a new continuation, and invoke runs the body at once and returns Unit.
 */
package app.album4;

import alert2.AlertViewController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ScheduleRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AlbumOptionsVc albumOptionsVc;

    public ScheduleRefreshSuspend(AlbumOptionsVc albumOptionsVc, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.albumOptionsVc = albumOptionsVc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The kind is carried into the new instance, so the chosen callback mode survives
                // each create.
                return new ScheduleRefreshSuspend(this.albumOptionsVc, continuation, 0);
            default:
                // Any kind other than 0 becomes 1, and later runs then build the mode-6 callback.
                return new ScheduleRefreshSuspend(this.albumOptionsVc, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ScheduleRefreshSuspend scheduleRefreshSuspend = (ScheduleRefreshSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // The body does not suspend, so the dialog call finishes before invoke returns.
                scheduleRefreshSuspend.invokeSuspend(unit);
                return unit;
            default:
                ScheduleRefreshSuspend scheduleRefreshSuspend2 = (ScheduleRefreshSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                scheduleRefreshSuspend2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // A failed Result passed in on resume is rethrown here, before the dialog is
                // touched.
                ResultKt.throwOnFailure(obj);
                // The dialog is read when the body runs, not when the instance was created, so a
                // later change to the controller's dialog is seen.
                AlertViewController alertViewController = this.albumOptionsVc.dialog;
                // With no dialog, nothing is shown and Unit is still returned.
                if (alertViewController != null) {
                    alertViewController.showWithCallback(2000, new AlbumOptionsLambda(this.albumOptionsVc, 5));
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                AlertViewController alertViewController2 = this.albumOptionsVc.dialog;
                if (alertViewController2 != null) {
                    alertViewController2.showWithCallback(2000, new AlbumOptionsLambda(this.albumOptionsVc, 6));
                }
                return Unit.INSTANCE;
        }
    }
}
