/*
 * Delivers a failed request's IOException to a callback as a coroutine that finishes in one step
 * and never suspends. invoke copies this object through create into a fresh instance bound to the
 * given continuation, then runs invokeSuspend on it at once with Unit. The callback therefore
 * fires before invoke returns. Kinds 0 and 1 pass the exception itself, while kinds 2 and 3 pass a
 * message string instead. The kind, error and callback are fixed at construction and carried
 * unchanged into every copy.
 */
package app.feedback;

import app.ui3.Localizer;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.io.IOException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final IOException error;
    public final Function1 callback;

    /**
     * Takes the error first; the constructor at the end of the class takes the callback first and
     * sets the same three fields, so either order builds an equal coroutine.
     */
    public ErrorReportCoroutine(IOException error, Continuation continuation, Function1 callback, int kind) {
        // The arity 2 matches invoke's two arguments, scope and completion.
        super(2, continuation);
        this.kind = kind;
        this.error = error;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                ErrorReportCoroutine coroutine = (ErrorReportCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ErrorReportCoroutine coroutine = (ErrorReportCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ErrorReportCoroutine coroutine = (ErrorReportCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ErrorReportCoroutine coroutine = (ErrorReportCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                IOException error = this.error;
                return new ErrorReportCoroutine(this.callback, error, continuation, 0);
            }
            case 1: {
                IOException error = this.error;
                return new ErrorReportCoroutine(this.callback, error, continuation, 1);
            }
            case 2: {
                Function1 callback = this.callback;
                return new ErrorReportCoroutine(this.error, continuation, callback, 2);
            }
            default: {
                Function1 callback = this.callback;
                return new ErrorReportCoroutine(this.error, continuation, callback, 3);
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        String message;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Throwable error = this.error;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                // Rethrows if the coroutine was resumed with a failed result, so the callback runs
                // only on a successful resume.
                ResultKt.throwOnFailure(obj);
                // The callback receives the IOException object itself, not its text, so it must
                // accept a Throwable.
                callback.invoke(error);
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                callback.invoke(error);
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                // A null error falls back to the localized "Invalid response" text. Otherwise the
                // exception's localized message is passed, and that can itself be null when the
                // exception carries no message.
                if (error == null) {
                    message = Localizer.localize("Invalid response");
                } else {
                    message = error.getLocalizedMessage();
                }
                callback.invoke(message);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                if (error == null) {
                    message = Localizer.localize("Invalid response");
                } else {
                    message = error.getLocalizedMessage();
                }
                callback.invoke(message);
                return unit;
        }
    }

    public ErrorReportCoroutine(Function1 callback, IOException error, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }
}
