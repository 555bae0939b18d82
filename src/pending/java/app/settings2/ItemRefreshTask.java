package app.settings2;

import app.coroutines.Continuation;

import app.ui.menu.SettingItem;

import continuations.SuspendLambda;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Callback;

import results.ResultUtils;

/**
 * A coroutine body that shows the target item's dialog; mode picks the branch, and both branches
 * currently act the same.
 */
public final class ItemRefreshTask extends SuspendLambda implements Callback {
    public final int mode;
    public final SettingItem target;

    public ItemRefreshTask(SettingItem settingItem, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.target = settingItem;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ItemRefreshTask task = (ItemRefreshTask) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            default:
                ItemRefreshTask task2 = (ItemRefreshTask) create(continuation, coroutineScope);
                Unit unit2 = Unit.INSTANCE;
                task2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // continuations.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        // The copy keeps the same target and mode, so a restarted coroutine behaves identically.
        switch (this.mode) {
            case 0:
                return new ItemRefreshTask(this.target, continuation, 0);
            default:
                return new ItemRefreshTask(this.target, continuation, 1);
        }
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        SettingItem settingItem = this.target;
        switch (i) {
            case 0:
                // Rethrows any failure passed in as the result before touching the UI.
                ResultUtils.throwOnFailure(obj);
                settingItem.showDialog();
                return unit;
            default:
                ResultUtils.throwOnFailure(obj);
                settingItem.showDialog();
                return unit;
        }
    }
}
