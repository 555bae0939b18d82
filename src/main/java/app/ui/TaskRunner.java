/*
 * Runs one of several UI refresh or render actions on a target object, with the action chosen by
 * an integer kind. Kind 0 reapplies the day/night theme to an activity and refreshes its top
 * fragment and window; kind 2 keeps a code-entry view's caret blinking; kinds 3 and 4 render a
 * filter. The target must be of the type its kind's case casts to.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;


import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;

import app.filter.DirectionalGaussianBlur;
import app.filter.FilterPass;
import navigation.FragmentUtils;



public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; a kind with no case, such as 1, makes run return without acting.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The third argument is not stored, so this builds the same task as the two-argument
     * constructor.
     */
    public TaskRunner(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                activity.getDelegate().applyDayNight();
                final Fragment lastFragment = FragmentUtils.getLastFragment(activity);
                SystemUiFragment systemUiFragment = null;
                // System UI is reapplied only when the last fragment is a SystemUiFragment; any
                // other fragment or none skips it.
                if (lastFragment instanceof SystemUiFragment) {
                    systemUiFragment = (SystemUiFragment) lastFragment;
                }
                if (systemUiFragment != null) {
                    systemUiFragment.applySystemUi();
                }
                View decorView = activity.getWindow().getDecorView();
                if (decorView instanceof ViewGroup) {
                    PVApplication.applyViewTags(decorView);
                }
                decorView.invalidate();
                return;
            }
            case 2: {
                PureCodeVerificationCodeView codeView = (PureCodeVerificationCodeView) target;
                CharSequence text = codeView.getText();
                // The caret moves to the end of the text, so "123" puts it at 3; null text puts it
                // at 0.
                codeView.setSelection(text != null ? text.length() : 0);
                codeView.invalidate();
                // re-arm the cursor blink
                TaskRunner blinkRunnable = codeView.blinkRunnable;
                if (blinkRunnable != null) {
                    // Reposting the view's own runnable after 500 ms keeps the blink going; a null
                    // runnable ends the cycle.
                    codeView.blinkHandler.postDelayed(blinkRunnable, 500L);
                }
                return;
            }
            case 3:
                ((DirectionalGaussianBlur) target).render();
                return;
            case 4:
                ((FilterPass) target).render();
                return;
        }
    }
}
