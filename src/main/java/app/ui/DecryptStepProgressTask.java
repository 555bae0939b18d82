/*
 * Coroutine block that shows the share of an asset's files finished so far. It holds a FloatRef
 * rather than a number, and it reads the ref only when it runs on its dispatcher.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.FloatRef;

/** DecryptJob: a file of the asset is done; the bar shows the share of the asset's files done so far. */
public final class DecryptStepProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 progressValue;
    /**
     * Shared with the job that advances it. The value shown is whatever element holds when
     * invokeSuspend runs, not its value when the task was created.
     */
    public final FloatRef progress;
    public final int kind;

    public DecryptStepProgressTask(Function1 progressValue, FloatRef progress, Continuation completion, int kind) {
        super(2, completion);
        this.progressValue = progressValue;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new DecryptStepProgressTask(progressValue, progress, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DecryptStepProgressTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Capped at 1, so a running share of 1.2 shows a full bar. No lower bound is applied here.
        progressValue.invoke(Math.min(1f, progress.element));
        return Unit.INSTANCE;
    }
}
