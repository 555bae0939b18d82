/*
 * Two-argument callback whose index picks the action. Index 0 takes a success flag and an error,
 * and launches MemoryTestDataCoroutine with the fragment and flag in a new SelectionScope. Indices
 * 1 and 2 serve as result listeners for the email setting screen. Each first unregisters itself so
 * it fires once; then index 1 refreshes plan state and index 2 runs the stored loginCallback if
 * one is set.
 */
package app.jobs;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import app.settings.MemoryTestDataCoroutine;

import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;

public final class VipResultListener implements kotlin.jvm.functions.Function2 {

    public final int index;
    public final VipBuyFragment fragment;

    public VipResultListener(VipBuyFragment vipBuyFragment, int i) {
        this.index = i;
        this.fragment = vipBuyFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VipBuyFragment vipBuyFragment = this.fragment;
        switch (i) {
            case 0: {
                boolean booleanValue = (Boolean) obj;
                Throwable error = (Throwable) obj2;
                int mode = VipBuyFragment.DEFAULT_MODE;
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope selectionScope = new SelectionScope();
                SelectionScope.launchInScope(selectionScope, new MemoryTestDataCoroutine(vipBuyFragment, booleanValue, null));
                return unit;
            }
            case 1: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                // Removing the listener before acting means any later result on the same key goes
                // unhandled until a listener is registered again.
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(vipBuyFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY");
                vipBuyFragment.refreshPlanState();
                return unit;
            }
            default: {
                int mode = VipBuyFragment.DEFAULT_MODE;
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(vipBuyFragment, "EMAIL_SETTING_FRAGMENT_RESULT_KEY");
                kotlin.jvm.functions.Function0 callback = vipBuyFragment.loginCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }
        }
    }
}
