/*
 * Coroutine that completes a DismissAction with false. All three kinds run the same body, and the
 * kind only tells copies apart: create keeps 0 and 1 and turns any other value into 2. invoke
 * builds a copy through create and runs its body at once on the calling thread. FinishSyncAction
 * launches kind 0 and LoadCloudItemCoroutine launches kind 1, each on a path where no transfer
 * session is started.
 */
package cloud.rallalin;

import app.actions.DismissAction;

public final class ReportFalseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Every copy made through create shares this one dismiss action.
     */
    public final DismissAction sink;

    public ReportFalseCoroutine(DismissAction sink, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (this.kind) {
            case 0:
                {
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ReportFalseCoroutine coroutine = (ReportFalseCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        switch (this.kind) {
            case 0:
                return new ReportFalseCoroutine(this.sink, completion, 0);
            case 1:
                return new ReportFalseCoroutine(this.sink, completion, 1);
            default:
                return new ReportFalseCoroutine(this.sink, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // False is the only value this class ever sends.
                    this.sink.complete(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    this.sink.complete(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    this.sink.complete(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
