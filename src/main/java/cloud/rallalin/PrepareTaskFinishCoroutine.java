/*
 * Coroutine that reports a finished preparation by invoking the CloudErrorHandler with null in
 * place of a throwable. Kind 1 first logs "prepareTask finish" under the Cloud3rdUploadTaskSession
 * tag, while kind 0 only calls the handler. create keeps kind 0 and turns any other value into 1.
 * invoke builds a copy and runs it at once, returning Unit.
 */
package cloud.rallalin;

import app.cloud.ui.CloudErrorHandler;
import app.ui3.CommonUtilKt;

public final class PrepareTaskFinishCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final CloudErrorHandler sink;

    public PrepareTaskFinishCoroutine(CloudErrorHandler sink, kotlin.coroutines.Continuation completion, int kind) {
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
                    PrepareTaskFinishCoroutine coroutine = (PrepareTaskFinishCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    PrepareTaskFinishCoroutine coroutine = (PrepareTaskFinishCoroutine) create(coroutineScope, continuation);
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
                return new PrepareTaskFinishCoroutine(this.sink, completion, 0);
            default:
                return new PrepareTaskFinishCoroutine(this.sink, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Null is the counterpart of the throwable that PrepareTaskErrorCoroutine
                    // passes to the same kind of handler.
                    this.sink.invoke(null);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // The log line comes before the handler call, so it appears even if the
                    // handler throws.
                    CommonUtilKt.log("Cloud3rdUploadTaskSession", "prepareTask finish");
                    this.sink.invoke(null);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
