/*
 * Wraps a calculator fragment and a mode into a no-argument callback that writes the global
 * PVApplication.flag and then either publishes a "fakePasswordModeChanged" event or dismisses the
 * fragment. Mode 0 clears the flag and any other mode sets it. The flag's previous value, together
 * with whether a MainActivity with no lock fragment shown hosts the fragment, decides which of the
 * two outcomes runs.
 */
package app.calculator;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import cn.evnemex.pv.PVApplication;

import app.ui.ActionCallback;
import app.prefs.AppPrefs;
import app.ui.MainActivity;

import app.ui3.CommonUtilKt;
import app.ui3.EventBus;

import kotlin.jvm.functions.Function0;

import app.util.StringUtils;

import vault.VaultHelper;

import kotlin.Unit;

// 启用/禁用假密码模式的回调函数
public final class FakePasscodeModeToggle implements Function0 {
    public final CalculatorFragment fragment;
    /**
     * Zero selects the clearing branch; every other value, negative or positive, falls to the
     * default branch that sets the flag.
     */
    public final int mode;

    public FakePasscodeModeToggle(CalculatorFragment calculatorFragment, int mode) {
        this.mode = mode;
        this.fragment = calculatorFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                VaultHelper vaultHelper = CalculatorFragment.pool;
                SharedPreferences sharedPreferencesPrefs = AppPrefs.prefs;
                // The old value must be read before the write on the next line, because the
                // branches below act on what the flag was before this call.
                boolean isFake = PVApplication.flag;
                PVApplication.flag = false;
                FragmentActivity activity = this.fragment.getActivity();
                // A detached fragment or a host of another type yields null, which takes the same
                // path as a shown lock fragment: only the event is published.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity == null || mainActivity.isLockFragmentShown()) {
                    CommonUtilKt.logDebug("PasswordFragment", "PasswordViewController: check success, password is root vc, notify fakePasswordModeChanged");
                    StringUtils.publishEvent("fakePasswordModeChanged", EventBus.instance, null);
                    return Unit.INSTANCE;
                }
                if (isFake) {
                    CommonUtilKt.logDebug("PasswordFragment", "PasswordViewController: check success, password is not root vc, old mode is fake, notify fakePasswordModeChanged");
                    StringUtils.publishEvent("fakePasswordModeChanged", EventBus.instance, null);
                    return Unit.INSTANCE;
                }
                // Reached only when the flag was already false and a MainActivity without a shown
                // lock fragment hosts the fragment; it is dismissed instead of publishing the
                // event.
                this.fragment.dismissInternal(false, null, false, new ActionCallback(12));
                return Unit.INSTANCE;
            default:
                VaultHelper vaultHelper2 = CalculatorFragment.pool;
                SharedPreferences sharedPreferencesPrefs2 = AppPrefs.prefs;
                boolean isFake2 = PVApplication.flag;
                PVApplication.flag = true;
                FragmentActivity activity2 = this.fragment.getActivity();
                MainActivity mainActivity2 = activity2 instanceof MainActivity ? (MainActivity) activity2 : null;
                if (mainActivity2 == null || mainActivity2.isLockFragmentShown()) {
                    StringUtils.publishEvent("fakePasswordModeChanged", EventBus.instance, null);
                    return Unit.INSTANCE;
                }
                // Mirrors the clearing branch with the outcomes swapped: a flag that was already
                // set leads to dismissal with true, and a flag that was unset leads to the event.
                if (isFake2) {
                    this.fragment.dismissInternal(true, null, false, new ActionCallback(12));
                    return Unit.INSTANCE;
                }
                StringUtils.publishEvent("fakePasswordModeChanged", EventBus.instance, null);
                return Unit.INSTANCE;
        }
    }
}
