/*
 * One OnClickListener class for every button of the calculator passcode screen: actionId is fixed
 * at construction, and onClick switches on it. All state comes from the fragment it holds (its
 * weak landing parent, its needResult flag and its presentInternal), plus the stored recovery
 * email. Case 2 posts the same result key and changed-key as PasscodeStepJob's finished step, but
 * with false, so a result listener can tell a cancel from a change. The recovery flow leaves the
 * actual sending to RecoveryEmailCallback kind 0.
 */
package app.calculator;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;

import app.ui.Alignment;
import app.prefs.AppPrefs;
import app.ui.LandingFragment;
import app.ui.TransitionFragment;
import app.ui.TransitionType;

import app.ui3.Localizer;
import app.recovery.RecoveryEmailCallback;

import cn.evnemex.pv.R;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;


import kotlin.Pair;

// 点击监听器类
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 pick fixed actions; any other value, negative ones included, opens the recovery
     * flow.
     */
    public final int actionId;
    public final CalculatorFragment fragment;

    /**
     * The fragment is held strongly for the listener's lifetime; only its landing parent is weak.
     */
    public ButtonClickListener(CalculatorFragment calculatorFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = calculatorFragment;
    }

    @Override
    public final void onClick(View view) {
        // actionId picks the behaviour: 0 key press, 1 hand off to the landing screen, 2 close or
        // report unchanged, anything else passcode recovery by email.
        switch (this.actionId) {
            case 0:
                CalculatorFragment calculatorFragment = this.fragment;
                // Throws on a null view, so onKeyClick never receives null.
                Intrinsics.checkNotNull(view);
                calculatorFragment.onKeyClick(view);
                return;
            case 1:
                // The parent is held weakly; if it is already gone the click does nothing.
                Reference weakReference = this.fragment.securedStoreViewModelRef;
                LandingFragment landingFragment = weakReference != null ? (LandingFragment) weakReference.get() : null;
                if (landingFragment != null) {
                    landingFragment.onPasswordDone();
                    return;
                }
                return;
            case 2:
                // A fragment that must return a result reports "not changed" under the result key
                // instead of being dismissed.
                if (this.fragment.needResult) {
                    // These key strings must match the listener the opener registered;
                    // PasscodeStepJob's finished step writes true under the same keys.
                    Pair<String, Object> pair = new Pair<>("CALCULATOR_FRAGMENT_RESULT_IS_CHANGED_KEY", Boolean.FALSE);
                    CalculatorFragment calculatorFragment2 = this.fragment;
                    androidx.fragment.app.FragmentKt.setFragmentResult(calculatorFragment2, "CALCULATOR_FRAGMENT_RESULT_KEY", androidx.core.os.BundleKt.bundleOf(pair));
                    return;
                }
                TransitionFragment.dismissWithResult$default(this.fragment, null, 7);
                return;
            default:
                AlertViewController alertViewController = new AlertViewController();
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                String recoveryEmail = app.prefs.AppPrefs.getEmailAddressOrEmpty();
                // With no recovery email stored, only an error alert is shown and nothing is sent.
                if (recoveryEmail.equals("")) {
                    alertViewController.setImageResId(R.drawable.ic_error);
                    alertViewController.setSubtitle(Localizer.localize("Recovery Email is not set"));
                    alertViewController.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), null, 28));
                    alertViewController.presentationFlag = true;
                    // No completion is passed, so closing the error alert runs nothing more.
                    this.fragment.presentInternal(alertViewController, true, TransitionType.Fade, Alignment.Top, null);
                    return;
                }
                CalculatorFragment calculatorFragment3 = this.fragment;
                // Title and subtitle are set before presenting, so the alert first appears with
                // this wording.
                alertViewController.setTitle(Localizer.localize("Passcode Recovery Email"));
                alertViewController.setSubtitle(Localizer.localize("Sending Passcode to Recovery Email"));
                alertViewController.showLoadingIfNeeded();
                // The sending step is passed in as the completion of the presentation, so it
                // begins only after the loading alert is on screen.
                RecoveryEmailCallback baseAd = new RecoveryEmailCallback(recoveryEmail, alertViewController, 0);
                alertViewController.presentationFlag = true;
                calculatorFragment3.presentInternal(alertViewController, true, TransitionType.Fade, Alignment.Top, baseAd);
                return;
        }
    }
}
