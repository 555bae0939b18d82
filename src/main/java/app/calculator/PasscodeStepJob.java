/*
 * The calculator's post-step coroutine body, one class for three steps chosen by label: 0 moves on
 * to confirming the passcode, 1 finishes the flow, and anything else goes back to the first entry.
 * Every step rethrows a failed result and re-enables input, then works only on the held fragment:
 * its title view, its calculator input, its landing parent and its result. The fake wording
 * depends on both the fragment's fake flag and the global PVApplication.flag, which UnlockAction
 * also writes. invokeSuspend never suspends and always returns Unit.
 */
package app.calculator;

import app.ui.LandingFragment;
import app.ui.TransitionFragment;

import app.ui3.Localizer;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import kotlin.coroutines.Continuation;

import cn.evnemex.pv.PVApplication;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;

// CalculatorFragment 的协程回调
public final class PasscodeStepJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 and 1 are kept as given, but create maps every other value to 2, so a copy of a label 7
     * job has label 2; both behave the same.
     */
    public final int label;
    /**
     * Held strongly until the job finishes; every branch reads and writes only this fragment plus
     * the global flag.
     */
    public final CalculatorFragment fragment;

    /**
     * label picks which post-step body invokeSuspend runs; p copies it into the new instance so
     * the copy keeps the same behaviour.
     */
    public PasscodeStepJob(CalculatorFragment calculatorFragment, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.fragment = calculatorFragment;
    }

    /**
     * The first argument is cast to CoroutineScope, so anything else throws ClassCastException;
     * the copy's own return value is dropped and Unit is returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                // Every label does the same thing: build a fresh instance for this continuation
                // and run it once with Unit.
                PasscodeStepJob coroutine = (PasscodeStepJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            case 1:
                PasscodeStepJob coroutine2 = (PasscodeStepJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                PasscodeStepJob coroutine3 = (PasscodeStepJob) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    /**
     * The incoming value is ignored; the copy shares this job's fragment and differs only in its
     * continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new PasscodeStepJob(this.fragment, continuation, 0);
            case 1:
                return new PasscodeStepJob(this.fragment, continuation, 1);
            default:
                return new PasscodeStepJob(this.fragment, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CalculatorFragment calculatorFragment = this.fragment;
        switch (this.label) {
            case 0:
                // Each branch rethrows a failed result first, and input is enabled again before
                // any title change.
                ResultKt.throwOnFailure(obj);
                calculatorFragment.inputEnabled = true;
                // The "Fake" wording appears only when the screen is for a fake passcode and the
                // app is not already in fake mode; otherwise the plain title is used.
                if (calculatorFragment.getFake()) {
                    PVApplication pVApplication = PVApplication.instance;
                    // UnlockAction sets this same flag to true once the fake passcode unlocks,
                    // which turns the fake wording off here.
                    if (!PVApplication.flag) {
                        calculatorFragment.getTitleView().setText(Localizer.localize("Confirm Fake Passcode"));
                    } else {
                        calculatorFragment.getTitleView().setText(Localizer.localize("Confirm Passcode"));
                    }
                } else {
                    calculatorFragment.getTitleView().setText(Localizer.localize("Confirm Passcode"));
                }
                // Resets the calculator after the title changes, so the confirmation entry starts
                // with nothing typed.
                calculatorFragment.getCalculatorImpl().clear();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                calculatorFragment.inputEnabled = true;
                // Landing use hands control back to the parent, which may already be gone, and
                // does not return a result.
                if (calculatorFragment.isLanding()) {
                    Reference weakReference = calculatorFragment.securedStoreViewModelRef;
                    LandingFragment landingFragment = weakReference != null ? (LandingFragment) weakReference.get() : null;
                    if (landingFragment != null) {
                        landingFragment.onPasswordDone();
                        return unit;
                    }
                    // Either way the landing path returns without dismissing and without posting a
                    // result.
                    return unit;
                }
                // Reached only when not landing, so isLanding wins if both are set.
                if (calculatorFragment.needResult) {
                    try {
                        // Unlike the cancel path, this reports that the passcode changed; any
                        // failure while posting the result is swallowed and the screen stays open.
                        Pair<String, Object> pair = new Pair<>("CALCULATOR_FRAGMENT_RESULT_IS_CHANGED_KEY", Boolean.TRUE);
                        androidx.fragment.app.FragmentKt.setFragmentResult(calculatorFragment, "CALCULATOR_FRAGMENT_RESULT_KEY", androidx.core.os.BundleKt.bundleOf(pair));
                        // Returns without dismissing the screen.
                        return unit;
                    } catch (Throwable th) {
                        return unit;
                    }
                }
                // Neither landing nor awaiting a result: the screen dismisses itself.
                TransitionFragment.dismissWithResult$default(calculatorFragment, null, 7);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                calculatorFragment.inputEnabled = true;
                // Only Create gets the create titles; every other mode falls through to the change
                // titles.
                if (calculatorFragment.getMode() == PasscodeMode.Create) {
                    if (calculatorFragment.getFake()) {
                        PVApplication pVApplication2 = PVApplication.instance;
                        if (!PVApplication.flag) {
                            calculatorFragment.getTitleView().setText(Localizer.localize("Create Fake Passcode"));
                        } else {
                            calculatorFragment.getTitleView().setText(Localizer.localize("Create Passcode"));
                        }
                    } else {
                        calculatorFragment.getTitleView().setText(Localizer.localize("Create Passcode"));
                    }
                } else if (calculatorFragment.getFake()) {
                    PVApplication pVApplication3 = PVApplication.instance;
                    if (!PVApplication.flag) {
                        calculatorFragment.getTitleView().setText(Localizer.localize("Change Fake Passcode"));
                    } else {
                        calculatorFragment.getTitleView().setText(Localizer.localize("Change Passcode"));
                    }
                } else {
                    calculatorFragment.getTitleView().setText(Localizer.localize("Change Passcode"));
                }
                // Cleared last, after the title, in the same order as label 0.
                calculatorFragment.getCalculatorImpl().clear();
                return unit;
        }
    }
}
