/*
 * Deferred job that, when invoked, launches a StartupCoroutine in a new SelectionScope to load
 * settings into the given store and then returns Unit. The kind selects coroutine variant 0 or 1.
 */
package app.startup;

import app.cells.StyleLambda;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class StartupJob implements Function0 {
    public final int kind;
    public final StyleLambda store;

    public StartupJob(StyleLambda store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0:
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope.launchInScope(new SelectionScope(), new StartupCoroutine(store, null, 0));
                return result;
            default:
                ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                // Any kind other than 0 maps to variant 1.
                SelectionScope.launchInScope(new SelectionScope(), new StartupCoroutine(store, null, 1));
                return result;
        }
    }
}
