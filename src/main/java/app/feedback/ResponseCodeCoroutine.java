/*
 * Reports a fixed outcome to a callback as a coroutine that completes in one step. invoke clones
 * the instance through create and runs invokeSuspend at once with Unit, so the callback fires
 * before invoke returns. The kind alone decides what the callback receives: a Throwable, null or a
 * String. Each callback must therefore accept the type its kind sends.
 */
package app.feedback;

import app.ui3.Localizer;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class ResponseCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function1 callback;

    /**
     * Takes the continuation before the callback; the constructor at the end of the class takes
     * them the other way round and sets the same fields.
     */
    public ResponseCodeCoroutine(Continuation continuation, Function1 callback, int kind) {
        // The arity 2 matches invoke's scope and completion arguments.
        super(2, continuation);
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                // Every kind takes this same path; only invokeSuspend tells the kinds apart.
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ResponseCodeCoroutine coroutine = (ResponseCodeCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the kind and callback onto the new continuation. Kinds 4 and 5 go through the
        // other constructor, which has the same effect.
        switch (this.kind) {
            case 0:
                return new ResponseCodeCoroutine(this.callback, continuation, 0);
            case 1:
                return new ResponseCodeCoroutine(this.callback, continuation, 1);
            case 2:
                return new ResponseCodeCoroutine(this.callback, continuation, 2);
            case 3:
                return new ResponseCodeCoroutine(this.callback, continuation, 3);
            case 4:
                return new ResponseCodeCoroutine(continuation, this.callback, 4);
            default:
                return new ResponseCodeCoroutine(continuation, this.callback, 5);
        }
    }

    @Override // continuations.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                // Rethrows a failed resume result, so the callback is skipped in that case.
                ResultKt.throwOnFailure(obj);
                // Kinds 0 and 2 pass an Exception whose message is the fixed text "response.code
                // 4xx".
                callback.invoke(new Exception("response.code 4xx"));
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Kinds 1 and 3 pass null, with no error attached.
                callback.invoke(null);
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                callback.invoke(new Exception("response.code 4xx"));
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                callback.invoke(null);
                return unit;
            case 4:
                ResultKt.throwOnFailure(obj);
                // The Exception only carries the text, and getLocalizedMessage returns the message
                // unchanged by default. The callback therefore receives the localized "Invalid
                // response" String, not a Throwable.
                callback.invoke(new Exception(Localizer.localize("Invalid response")).getLocalizedMessage());
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                callback.invoke(new Exception(Localizer.localize("Invalid response")).getLocalizedMessage());
                return unit;
        }
    }

    public ResponseCodeCoroutine(Function1 callback, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.callback = callback;
    }
}
