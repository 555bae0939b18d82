/*
 * Click handler for action sheet buttons. It dismisses the fragment, passing true, null and a
 * TimerAction bound to this button's ButtonSpec. Mode 0 (bottom-stack buttons) builds TimerAction
 * mode 1, and any other mode builds mode 0. Both TimerAction modes run the same spec action.
 */
package app.ui2;

import android.view.View;

import app.ui.TransitionFragment;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final ActionSheetFragment fragment;
    public final ButtonSpec item;

    public ButtonClickListener(ActionSheetFragment a1, ButtonSpec buttonSpec, int i) {
        this.mode = i;
        this.fragment = a1;
        this.item = buttonSpec;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ButtonSpec item = this.item;
        TransitionFragment fragment = this.fragment;
        if (mode == 0) {
            int i = ActionSheetFragment.DEFAULT_MODE;
            fragment.dismiss(true, null, new TimerAction(item, 1));
            return;
        }
        int i2 = ActionSheetFragment.DEFAULT_MODE;
        fragment.dismiss(true, null, new TimerAction(item, 0));
    }
}
