/*
 * Coroutine body that suspends in kotlinx delay and then calls the task. invokeSuspend is a
 * two-step state machine held in label: the first call starts the delay, and the resume after it
 * skips straight to the task.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The coroutine body of a delayed task (launchInScope(delayMillis, task)): waits delayMillis,
 * then runs the task in the same coroutine.
 */
public final class DelayedLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delayMillis;
    public final Function0 task;
    /**
     * 0 before the delay and 1 once the delay has been started. Any other value means
     * invokeSuspend was called again after finishing.
     */
    private int label;

    public DelayedLaunchCoroutine(long delayMillis, Function0 task, Continuation completion) {
        super(2, completion);
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DelayedLaunchCoroutine(delayMillis, task, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DelayedLaunchCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before delay is called, so when the coroutine resumes it enters case 1
                // instead of delaying again.
                label = 1;
                // If delay suspends, this call returns and the coroutine machinery calls
                // invokeSuspend later. A delay that does not suspend, such as 0 ms, falls straight
                // through to the task.
                if (DelayKt.delay(delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Reached on resumption. A delay cancelled in the meantime arrives as a failure
                // and is rethrown here, so the task does not run.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Runs on the dispatcher that resumed the coroutine, after the wait.
        task.invoke();
        return Unit.INSTANCE;
    }
}
