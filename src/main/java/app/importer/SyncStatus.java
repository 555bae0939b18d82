/*
 * A calculator screen in Check mode that waits for the passcode-mode event and then dismisses
 * through ToggleAction. The constructor takes only the arguments of a calculator fragment built by
 * VaultHelper. onViewCreated ties the EventBus subscription to the view's lifecycle, so the
 * subscription ends with the view.
 */
package app.importer;

import android.os.Bundle;
import android.view.View;

import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;
import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;
import cn.evnemex.pv.PVApplication;
import kotlin.Unit;
import vault.VaultHelper;

/**
 * The share import's passcode check under the calculator icon (ButtonClickListener picks by the app
 * icon; MoveSkipAction is the keypad's): the calculator in Check mode, before the album picker shows
 * the vault's albums. A matching code tells everyone the mode (fakePasswordModeChanged, PVApplication
 * .flag); the screen then dismisses with it (ToggleAction 0: TRUE, the fake passcode's decoy vault,
 * 1: FALSE, the real vault), which ImportFragment.onFragmentResult keeps for the picker and import.
 */
public class SyncStatus extends CalculatorFragment {
    /** The Kotlin companion's touch (ToggleAction reads it). */
    public static final int DEFAULT_STATE = 0;

    public SyncStatus() {
        setArguments(VaultHelper.newCalculatorFragment(PasscodeMode.Check, false, false, false).getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBus.instance.observe(getViewLifecycleOwner(), unused -> {
            // PVApplication.flag is read when the event arrives: true picks case 0, false picks
            // case 1.
            new ToggleAction(this, PVApplication.flag ? 0 : 1).invoke();
            return Unit.INSTANCE;
        }, new ViewStyleHolder("fakePasswordModeChanged"));
    }
}
