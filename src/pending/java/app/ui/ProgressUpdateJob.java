/*
 * Computes a progress value as done over total plus the offset held in a shared FloatRef, and sets
 * it on the captured TagAlbum. Each invoke builds a fresh copy through create and runs its body at
 * once with Unit. The holder is read only when the body runs, so changes made to it before then
 * are seen.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlinx.coroutines.CoroutineScope;

/**
 * This coroutine body sets the tag album's progress once per run.
 */
public final class ProgressUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TagAlbum this$0;
    public final FloatRef $progressHolder;
    public final long $total;
    public final long $done;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // The copy keeps the same album, holder and counts but takes the new continuation.
        ProgressUpdateJob job = (ProgressUpdateJob) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped, and invoke returns Unit whether or not the body finished.
        job.invokeSuspend(unit);
        return unit;
    }

    public ProgressUpdateJob(TagAlbum tagAlbum, FloatRef floatRef, long total, long done, Continuation continuation) {
        // Arity 2 matches the two arguments of Function2.
        super(2, continuation);
        this.this$0 = tagAlbum;
        this.$progressHolder = floatRef;
        this.$total = total;
        this.$done = done;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long total = this.$total;
        long done = this.$done;
        return new ProgressUpdateJob(this.this$0, this.$progressHolder, total, done, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed result carries a failure, before any progress is set.
        ResultKt.throwOnFailure(obj);
        // The holder's value at run time is used, not its value at construction.
        float f = this.$progressHolder.element;
        // The value is done divided by total, plus the held offset. For example, 10/40 plus 0.5
        // gives 0.75. A total of 0 gives Infinity or NaN.
        float progress = this.$done / new Long(this.$total).floatValue() + f;
        Float boxed = new Float(progress);
        // The album receives the progress as a boxed Float.
        this.this$0.setProgress(boxed);
        return Unit.INSTANCE;
    }
}
