/*
 * Coroutine block that reports progress within one file as a value from 0 to 1. invoke builds a
 * fresh copy holding the same written and total counts, and invokeSuspend computes the fraction
 * and hands it to progressValue.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.FloatRef;

/** DecryptJob: bytes of the current file were written; the bar shows how much of that file is done. */
public final class DecryptBytesProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 progressValue;
    public final FloatRef progress;
    /**
     * Captured when the task is built, so the bar shows the count at that moment even if the job
     * has written more since.
     */
    public final long written;
    public final long total;

    public DecryptBytesProgressTask(Function1 progressValue, FloatRef progress, long written, long total, Continuation completion) {
        super(2, completion);
        this.progressValue = progressValue;
        this.progress = progress;
        this.written = written;
        this.total = total;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new DecryptBytesProgressTask(progressValue, progress, written, total, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DecryptBytesProgressTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Example: 512 of 2048 bytes gives 0.25, and 3000 of 2048 is capped at 1. A total of 0 or
        // less shows a full bar instead of dividing by zero.
        float fraction = total > 0 ? Math.min(1f, Math.max(0f, (float) written / (float) total)) : 1f;
        progressValue.invoke(fraction);
        return Unit.INSTANCE;
    }
}
