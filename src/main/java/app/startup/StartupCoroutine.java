/*
 * Coroutine body that reads the settings file through IdentifierHelper and passes the resulting
 * string to a StyleLambda. invoke builds a fresh instance with create and calls invokeSuspend on
 * it directly, so the read completes inside that call without suspending. Both variants behave
 * identically.
 */
package app.startup;

import app.cells.StyleLambda;

import app.ids.IdentifierHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

// Reads the settings file and hands its content to the store
public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StyleLambda store;
    public final int variant;

    public StartupCoroutine(StyleLambda store, Continuation continuation, int variant) {
        // Arity 2 tells SuspendLambda that invoke takes a scope and a continuation.
        super(2, continuation);
        this.variant = variant;
        this.store = store;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (variant) {
            case 0:
                // Each call copies the store and variant into a new instance bound to the given
                // continuation, rather than reusing this one.
                StartupCoroutine startupCoroutine = (StartupCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                startupCoroutine.invokeSuspend(unit);
                return unit;
            default:
                StartupCoroutine startupCoroutine1 = (StartupCoroutine) create(scope, continuation);
                Unit unit1 = Unit.INSTANCE;
                startupCoroutine1.invokeSuspend(unit1);
                return unit1;

        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                return new StartupCoroutine(store, continuation, 0);
            default:
                return new StartupCoroutine(store, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        String settings;
        switch (variant) {
            case 0:
                // throwOnFailure rethrows if the resumed value is a failed Result; invoke passes
                // Unit.
                ResultKt.throwOnFailure(o);

                settings = IdentifierHelper.readSettingsFile();
                this.store.invoke(settings);

                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(o);

                settings = IdentifierHelper.readSettingsFile();
                this.store.invoke(settings);

                return Unit.INSTANCE;
        }
    }
}
