/*
 * Implements by hand a suspend lambda that passes an error's message to a listener. create makes a
 * fresh instance bound to a new completion, invoke starts that instance, and invokeSuspend does
 * all the work in one step with no suspension point.
 */
package app.tasks;

import app.ui3.Localizer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Reports a failed request's exception to its listener on the main scope, as ErrorReportCoroutine 2/3 do for I/O
 * errors: the listener gets the exception's message, or "Invalid response" when there is none. Kind 1: SyncStatus's
 * unreadable JSON answer.
 */
public final class ExceptionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    private final Throwable error;
    private final Function1 listener;
    private final int kind;

    /**
     * The arity 2 matches Function2, and the continuation becomes this lambda's completion.
     */
    public ExceptionCoroutine(Throwable error, Continuation continuation, Function1 listener, int kind) {
        super(2, continuation);
        this.error = error;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The scope value is not kept; only error, listener and kind carry over to the copy.
        return new ExceptionCoroutine(error, completion, listener, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invoke runs a fresh copy made for that completion, so one instance can be started
        // more than once.
        return ((ExceptionCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before the listener is reached.
        ResultKt.throwOnFailure(result);
        // A null error and an error without a message both take the fallback. For example, an
        // IOException with no message yields the localized "Invalid response".
        String message = error == null ? null : error.getLocalizedMessage();
        listener.invoke(message != null ? message : Localizer.localize("Invalid response"));
        // Returning Unit instead of the suspend marker finishes the coroutine at once.
        return Unit.INSTANCE;
    }
}
