/*
 * Coroutine bodies for the two-second gate whose state sits in GapBlockRunner. Kind 0 runs on the
 * runner queue and decides whether a task starts now, waits behind a running task in
 * pendingCallback, or is retried later through a CoroutineTask of kind 0; kind 1 runs the task on
 * the worker queue and then launches a follow-up back on the runner queue. Constructor argument
 * order alone picks the kind, and create keeps it by calling the matching constructor.
 */
package app.prirezo;

import kotlin.ResultKt;
import app.ui.UiSuspendLambda;
import app.ui3.CommonUtilKt;
import kotlin.coroutines.Continuation;
import com.bumptech.glide.manager.CancellableTask;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

public final class GapBlockLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0 task;
    public final GapBlockRunner owner;

    public GapBlockLambda(Function0 task, GapBlockRunner owner, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.task = task;
        this.owner = owner;
    }

    public GapBlockLambda(GapBlockRunner owner, Function0 task, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.kind) {
            case 0: {
                // Each call builds a fresh copy bound to the given continuation and runs its body;
                // kind 0 always returns Unit, while kind 1 returns the Job from its follow-up
                // launch.
                GapBlockLambda lambda = (GapBlockLambda) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((GapBlockLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new GapBlockLambda(this.owner, this.task, continuation);
            default:
                return new GapBlockLambda(this.task, this.owner, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                // Runs the task at most once per two seconds; calls inside the gap are deferred.
                Unit unit = Unit.INSTANCE;
                // A failed resume result is rethrown before any gate state is touched.
                ResultKt.throwOnFailure(obj);
                GapBlockRunner gapBlockRunner = this.owner;
                // While a task is running on the worker, the newest request replaces any parked
                // one, so only the latest is kept.
                if (gapBlockRunner.scheduled) {
                    gapBlockRunner.pendingCallback = this.task;
                } else {
                    double now = System.currentTimeMillis() / 1000.0;
                    double elapsed = now - gapBlockRunner.lastTime;
                    // Starts at once only when more than two seconds have passed and no retry is
                    // queued; lastTime starts at 0.0, so the very first request passes.
                    if (elapsed > 2.0 && gapBlockRunner.pendingJob == null) {
                        gapBlockRunner.lastTime = now;
                        Function0 task = this.task;
                        if (gapBlockRunner.scheduled) {
                            gapBlockRunner.pendingCallback = task;
                        } else {
                            gapBlockRunner.scheduled = true;
                            BuildersKt.launch(gapBlockRunner.worker, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GapBlockLambda(task, gapBlockRunner, null));
                        }
                    } else {
                        CancellableTask previousJob = gapBlockRunner.pendingJob;
                        if (previousJob != null) {
                            // An earlier retry is flagged cancelled and replaced by a new one that
                            // carries the latest task.
                            previousJob.cancelled = true;
                        }
                        // Example: lastTime 100.0 and now 101.5 give elapsed 1.5 and a 500 ms
                        // delay; if elapsed is already 3.0 but a retry was pending, remaining is
                        // -1.0 and the delay clamps to 0.
                        double remaining = 2.0 - elapsed;
                        double delay = remaining < 0.0 ? 0.0 : remaining;
                        CoroutineTask delayedTask = new CoroutineTask(0, gapBlockRunner, this.task);
                        CancellableTask job = gapBlockRunner.pendingJob = new CancellableTask(delayedTask);
                        app.ui3.Utils.asyncAfter(gapBlockRunner.runner, (long) (delay * 1000.0), job);
                    }
                }
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // The task runs here on the worker queue; afterwards a kind-12 UiSuspendLambda
                // holding the gate is launched back on the runner queue.
                this.task.invoke();
                GapBlockRunner gapBlockRunner = this.owner;
                return BuildersKt.launch(gapBlockRunner.runner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UiSuspendLambda(gapBlockRunner, null, 12));
            }
        }
    }
}
