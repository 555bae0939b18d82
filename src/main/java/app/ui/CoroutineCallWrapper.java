/*
 * Wraps a no-argument action as a coroutine block. The launcher calls invoke(scope, completion),
 * which builds a fresh copy through create and runs invokeSuspend on it. invokeSuspend rethrows a
 * failed result, calls the action once and returns Unit without suspending.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body that runs one callback where it is launched: after a delay
 * (DelayedLaunchCoroutine, kind 0), after deleting assets (AlbumListTask, kind 1) or on the
 * selection scope (SuspendBlock, kind 5). The kinds only tell the launch sites apart.
 */
public final class CoroutineCallWrapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final int kind;

    public CoroutineCallWrapper(Function0 action, Continuation completion, int kind) {
        super(2, completion);
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Keeps the same action and kind and takes the new completion, so each launch gets its own
        // instance.
        return new CoroutineCallWrapper(action, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CoroutineCallWrapper) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The action runs on whatever thread and dispatcher the launching scope uses. An exception
        // from it ends the coroutine.
        action.invoke();
        return Unit.INSTANCE;
    }
}
