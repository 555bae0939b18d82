/*
 * Zero-argument callback for the restore screen, where the index picks one of two actions. Index 0
 * runs after a login prompt: if a JWT is now stored, it refreshes plan state and restarts the
 * restore flow; otherwise it does nothing. Any other index launches RestoreResultCoroutine with
 * index 1 on a main scope so the restore outcome is shown.
 */
package app.jobs;

import android.content.SharedPreferences;
import app.prefs.AppPrefs;

import kotlinx.coroutines.BuildersKt;

public final class PurchaseRestoreAction implements kotlin.jvm.functions.Function0 {

    public final int index;
    public final VipRestoreFragment fragment;

    public PurchaseRestoreAction(VipRestoreFragment vipRestoreFragment, int i) {
        this.index = i;
        this.fragment = vipRestoreFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VipRestoreFragment vipRestoreFragment = this.fragment;
        switch (i) {
            case 0: {
                int value = VipRestoreFragment.DEFAULT_VALUE2;
                SharedPreferences prefs = AppPrefs.prefs;
                // A null token means no sign-in took place, so neither the refresh nor the restore
                // runs.
                if (app.prefs.AppPrefs.getJwtToken() != null) {
                    vipRestoreFragment.refreshPlanState();
                    vipRestoreFragment.onAfterRefresh();
                    break;
                }
                break;
            }
            default: {
                int value = VipRestoreFragment.DEFAULT_VALUE2;
                // The coroutine uses a fresh MainScope with an empty context and default start, so
                // its body runs on the main dispatcher where it may touch the dialog.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestoreResultCoroutine(vipRestoreFragment, null, 1));
                break;
            }
        }
        return unit;
    }
}
