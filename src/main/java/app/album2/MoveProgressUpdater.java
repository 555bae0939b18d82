/*
 * Coroutine body that writes one progress snapshot into the move alert: the title, a "sum / total"
 * message and the matching fraction. invoke does not suspend. It builds a fresh copy bound to the
 * given continuation through create and runs invokeSuspend on that copy straight away. The two
 * kinds behave the same, and create keeps the kind on the copy.
 */
package app.album2;

import kotlin.coroutines.Continuation;

import alert2.AlertViewController;
import app.editor2.ViewUtils;

public final class MoveProgressUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final AlertViewController view;
    public final int doneCount;
    public final int pendingCount;
    public final int totalCount;

    public MoveProgressUpdater(AlertViewController alertViewController, int doneCount, int pendingCount, int totalCount, kotlin.coroutines.Continuation continuation, int kind) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.kind = kind;
        this.view = alertViewController;
        this.doneCount = doneCount;
        this.pendingCount = pendingCount;
        this.totalCount = totalCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.kind) {
            case 0: {
                // Work runs on the copy from create rather than on this instance, which only holds
                // the view and counts as a template.
                MoveProgressUpdater updater = (MoveProgressUpdater) create(scope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
            default: {
                MoveProgressUpdater updater = (MoveProgressUpdater) create(scope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                updater.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                // The copy takes the same view and three counts, so every run shows the same
                // snapshot.
                return new MoveProgressUpdater(this.view, this.doneCount, this.pendingCount, this.totalCount, continuation, 0);
            }
            default: {
                return new MoveProgressUpdater(this.view, this.doneCount, this.pendingCount, this.totalCount, continuation, 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                // Rethrows if the resumed result carries a failure, before any view is touched.
                kotlin.ResultKt.throwOnFailure(result);
                AlertViewController alertViewController = this.view;
                ViewUtils.setTitle("Moving ...", alertViewController);
                int done = this.doneCount;
                int pending = this.pendingCount;
                int total = this.totalCount;
                // Java adds the two ints before joining the string, so doneCount 3 and
                // pendingCount 2 with totalCount 10 show 5 / 10, not 32 / 10.
                alertViewController.setMessage(done + pending + " / " + total);
                // Float division: 5 / 10 gives 0.5. A totalCount of 0 gives Infinity, or NaN when
                // the sum is also 0, rather than throwing.
                float progress = new Integer(done + pending).floatValue() / new Integer(total).floatValue();
                alertViewController.setProgress(new Float(progress));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(result);
                AlertViewController alertViewController = this.view;
                ViewUtils.setTitle("Moving ...", alertViewController);
                int done = this.doneCount;
                int pending = this.pendingCount;
                int total = this.totalCount;
                alertViewController.setMessage(done + pending + " / " + total);
                float progress = new Integer(done + pending).floatValue() / new Integer(total).floatValue();
                alertViewController.setProgress(new Float(progress));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
