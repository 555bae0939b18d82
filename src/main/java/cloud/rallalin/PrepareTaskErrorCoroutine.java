/*
 * Coroutine that hands a throwable to a CloudErrorHandler. The constructor's parameter order picks
 * the kind. (sink, error) gives kind 0, which only passes the error on. (error, sink) gives kind
 * 1, which first logs the described error under the Cloud3rdUploadTaskSession tag. create rebuilds
 * a copy through the matching constructor, and invoke runs that copy at once.
 */
package cloud.rallalin;

import app.cloud.ui.CloudErrorHandler;
import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;

public final class PrepareTaskErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final Throwable error;
    public final CloudErrorHandler sink;

    public PrepareTaskErrorCoroutine(CloudErrorHandler sink, Throwable error, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        // The kind is fixed only by which constructor runs, so the two constructors must keep
        // their different parameter orders.
        this.kind = 0;
        this.sink = sink;
        this.error = error;
    }

    public PrepareTaskErrorCoroutine(Throwable error, CloudErrorHandler sink, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.kind = 1;
        this.error = error;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (this.kind) {
            case 0:
                {
                    PrepareTaskErrorCoroutine coroutine = (PrepareTaskErrorCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    PrepareTaskErrorCoroutine coroutine = (PrepareTaskErrorCoroutine) create(coroutineScope, continuation);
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
                // Each copy must go through the same constructor as its source, or a kind 0
                // coroutine would turn into kind 1 and start logging.
                return new PrepareTaskErrorCoroutine(this.sink, this.error, completion);
            default:
                return new PrepareTaskErrorCoroutine(this.error, this.sink, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // The handler receives the stored throwable as it is, null included if null
                    // was passed in.
                    this.sink.invoke(this.error);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    Throwable error = this.error;
                    // Logging happens before the handler call, so the message is written even if
                    // the handler then throws.
                    ViewUtils.logMessage("prepareTask error: ", CommonUtilKt.describeError(error), "Cloud3rdUploadTaskSession");
                    this.sink.invoke(error);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
