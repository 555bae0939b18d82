/*
 * Coroutine body that calls showDialog() on the SettingsItem it was built with. invoke() uses
 * create() to make a new copy bound to the given continuation, then runs that copy's
 * invokeSuspend() directly and returns Unit. create() passes mode and target on to each copy; in
 * the shown code both mode branches behave the same way.
 */
package app.settings2;

import kotlin.coroutines.Continuation;

import app.ui.menu.SettingsItem;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class ItemRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the switch branch in each method. In create() only 0 maps to itself; any other
     * value, for example 5, becomes 1 in the copy.
     */
    public final int mode;
    public final SettingsItem target;

    public ItemRefreshTask(SettingsItem settingItem, Continuation continuation, int i) {
        // Arity 2 matches the Function2 shape, scope and continuation, that invoke() receives.
        super(2, continuation);
        this.mode = i;
        this.target = settingItem;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // The new copy runs, not this instance, so each invoke() gets its own continuation
                // state.
                ItemRefreshTask task = (ItemRefreshTask) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            default:
                ItemRefreshTask task2 = (ItemRefreshTask) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                task2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new ItemRefreshTask(this.target, continuation, 0);
            default:
                return new ItemRefreshTask(this.target, continuation, 1);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        SettingsItem settingItem = this.target;
        switch (i) {
            case 0:
                // throwOnFailure rethrows when the resumed result is a failure, so showDialog()
                // runs only after a successful resume.
                ResultKt.throwOnFailure(obj);
                settingItem.showDialog();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                settingItem.showDialog();
                return unit;
        }
    }
}
