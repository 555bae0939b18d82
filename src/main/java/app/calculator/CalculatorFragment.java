/*
 * A calculator-styled lock screen that also serves for creating and changing the passcode.
 * onCreateView inflates the layout and binds every key and label. onViewCreated then reads the
 * mode, the landing and fake flags and any pending first entry, builds a CalculatorEngine that
 * writes back into the result view, and maps each key to a value string for onKeyClick to dispatch
 * on. Ordinary keys drive the engine, while '%' takes the displayed number without commas as a
 * passcode: in Check mode it is compared with the stored real and fake passcodes, and in Create or
 * Change mode it runs a two-step enter-and-confirm flow held in lastPassword. onSaveInstanceState
 * and onViewStateRestored carry that state across recreation, and in Check mode digit and clear
 * keys also feed DeveloperSettings.
 */
package app.calculator;

import engine.CalculatorEngine;
import kotlin.collections.MapsKt;
import vault.VaultHelper;
import app.ui3.SelectionScope;
import kotlinx.coroutines.BuildersKt;
import app.ads2.TaggedWrapper;
import app.developer.DeveloperSettings;
import app.feedback.FeedbackFragment;
import insets.SafeAreaInsets;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import androidx.core.view.ViewKt;
import logging.AppLogger;
import app.passcode.PasscodeStore;
import kotlin.reflect.KProperty;
import app.text.StringUtils;
import app.thread.UiThread;
import kotlin.Pair;
import app.prefs.AppPrefs;
import app.ui.CalculatorHost;
import app.ui.FontWeight;
import app.ui.CallbackAdapter;
import app.ui.TransitionFragment;
import app.ui.OrientationMode;
import app.ui.Alignment;
import app.ui.CallbackDispatcher;
import app.ui.SystemUiFragment;
import app.ui.TaskRunnable;
import app.ui3.CommonUtil;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.ContractObserver;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.google.android.gms.internal.measurement.t_2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public class CalculatorFragment extends SystemUiFragment {

    /**
     * Property references for the two delegated flags, built in the static block. Index 0 is
     * isLanding and index 1 is fake. Every getValue and setValue call on a delegate passes the
     * matching entry.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * Companion instance created once in the static block; pool and SHARED point at this same
     * object.
     */
    public static final VaultHelper Companion;
    public Button button_0;
    public Button button_1;
    public Button button_2;
    public Button button_3;
    public Button button_4;
    public Button button_5;
    public Button button_6;
    public Button button_7;
    public Button button_8;
    public Button button_9;
    public Button button_c;
    public Button button_close;
    public Button button_divide;
    public Button button_dot;
    public Button button_equal;
    public Button button_forget_password;
    public Button button_minus;
    public Button button_multiply;
    public Button button_percent;
    public Button button_plus;
    public Button button_sign;
    public Button button_skip;
    /**
     * Maps each key Button to its value string, such as "zero", "plus" or "percent". The field is
     * typed Object and assigned once in onViewCreated; getButtonValueMap casts it and throws until
     * then.
     */
    public Object buttonValueMap;
    /**
     * The arithmetic engine behind the display, created in onViewCreated with a back-reference to
     * this fragment.
     */
    public CalculatorEngine calculatorImpl;
    public ConstraintLayout calculator_container_view;
    /**
     * Set the first time the delayed fingerprint task is scheduled, so onResume and
     * onSystemUiChanged schedule it at most once per instance. It is saved in onSaveInstanceState
     * and restored in onViewStateRestored, so recreation does not schedule it again.
     */
    public boolean fingerprintShown;
    /** The last insets the screen was laid out with (applyWindowInsets). */
    public SafeAreaInsets windowInsets;
    /**
     * When true, a Create or Change flow saves the fake passcode instead of the real one, and the
     * confirmation compares against the real passcode.
     */
    public final TaggedWrapper fake$delegate;
    /**
     * Gate for onKeyClick. While it is false every key press is dropped. It is cleared each time a
     * Create or Change step is handed to PasscodeStepJob.
     */
    public boolean inputEnabled;
    /**
     * Whether this screen is the onboarding passcode page. It decides whether the close or the
     * skip button stays visible.
     */
    public final TaggedWrapper isLanding$delegate;
    /**
     * First entry of the two-step create or change flow. An empty string means no first entry yet,
     * and the next '%' records one. It is reset to empty after a failed confirmation.
     */
    public String lastPassword;
    /**
     * Create, Change or Check. It is set from arguments or saved state, and getMode throws until
     * one of those has run.
     */
    public PasscodeMode mode;
    /**
     * Read from the arguments or saved state and written back on save.
     */
    public boolean needResult;
    public TextView resultTextView;
    /**
     * Set in onCreateView only when the parent fragment implements CalculatorHost. A WeakReference
     * does not keep that parent reachable on its own.
     */
    public WeakReference<CalculatorHost> securedStoreViewModelRef;
    public TextView titleView;
    public TextView tipsTextView;
    /**
     * Count of wrong passcodes entered in Check mode. From the second wrong entry onward the
     * forget-passcode button is shown.
     */
    public int wrongAttempts;

    static {
        // Property names and getter signatures must match the delegate getters isLanding() and
        // getFake() below.
        PropertyReference1Impl isLandingReference = new PropertyReference1Impl(CalculatorFragment.class, "isLanding", "isLanding()Z", 0);
        $$delegatedProperties = new KProperty[]{isLandingReference, new PropertyReference1Impl(CalculatorFragment.class, "fake", "getFake()Z", 0)};
        Companion = new VaultHelper(17);
    }

    /**
     * A second name for the same companion object.
     */
    public static final VaultHelper pool = Companion;
    /** The companion under the name the fingerprint-permission answer reads (CallbackDispatcher 9). */
    public static final VaultHelper SHARED = Companion;

    /** The lock screen in the given mode; arguments as VaultHelper.newCalculatorFragment sets them. */
    public static CalculatorFragment newInstance(PasscodeMode mode, boolean isLanding, boolean fake) {
        // The fourth argument is passed as false; the other three come from the caller.
        return VaultHelper.newCalculatorFragment(mode, isLanding, fake, false);
    }

    /**
     * Both delegated flags start false and lastPassword starts empty. onViewCreated then
     * overwrites them from arguments or saved state.
     */
    public CalculatorFragment() {
        this.isLanding$delegate = new TaggedWrapper(14, false);
        this.fake$delegate = new TaggedWrapper(14, false);
        this.inputEnabled = true;
        this.lastPassword = "";
        // The activity-result registration happens in the constructor because AndroidX requires it
        // before the fragment reaches CREATED. Results are delivered to the CallbackDispatcher
        // that holds this fragment.
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult(new ContractObserver(2), new CallbackDispatcher(9, this)), "registerForActivityResult(...)");
    }

    @Override
    public final void onChildFragmentResult(String fragmentClassName, Serializable result, Serializable extra) {
        Intrinsics.checkNotNullParameter(fragmentClassName, "fragmentClassName");
        fragmentClassName.equals(FeedbackFragment.class.getName());
    }

    @Override
    public final OrientationMode getOrientationMode() {
        // This screen is always laid out in portrait.
        return OrientationMode.portrait;
    }

    @Override
    public final void onSystemUiChanged() {
        // Same condition as in onResume. Whichever of the two runs first schedules the fingerprint
        // task, and fingerprintShown stops the other from doing so again.
        if (getMode() == PasscodeMode.Check && AppPrefs.preferences.getBoolean("unlock_with_fingerprint", false) && !this.fingerprintShown) {
            this.fingerprintShown = true;
            // The task is scheduled 200 ms later on the UI thread rather than run immediately.
            UiThread.runDelayed(200L, new TaskRunnable(13));
        }
    }

    @Override
    public final void applyWindowInsets(SafeAreaInsets insets) {
        // Boxed zero used for left and right padding, so only the top and bottom follow the
        // insets.
        Integer zero = 0;
        this.windowInsets = insets;
        // Example: insets with top 48 and bottom 24 give the container padding of left 0, top 48,
        // right 0, bottom 24.
        int top = insets.getTop();
        ConstraintLayout container = this.calculator_container_view;
        // The container is bound in onCreateView, so insets applied before the view exists throw
        // here.
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calculator_container_view");
            throw null;
        }
        ViewKt.updatePadding(container, zero, top, zero, insets.getBottom());
    }

    public final boolean isLanding() {
        // Unboxes the delegate's stored Boolean, which holds false until onViewCreated sets the
        // argument value.
        return (Boolean) this.isLanding$delegate.getValue($$delegatedProperties[0]);
    }

    /** The same flag under the share screen's name. */
    public final boolean isLanding2() {
        // Delegates to isLanding(), so all three accessors always agree.
        return isLanding();
    }

    /** Whether this lock screen is the onboarding's passcode page (MainActivity ignores back then). */
    public final boolean isLandingMode() {
        return isLanding();
    }

    public final boolean getFake() {
        // Reads the fake flag through the delegate with property reference index 1.
        return (Boolean) this.fake$delegate.getValue($$delegatedProperties[1]);
    }

    public final PasscodeMode getMode() {
        // The mode is null until onViewCreated or onViewStateRestored assigns it; any earlier call
        // throws.
        PasscodeMode passcodeMode = this.mode;
        if (passcodeMode != null) {
            return passcodeMode;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mode");
        throw null;
    }

    /**
     * Throws until onViewCreated has built the map; after that it returns the same map on every
     * call.
     */
    public final Map getButtonValueMap() {
        Object map = this.buttonValueMap;
        if (map != null) {
            return (Map) map;
        }
        Intrinsics.throwUninitializedPropertyAccessException("buttonValueMap");
        throw null;
    }

    public final CalculatorEngine getCalculatorImpl() {
        // The engine exists only after onViewCreated, so key handling before then would throw
        // here.
        CalculatorEngine calculatorImpl = this.calculatorImpl;
        if (calculatorImpl != null) {
            return calculatorImpl;
        }
        Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
        throw null;
    }

    /** Shows the calculator's value (or "Overflow") in the result view. */
    public final void setValue(String value) {
        // The engine calls this through its fragment reference. Before onCreateView has bound the
        // result view the call throws.
        TextView textView = this.resultTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result_text_view");
            throw null;
        }
        textView.setText(value);
    }

    public final TextView getTipsTextView() {
        // Bound in onCreateView. onViewCreated and onKeyClick write guide, saved and confirmation
        // texts through this accessor.
        TextView textView = this.tipsTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tips_text_view");
        throw null;
    }

    public final TextView getTitleView() {
        // Bound in onCreateView. The mode-specific heading is written through this accessor in
        // onViewCreated.
        TextView textView = this.titleView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Fragment parentFragment = getParentFragment();
        CalculatorHost host = parentFragment instanceof CalculatorHost ? (CalculatorHost) parentFragment : null;
        if (host != null) {
            this.securedStoreViewModelRef = new WeakReference<>(host);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_calculator, viewGroup, false);
        // i11 always holds the ID being looked up, so the exception at the end names the first
        // view that was not found.
        int i11 = R.id.button_0;
        // Each required view is looked up in turn. The first null lookup skips all later ones and
        // falls through to the exception.
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.button_0);
        if (button != null) {
            i11 = R.id.button_1;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_1);
            if (button2 != null) {
                i11 = R.id.button_2;
                Button button3 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_2);
                if (button3 != null) {
                    i11 = R.id.button_3;
                    Button button4 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_3);
                    if (button4 != null) {
                        i11 = R.id.button_4;
                        Button button5 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_4);
                        if (button5 != null) {
                            i11 = R.id.button_5;
                            Button button6 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_5);
                            if (button6 != null) {
                                i11 = R.id.button_6;
                                Button button7 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_6);
                                if (button7 != null) {
                                    i11 = R.id.button_7;
                                    Button button8 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_7);
                                    if (button8 != null) {
                                        i11 = R.id.button_8;
                                        Button button9 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_8);
                                        if (button9 != null) {
                                            i11 = R.id.button_9;
                                            Button button10 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_9);
                                            if (button10 != null) {
                                                i11 = R.id.button_c;
                                                Button button11 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_c);
                                                if (button11 != null) {
                                                    i11 = R.id.button_close;
                                                    Button button12 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_close);
                                                    if (button12 != null) {
                                                        i11 = R.id.button_divide;
                                                        Button button13 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_divide);
                                                        if (button13 != null) {
                                                            i11 = R.id.button_dot;
                                                            Button button14 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_dot);
                                                            if (button14 != null) {
                                                                i11 = R.id.button_equal;
                                                                Button button15 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_equal);
                                                                if (button15 != null) {
                                                                    i11 = R.id.button_forget_password;
                                                                    Button button16 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_forget_password);
                                                                    if (button16 != null) {
                                                                        i11 = R.id.button_minus;
                                                                        Button button17 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_minus);
                                                                        if (button17 != null) {
                                                                            i11 = R.id.button_multiply;
                                                                            Button button18 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_multiply);
                                                                            if (button18 != null) {
                                                                                i11 = R.id.button_percent;
                                                                                Button button19 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_percent);
                                                                                if (button19 != null) {
                                                                                    i11 = R.id.button_plus;
                                                                                    Button button20 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_plus);
                                                                                    if (button20 != null) {
                                                                                        i11 = R.id.button_sign;
                                                                                        Button button21 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_sign);
                                                                                        if (button21 != null) {
                                                                                            i11 = R.id.button_skip;
                                                                                            Button button22 = (Button) ViewBindings.findChildViewById(inflate, R.id.button_skip);
                                                                                            if (button22 != null) {
                                                                                                i11 = R.id.calculator_container_view;
                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.calculator_container_view);
                                                                                                if (constraintLayout != null) {
                                                                                                    i11 = R.id.password_keypad;
                                                                                                    // The keypad container must exist for inflation to
                                                                                                    // succeed, but it is not kept in a field.
                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.password_keypad);
                                                                                                    if (constraintLayout2 != null) {
                                                                                                        i11 = R.id.result_text_view;
                                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.result_text_view);
                                                                                                        if (textView != null) {
                                                                                                            i11 = R.id.tips_text_view;
                                                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tips_text_view);
                                                                                                            if (textView2 != null) {
                                                                                                                i11 = R.id.title;
                                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
                                                                                                                if (textView3 != null) {
                                                                                                                    // The layout root is a FrameLayout, and it is
                                                                                                                    // returned as the fragment's view.
                                                                                                                    FrameLayout frameLayout = (FrameLayout) inflate;
                                                                                                                    // Fields are assigned only after every lookup
                                                                                                                    // succeeded, so a failed inflation leaves all of
                                                                                                                    // them untouched.
                                                                                                                    this.resultTextView = textView;
                                                                                                                    this.titleView = textView3;
                                                                                                                    this.tipsTextView = textView2;
                                                                                                                    this.calculator_container_view = constraintLayout;
                                                                                                                    this.button_forget_password = button16;
                                                                                                                    this.button_0 = button;
                                                                                                                    this.button_1 = button2;
                                                                                                                    this.button_2 = button3;
                                                                                                                    this.button_3 = button4;
                                                                                                                    this.button_4 = button5;
                                                                                                                    this.button_5 = button6;
                                                                                                                    this.button_6 = button7;
                                                                                                                    this.button_7 = button8;
                                                                                                                    this.button_8 = button9;
                                                                                                                    this.button_9 = button10;
                                                                                                                    this.button_dot = button14;
                                                                                                                    this.button_c = button11;
                                                                                                                    this.button_divide = button13;
                                                                                                                    this.button_multiply = button18;
                                                                                                                    this.button_plus = button20;
                                                                                                                    this.button_minus = button17;
                                                                                                                    this.button_sign = button21;
                                                                                                                    this.button_equal = button15;
                                                                                                                    this.button_percent = button19;
                                                                                                                    this.button_close = button12;
                                                                                                                    this.button_skip = button22;
                                                                                                                    Intrinsics.checkNotNullExpressionValue(frameLayout, "getRoot(...)");
                                                                                                                    // The root gets the background colour supplied by
                                                                                                                    // Localizer before it is handed to the fragment.
                                                                                                                    ViewExtensions.applyBackground(frameLayout, Localizer.getBackgroundColor());
                                                                                                                    return frameLayout;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if button_dot were absent, i11 would be R.id.button_dot and the message would
        // end with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i11)));
    }

    @Override
    public final void onDestroy() {
        // After the base teardown, the fingerprint dialog result listener registered in
        // onViewCreated is removed.
        super.onDestroy();
        AppLogger.forTag("CalculatorFragment").getLogger().log(3, "onDestroy");
        FragmentKt.clearFragmentResultListener(this, "FINGERPRINT_DIALOG_REQUEST_KEY");
    }

    /**
     * Handles a key press by looking the pressed view up in buttonValueMap. A view that is not in
     * the map fails the non-null check and throws.
     */
    public void onKeyClick(View view) {
        // While a Create or Change step is pending, presses are ignored entirely.
        if (this.inputEnabled) {
            Object value = getButtonValueMap().get(view);
            Intrinsics.checkNotNull(value);
            String str = (String) value;
            // Labelled block used for control flow. Operator keys break out of it to
            // handleOperator at the end. Digit and decimal keys leave only the switch and go on to
            // handleDigitKey. Every other branch returns inside.
            operation:
            {
                switch (str) {
                    case "divide":
                    case "plus":
                    case "minus":
                    case "multiply":
                        break operation;
                    case "equals":
                        // Equals resolves the engine's pending operation; nothing is recorded for
                        // developer mode.
                        getCalculatorImpl().resolvePending();
                        return;
                    case "percent": {
                        // '%' finishes passcode input
                        TextView resultView = this.resultTextView;
                        if (resultView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("result_text_view");
                            throw null;
                        }
                        String text = resultView.getText().toString();
                        Intrinsics.checkNotNullParameter(text, "str");
                        // Grouping commas are removed before comparing, so a display of "12,345"
                        // is checked as the passcode "12345".
                        String passcode = StringUtils.replace(text, ",", "");
                        // Check mode: the entry is compared with the stored passcodes instead of
                        // going through the two-step flow.
                        if (getMode() != PasscodeMode.Create && getMode() != PasscodeMode.Change) {
                            this.inputEnabled = true;
                            boolean isReal;
                            boolean isFakeMatch;
                            // The real passcode is tested first, so if the real and fake passcodes
                            // were equal, the real one would win.
                            if (passcode.equals(PasscodeStore.getPasscode())) {
                                CommonUtil.logInfo("CalculatorFragment", "enterpass:real");
                                isReal = true;
                                isFakeMatch = false;
                            } else if (passcode.equals(PasscodeStore.getFakePasscode())) {
                                CommonUtil.logInfo("CalculatorFragment", "enterpass:fake");
                                isFakeMatch = true;
                                isReal = false;
                            } else {
                                isReal = false;
                                isFakeMatch = false;
                            }
                            if (isReal) {
                                PasscodeStore.setUnlocked(true);
                                // Unlock runs 300 ms later. UnlockAction gets tag 0 for the real
                                // passcode and tag 1 for the fake one.
                                UiThread.runDelayed(300L, new UnlockAction(this, 0));
                                return;
                            }
                            if (isFakeMatch) {
                                PasscodeStore.setUnlocked(true);
                                UiThread.runDelayed(300L, new UnlockAction(this, 1));
                                return;
                            }
                            // Hidden code that opens the feedback screen
                            if (passcode.equals("998877665544332211")) {
                                CommonUtil.logInfo("CalculatorFragment", "enterpass:feedback");
                                FeedbackFragment feedbackFragment = new FeedbackFragment(0);
                                Alignment direction = Alignment.Top;
                                feedbackFragment.lockEnabled = false;
                                feedbackFragment.autoLockEnabled = false;
                                TransitionFragment.present(this, feedbackFragment, null, direction, null, 54);
                                return;
                            }
                            // No stored passcode and not the feedback code: the entry counts as a
                            // wrong attempt.
                            CommonUtil.logInfo("CalculatorFragment", "enterpass:wrong");
                            // Offer the forget-passcode button after repeated failures
                            if (++this.wrongAttempts >= 2) {
                                Button forgetButton = this.button_forget_password;
                                if (forgetButton == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("button_forget_password");
                                    throw null;
                                }
                                forgetButton.setVisibility(View.VISIBLE);
                            }
                            // After a wrong entry, '%' is passed to the engine as an ordinary
                            // operator key.
                            getCalculatorImpl().handleOperator("percent");
                            return;
                        }
                        // Create or Change mode: an empty lastPassword means this '%' ends the
                        // first of the two entries.
                        boolean firstEntry = Intrinsics.areEqual(this.lastPassword, "");
                        SelectionScope scope = new SelectionScope();
                        if (firstEntry) {
                            // The first entry is remembered and input is locked until
                            // PasscodeStepJob with tag 0 moves on to the confirmation step.
                            this.lastPassword = passcode;
                            this.inputEnabled = false;
                            // The step runs as a coroutine on a new SelectionScope with an empty
                            // context and default start.
                            BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeStepJob(this, null, 0));
                            return;
                        }
                        // Whether the confirmed passcode equals the other (real or fake) passcode
                        boolean matchesOther;
                        // matchesOther is worked out only when the confirmation equals the first
                        // entry; otherwise it stays false.
                        if (Intrinsics.areEqual(this.lastPassword, passcode)) {
                            // The fake flow compares against the real passcode and the real flow
                            // against the fake one. Example: confirming a fake "1234" while the
                            // real passcode is "1234" sets matchesOther to true and rejects it.
                            if (getFake()) {
                                matchesOther = passcode.equals(PasscodeStore.getPasscode());
                            } else {
                                matchesOther = passcode.equals(PasscodeStore.getFakePasscode());
                            }
                        } else {
                            matchesOther = false;
                        }
                        // Both entries agree and do not collide with the other passcode: the
                        // passcode is saved.
                        if (Intrinsics.areEqual(this.lastPassword, passcode) && !matchesOther) {
                            this.inputEnabled = false;
                            // The fake-specific wording is used only when PVApplication.flag is
                            // false; otherwise the generic text is shown.
                            if (getFake() && !PVApplication.flag) {
                                getTipsTextView().setText(Localizer.localize("Fake Passcode Saved"));
                            } else {
                                getTipsTextView().setText(Localizer.localize("Passcode Saved"));
                            }
                            if (getFake()) {
                                // The passcode is saved before the step job launches, so it is
                                // stored even if the job never completes.
                                PasscodeStore.saveFakePasscode(passcode);
                            } else {
                                PasscodeStore.savePasscode(passcode);
                            }
                            // Tag 1 is used for the step that follows a successful save.
                            BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeStepJob(this, null, 1));
                            return;
                        }
                        // Either the two entries differ or they collide with the other passcode.
                        // Input stays locked until PasscodeStepJob with tag 2 runs.
                        this.inputEnabled = false;
                        if (matchesOther) {
                            // When PVApplication.flag is set, the collision is reported with
                            // generic wording that does not mention a fake passcode.
                            if (PVApplication.flag) {
                                Toast.makeText(requireContext(), Localizer.localize("Invalid passcode"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(requireContext(), Localizer.localize("Real passcode can not be the same as fake passcode"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(requireContext(), Localizer.localize("Passcode not match"), Toast.LENGTH_SHORT).show();
                        }
                        // The first entry is cleared, so the next '%' starts the flow again from a
                        // fresh first entry.
                        this.lastPassword = "";
                        // Tag 2 is used for the step that follows a rejected confirmation.
                        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeStepJob(this, null, 2));
                        return;
                    }
                    case "sign":
                        // Sign flips the engine's current value and is not recorded for developer
                        // mode.
                        getCalculatorImpl().negate();
                        return;
                    case "clear":
                        // Clear resets the engine and is also recorded as "d" in the developer
                        // input sequence.
                        getCalculatorImpl().clear();
                        recordDeveloperInput("d");
                        return;
                    case "zero":
                    case "one":
                    case "two":
                    case "three":
                    case "four":
                    case "five":
                    case "six":
                    case "seven":
                    case "eight":
                    case "nine":
                    case "decimal":
                        // Digits and the decimal point leave the switch and reach handleDigitKey
                        // below.
                        break;
                    default:
                        // Only reached by value strings outside the nineteen in the map; those
                        // return without effect.
                        return;
                }
                // The engine receives the digit first. Then the key's character is recorded, which
                // only has an effect in Check mode.
                getCalculatorImpl().handleDigitKey(str);
                // Maps each word value to the single character recorded for developer mode; for
                // example "six" becomes "6".
                switch (str) {
                    case "one":
                        recordDeveloperInput("1");
                        return;
                    case "six":
                        recordDeveloperInput("6");
                        return;
                    case "two":
                        recordDeveloperInput("2");
                        return;
                    case "five":
                        recordDeveloperInput("5");
                        return;
                    case "four":
                        recordDeveloperInput("4");
                        return;
                    case "nine":
                        recordDeveloperInput("9");
                        return;
                    case "zero":
                        recordDeveloperInput("0");
                        return;
                    case "eight":
                        recordDeveloperInput("8");
                        return;
                    case "seven":
                        recordDeveloperInput("7");
                        return;
                    case "three":
                        recordDeveloperInput("3");
                        return;
                    case "decimal":
                        recordDeveloperInput(".");
                        return;
                    default:
                        return;
                }
            }
            // Reached only for divide, plus, minus and multiply through the labelled break.
            getCalculatorImpl().handleOperator(str);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        t_2.z(3, "CalculatorFragment", "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar is reapplied each time the screen resumes.
        CommonUtil.applyStatusBar(this);
        // The fingerprint prompt is scheduled only in Check mode, only when the
        // "unlock_with_fingerprint" preference is on, and at most once per instance.
        if (getMode() == PasscodeMode.Check && AppPrefs.preferences.getBoolean("unlock_with_fingerprint", false) && !this.fingerprintShown) {
            this.fingerprintShown = true;
            UiThread.runDelayed(200L, new TaskRunnable(13));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        BaseBundle requireArguments;
        if (bundle == null) {
            requireArguments = requireArguments();
            Intrinsics.checkNotNullExpressionValue(requireArguments, "requireArguments(...)");
        } else {
            requireArguments = bundle;
        }
        int i13 = requireArguments.getInt("CALCULATOR_FRAGMENT_PARAM_MODE");
        PasscodeMode.Companion.getClass();
        // Any value other than Create's or Change's maps to Check. For example, a missing key
        // reads as 0, which becomes Check unless 0 is the value of Create or Change.
        this.mode = i13 == PasscodeMode.Create.getValue() ? PasscodeMode.Create : i13 == PasscodeMode.Change.getValue() ? PasscodeMode.Change : PasscodeMode.Check;
        boolean z11 = requireArguments.getBoolean("CALCULATOR_FRAGMENT_PARAM_IS_LANDING");
        KProperty[] kPropertyArr = $$delegatedProperties;
        this.isLanding$delegate.setValue(kPropertyArr[0], Boolean.valueOf(z11));
        this.fake$delegate.setValue(kPropertyArr[1], Boolean.valueOf(requireArguments.getBoolean("CALCULATOR_FRAGMENT_PARAM_FAKE")));
        // A missing last password is treated as no first entry yet.
        String string = requireArguments.getString("CALCULATOR_FRAGMENT_PARAM_LAST_PASSWORD");
        if (string == null) {
            string = "";
        }
        this.lastPassword = string;
        this.needResult = requireArguments.getBoolean("CALCULATOR_FRAGMENT_PARAM_NEED_RESULT");
        // The engine starts with current and stored values of zero. Its fragment back-reference is
        // set before reset and before the zero and empty text are pushed to the display.
        CalculatorEngine calculatorImpl = new CalculatorEngine();
        BigDecimal bigDecimal = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
        calculatorImpl.currentValue = bigDecimal;
        calculatorImpl.fragment = this;
        calculatorImpl.storedValue = bigDecimal;
        calculatorImpl.reset();
        calculatorImpl.setResult(bigDecimal, null);
        calculatorImpl.updateResultView("");
        this.calculatorImpl = calculatorImpl;
        // Every key is checked for binding before it goes into the map, so this must run after
        // onCreateView.
        Button button = this.button_0;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_0");
            throw null;
        }
        Pair pair = new Pair(button, "zero");
        Button button2 = this.button_1;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_1");
            throw null;
        }
        Pair pair2 = new Pair(button2, "one");
        Button button3 = this.button_2;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_2");
            throw null;
        }
        Pair pair3 = new Pair(button3, "two");
        Button button4 = this.button_3;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_3");
            throw null;
        }
        Pair pair4 = new Pair(button4, "three");
        Button button5 = this.button_4;
        if (button5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_4");
            throw null;
        }
        Pair pair5 = new Pair(button5, "four");
        Button button6 = this.button_5;
        if (button6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_5");
            throw null;
        }
        Pair pair6 = new Pair(button6, "five");
        Button button7 = this.button_6;
        if (button7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_6");
            throw null;
        }
        Pair pair7 = new Pair(button7, "six");
        Button button8 = this.button_7;
        if (button8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_7");
            throw null;
        }
        Pair pair8 = new Pair(button8, "seven");
        Button button9 = this.button_8;
        if (button9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_8");
            throw null;
        }
        Pair pair9 = new Pair(button9, "eight");
        Button button10 = this.button_9;
        if (button10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_9");
            throw null;
        }
        Pair pair10 = new Pair(button10, "nine");
        Button button11 = this.button_dot;
        if (button11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_dot");
            throw null;
        }
        Pair pair11 = new Pair(button11, "decimal");
        Button button12 = this.button_c;
        if (button12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_c");
            throw null;
        }
        Pair pair12 = new Pair(button12, "clear");
        Button button13 = this.button_divide;
        if (button13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_divide");
            throw null;
        }
        Pair pair13 = new Pair(button13, "divide");
        Button button14 = this.button_multiply;
        if (button14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_multiply");
            throw null;
        }
        Pair pair14 = new Pair(button14, "multiply");
        Button button15 = this.button_plus;
        if (button15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_plus");
            throw null;
        }
        Pair pair15 = new Pair(button15, "plus");
        Button button16 = this.button_minus;
        if (button16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_minus");
            throw null;
        }
        Pair pair16 = new Pair(button16, "minus");
        Button button17 = this.button_sign;
        if (button17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_sign");
            throw null;
        }
        Pair pair17 = new Pair(button17, "sign");
        Button button18 = this.button_equal;
        if (button18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_equal");
            throw null;
        }
        Pair pair18 = new Pair(button18, "equals");
        Button button19 = this.button_percent;
        if (button19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_percent");
            throw null;
        }
        // The map holds nineteen entries. The skip, close and forget-passcode buttons are not in
        // it and get their own listeners below.
        this.buttonValueMap = MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, pair10, pair11, pair12, pair13, pair14, pair15, pair16, pair17, pair18, new Pair(button19, "percent"));
        // Every mapped key gets the same kind of listener, ButtonClickListener with tag 0.
        Iterator it = getButtonValueMap().entrySet().iterator();
        while (it.hasNext()) {
            ((View) ((Map.Entry) it.next()).getKey()).setOnClickListener(new ButtonClickListener(this, 0));
        }
        // Sets the title and guide text for the mode. The enum has three values, so the default
        // branch is reached only by an unexpected value.
        switch (getMode()) {
            case Create:
                getTipsTextView().setText(Localizer.localize("Input passcode and press '%' to finish input"));
                // The fake-specific title appears only when PVApplication.flag is false, matching
                // the saved-message wording in onKeyClick.
                if (getFake() && !PVApplication.flag) {
                    getTitleView().setText(Localizer.localize("Create Fake Passcode"));
                    break;
                } else {
                    getTitleView().setText(Localizer.localize("Create Passcode"));
                    break;
                }
            case Change:
                getTipsTextView().setText(Localizer.localize("Input passcode and press '%' to finish input"));
                if (getFake() && !PVApplication.flag) {
                    getTitleView().setText(Localizer.localize("Change Fake Passcode"));
                    break;
                } else {
                    getTitleView().setText(Localizer.localize("Change Passcode"));
                    break;
                }
            case Check:
                // In Check mode the title is a fixed string and is not localized.
                getTitleView().setText("PV");
                // The input guide is shown until the "calculator_input_guide_done" preference is
                // set; after that the tips line starts empty.
                if (!AppPrefs.preferences.getBoolean("calculator_input_guide_done", false)) {
                    getTipsTextView().setText(Localizer.localize("Input passcode and press '%' to finish input"));
                    // The guide text is centred until the input guide is marked done.
                    getTipsTextView().setGravity(Gravity.CENTER);
                    break;
                } else {
                    getTipsTextView().setText("");
                    // The same alignment the display uses.
                    getTipsTextView().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Landing hides close and keeps skip. Otherwise skip is hidden, and close is also hidden
        // in Check mode. So close is visible only in Create or Change outside onboarding, and skip
        // only during onboarding.
        if (isLanding()) {
            Button button20 = this.button_close;
            if (button20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("button_close");
                throw null;
            }
            button20.setVisibility(View.GONE);
        } else {
            if (getMode() == PasscodeMode.Check) {
                Button button21 = this.button_close;
                if (button21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("button_close");
                    throw null;
                }
                button21.setVisibility(View.GONE);
            }
            Button button22 = this.button_skip;
            if (button22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("button_skip");
                throw null;
            }
            button22.setVisibility(View.GONE);
        }
        Button button23 = this.button_skip;
        if (button23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_skip");
            throw null;
        }
        // The skip button is styled and labelled whether or not it is visible.
        button23.setTypeface(FontWeight.Regular.getTypeface());
        Button button24 = this.button_skip;
        if (button24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_skip");
            throw null;
        }
        button24.setText(Localizer.localize("Skip"));
        Button button25 = this.button_skip;
        if (button25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_skip");
            throw null;
        }
        // Skip, close and forget-passcode get listeners with tags 1, 2 and 3.
        button25.setOnClickListener(new ButtonClickListener(this, 1));
        Button button26 = this.button_close;
        if (button26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_close");
            throw null;
        }
        button26.setOnClickListener(new ButtonClickListener(this, 2));
        Button button27 = this.button_forget_password;
        if (button27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_forget_password");
            throw null;
        }
        button27.setText(Localizer.localize("Forget Passcode"));
        Button button28 = this.button_forget_password;
        if (button28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_forget_password");
            throw null;
        }
        // Starts hidden; onKeyClick shows it after the second wrong passcode in Check mode.
        button28.setVisibility(View.GONE);
        Button button29 = this.button_forget_password;
        if (button29 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("button_forget_password");
            throw null;
        }
        button29.setOnClickListener(new ButtonClickListener(this, 3));
        // Listens for the fingerprint dialog result under the same key that onDestroy clears.
        FragmentKt.setFragmentResultListener(this, "FINGERPRINT_DIALOG_REQUEST_KEY", (kotlin.jvm.functions.Function2) new CallbackAdapter(4, this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Nothing is written if mode is still null. A later onViewCreated given that non-null
        // bundle would then read the Bundle defaults of 0, false and null.
        if (this.mode != null) {
            outState.putInt("CALCULATOR_FRAGMENT_PARAM_MODE", this.mode.getValue());
            outState.putBoolean("CALCULATOR_FRAGMENT_PARAM_IS_LANDING", isLanding());
            outState.putBoolean("CALCULATOR_FRAGMENT_PARAM_FAKE", getFake());
            outState.putString("CALCULATOR_FRAGMENT_PARAM_LAST_PASSWORD", this.lastPassword);
            outState.putBoolean("CALCULATOR_FRAGMENT_PARAM_NEED_RESULT", this.needResult);
            // fingerprintShown is read back only in onViewStateRestored, not in onViewCreated.
            outState.putBoolean("CALCULATOR_FRAGMENT_FINGERPRINT_IS_SHOWN", this.fingerprintShown);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            PasscodeMode.Companion.getClass();
            // Same mapping as in onViewCreated: an unrecognised mode value becomes Check.
            this.mode = bundle.getInt("CALCULATOR_FRAGMENT_PARAM_MODE") == PasscodeMode.Create.getValue() ? PasscodeMode.Create : bundle.getInt("CALCULATOR_FRAGMENT_PARAM_MODE") == PasscodeMode.Change.getValue() ? PasscodeMode.Change : PasscodeMode.Check;
            KProperty[] kPropertyArr = $$delegatedProperties;
            this.isLanding$delegate.setValue(kPropertyArr[0], Boolean.valueOf(bundle.getBoolean("CALCULATOR_FRAGMENT_PARAM_IS_LANDING")));
            this.fake$delegate.setValue(kPropertyArr[1], Boolean.valueOf(bundle.getBoolean("CALCULATOR_FRAGMENT_PARAM_FAKE")));
            // Defaults to empty, which means no first entry was pending.
            String string = bundle.getString("CALCULATOR_FRAGMENT_PARAM_LAST_PASSWORD", "");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            this.lastPassword = string;
            this.needResult = bundle.getBoolean("CALCULATOR_FRAGMENT_PARAM_NEED_RESULT");
            this.fingerprintShown = bundle.getBoolean("CALCULATOR_FRAGMENT_FINGERPRINT_IS_SHOWN");
        }
    }

    /**
     * Feeds a key character to DeveloperSettings, but only in Check mode; Create and Change
     * entries are never recorded.
     */
    public final void recordDeveloperInput(String str) {
        if (getMode() == PasscodeMode.Check) {
            DeveloperSettings developerSettings = DeveloperSettings.INSTANCE;
            // The enabled state is captured before recording so that a change caused by this input
            // can be detected.
            boolean wasEnabled = developerSettings.settings.developerModeEnabled;
            developerSettings.recordInput(str);
            // Notify only when this input switched the developer mode on
            if (!wasEnabled && developerSettings.settings.developerModeEnabled) {
                Toast.makeText(requireContext(), Localizer.localize("Developer Setting enabled"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
