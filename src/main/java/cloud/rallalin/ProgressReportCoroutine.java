/*
 * Coroutine that pushes one progress update to a task. Its body calls report with the stored
 * fraction and byte count, which sets the task's fields and notifies the task's row callback.
 * invoke builds a copy and runs it on the calling thread.
 */
package cloud.rallalin;

import app.ui.CloudContext;

public final class ProgressReportCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long bytes;
    public final float progress;
    public final CloudTaskBase task;

    /**
     * Values are captured at construction, so each update needs its own instance.
     */
    public ProgressReportCoroutine(CloudTaskBase task, float progress, long bytes, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.task = task;
        this.progress = progress;
        this.bytes = bytes;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        ProgressReportCoroutine coroutine = (ProgressReportCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new ProgressReportCoroutine(this.task, this.progress, this.bytes, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        CloudTaskBase task = this.task;
        kotlin.jvm.functions.Function1<CloudTaskBase, kotlin.Unit> callback = task.callback;
        // With no callback attached the update is dropped, so the task's progress fields also stay
        // as they were.
        if (callback != null) {
            task.report(this.progress, this.bytes);
        }
        return kotlin.Unit.INSTANCE;
    }
}
