/*
 * Coroutine body that delivers a Throwable to a five-argument login callback, with null in the
 * four result slots. Kind 0 tolerates a null callback and skips it; any other kind invokes it
 * unconditionally. Each run goes through create, which copies the callback, error and kind into a
 * fresh instance bound to the given completion.
 */
package app.cloud.drive;

public final class ErrorNotifyContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final kotlin.jvm.functions.Function5 errorCallback;
    public final Throwable error;

    public ErrorNotifyContinuation(kotlin.jvm.functions.Function5 loginCallback, Throwable th, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.errorCallback = loginCallback;
        this.error = th;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Builds a new instance for this completion and runs its body immediately with Unit; the
        // body's result is discarded and Unit is returned.
        ErrorNotifyContinuation it = (ErrorNotifyContinuation) create(value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        it.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        ErrorNotifyContinuation it = new ErrorNotifyContinuation(this.errorCallback, this.error, completion, this.kind);
        return it;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // If the resume value is a failure, it is rethrown before any callback runs.
        kotlin.ResultKt.throwOnFailure(p0);
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function5 loginCallback = this.errorCallback;
                if (loginCallback != null) {
                    loginCallback.invoke(null, null, null, null, this.error);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.errorCallback.invoke(null, null, null, null, this.error);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
