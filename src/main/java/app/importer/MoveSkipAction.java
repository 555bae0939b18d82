package app.importer;

import android.os.Bundle;
import android.view.View;

import app.passcode.PasscodeMode;
import app.passcode.PasswordFragment;
import app.ui.TransitionFragment;
import app.ui3.EventBus;
import app.ui3.ViewStyleHolder;
import app.media3.PlaybackHelper;
import cn.evnemex.pv.PVApplication;
import kotlin.Unit;

/**
 * The share import's passcode check under the icons other than the calculator: the keypad in Check
 * mode; it dismisses with the mode the code opened (TRUE: the fake passcode's decoy vault), as
 * SyncStatus does.
 */
public final class MoveSkipAction extends PasswordFragment {
    public MoveSkipAction() {
        setArguments(PlaybackHelper.newPasswordFragment(PasscodeMode.Check, false, false, false).getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBus.instance.observe(getViewLifecycleOwner(), unused -> {
            TransitionFragment.dismissWithResult(this, Boolean.valueOf(PVApplication.flag), 4);
            return Unit.INSTANCE;
        }, new ViewStyleHolder("fakePasswordModeChanged"));
    }
}
