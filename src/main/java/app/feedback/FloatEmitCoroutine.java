/*
 * Pushes a float value into a fragment's emitter from coroutine code without suspending. Kind 0
 * targets a FeedbackFragment's alertDialog, and any other kind targets a FeedbackEmailFragment's
 * dialog. invoke clones the coroutine through create and runs the emit at once, with Unit as the
 * resume value.
 */
package app.feedback;

import app.ui2.ToolbarFragment;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FloatEmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final ToolbarFragment owner;
    public final float value;

    public FloatEmitCoroutine(ToolbarFragment toolbarFragment, float value, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = toolbarFragment;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                FloatEmitCoroutine coroutine = (FloatEmitCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                FloatEmitCoroutine coroutine = (FloatEmitCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Continuation create(Object obj, Continuation continuation) {
        // The owner is cast to the concrete fragment type here and again in invokeSuspend, so a
        // kind that does not match the fragment passed in fails with a ClassCastException. Every
        // nonzero kind is copied as kind 1.
        switch (this.kind) {
            case 0:
                return new FloatEmitCoroutine((FeedbackFragment) this.owner, this.value, continuation, 0);
            default:
                return new FloatEmitCoroutine((FeedbackEmailFragment) this.owner, this.value, continuation, 1);
        }
    }

    @Override // continuations.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        float value = this.value;
        ToolbarFragment toolbarFragment = this.owner;
        switch (kind) {
            case 0:
                // A failed resume result is rethrown before anything is emitted. On success the
                // value is boxed and emitted, and returning Unit marks the coroutine complete with
                // no suspension.
                ResultKt.throwOnFailure(obj);
                ((FeedbackFragment) toolbarFragment).alertDialog.emit(new Float(value));
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                ((FeedbackEmailFragment) toolbarFragment).dialog.emit(new Float(value));
                return unit;
        }
    }
}
