/*
 * Builds one part of the password screen on demand, or runs one of its actions, as chosen by the
 * which value fixed at construction. Each invoke call makes a new object, so a caller that needs
 * one shared view must keep the first result, as a lazy property does. The result type depends on
 * the case: a view, a list of keypad buttons, or Unit for the actions in cases 18, 19 and 21, so
 * callers must cast to match the which they passed. The action cases share state with the rest of
 * the app through PVApplication.flag and the fakePasswordModeChanged notification.
 */
package app.passcode;

import app.albumlist.PanelListener;
import app.editor2.ViewUtils;
import app.media3.PlaybackHelper;
import app.prefs.AppPrefs;
import app.ui.MainActivity;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.EventBus;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Lazy factory for the password screen: which picks the view to build or the action to run. Most
 * cases return a fresh custom-themed button tied to the fragment's context, so they need an
 * attached fragment.
 */
public final class PasscodeViewCallback implements Function0 {
    /**
     * Selects the branch of invoke; any value without its own case, negative ones included, falls
     * through to the default button.
     */
    public final int which;
    /**
     * Referenced for the callback's whole life; the branches read its context, activity, keypad
     * buttons and input state.
     */
    public final PasswordFragment fragment;

    public PasscodeViewCallback(PasswordFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    /**
     * Every case returns, so exactly one branch runs per call and no case falls through into the
     * next.
     */
    @Override
    public final Object invoke() {
        int which = this.which;
        // The three action cases return this shared Unit, so invoke always has a non-null result.
        Unit unit = Unit.INSTANCE;
        PasswordFragment fragment = this.fragment;
        switch (which) {
            case 0: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the view-building cases must run after attachment.
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                // Cases 0, 1, 4, 8 to 13, 15 to 17, 20, 22, 23 and the default all produce this
                // same custom-themed UIButton; only the which value tells their slots apart, and
                // this code sets nothing beyond the context and theme.
                return new UIButton(context, custom);
            }
            case 1: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 2: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                // Unlike the buttons, this view is configured before it is returned:
                // indicatorInterval 1.0, then ensureViewId, then a clear background tint.
                DotIndicatorView dots = new DotIndicatorView(context);
                dots.indicatorInterval = 1.0f;
                ViewExtensions.ensureViewId(dots);
                ViewExtensions.setBackgroundTint(dots, UiColor.clear);
                return dots;
            }
            case 3: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                // A bare UIView with no setup, created fresh on each call.
                return new UIView(context);
            }
            case 4: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            // Unlike the other view cases, this one does not call requireContext itself; it reads
            // getValue() from the ten keypad fields and casts each to UIButton, so a field holding
            // any other type throws ClassCastException.
            case 5: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                // The ten keypad buttons in digit order, so list index 0 is button 0 and index 9
                // is button 9.
                return CollectionsKt.listOf(new UIButton[]{(UIButton) fragment.keypadButton0.getValue(),
                        (UIButton) fragment.keypadButton1.getValue(), (UIButton) fragment.keypadButton2.getValue(),
                        (UIButton) fragment.keypadButton3.getValue(), (UIButton) fragment.keypadButton4.getValue(),
                        (UIButton) fragment.keypadButton5.getValue(), (UIButton) fragment.keypadButton6.getValue(),
                        (UIButton) fragment.keypadButton7.getValue(), (UIButton) fragment.keypadButton8.getValue(),
                        (UIButton) fragment.keypadButton9.getValue()});
            }
            case 6: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                // A bare UILabel; its text and style are not set here.
                return new UILabel(context);
            }
            case 7: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                // Cases 7 and 14 differ only in the drawable they load: the password logo here,
                // and backgroundoldpv in case 14.
                CroppedBitmap image = ViewUtils.loadImage(R.drawable.passwordlogo, context, "requireContext(...)");
                return new UIImageView(context, image);
            }
            case 8: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 9: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 10: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 11: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 12: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 13: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 14: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                // loadImage runs again on every invoke, so each call yields a new UIImageView with
                // a freshly loaded image.
                CroppedBitmap image = ViewUtils.loadImage(R.drawable.backgroundoldpv, context, "requireContext(...)");
                return new UIImageView(context, image);
            }
            case 15: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 16: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 17: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            // Leaves fake-password mode. When the password screen sits above other content and the
            // mode was already real, the screen is just dismissed; otherwise listeners are told
            // the mode changed.
            case 18: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                SharedPreferences prefs = AppPrefs.preferences;
                // Read before the write below, so it holds the mode as it stood when the check
                // passed.
                boolean wasFakeMode = PVApplication.flag;
                // The flag is cleared before any branch, so it is already false when the dismissal
                // runs or the notification is posted.
                PVApplication.flag = false;
                // getActivity returns null once the fragment is detached; a null activity and a
                // host that is not a MainActivity both leave mainActivity null.
                FragmentActivity activity = fragment.getActivity();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                Object payload;
                // Trace: flag true, host a MainActivity that is not password root, gives a log and
                // a notification; flag false in that same host gives a dismissal only; any other
                // host, including a detached fragment, takes the root branch and posts.
                if (mainActivity != null && !mainActivity.isPasswordRoot()) {
                    // Nothing changed, so only the password screen has to go away
                    if (!wasFakeMode) {
                        // Returns right after dismissing, so nothing is posted on this path.
                        fragment.dismissInternal(false, null, false, new PanelListener(6));
                        return unit;
                    }
                    CommonUtilKt.logInfo("PasswordFragment",
                            "PasswordViewController: check success, password is not root vc, old mode is fake, notify fakePasswordModeChanged");
                    // Both posting paths send EventBus.NONE, so the payload carries nothing; the
                    // new mode is only in PVApplication.flag, which was updated before posting.
                    payload = EventBus.NONE;
                } else {
                    CommonUtilKt.logInfo("PasswordFragment",
                            "PasswordViewController: check success, password is root vc, notify fakePasswordModeChanged");
                    payload = EventBus.NONE;
                }
                // In the root branch this posts even when the flag was already false.
                StringUtils.postNotification("fakePasswordModeChanged", payload, null);
                return unit;
            }
            // Mirror of case 18 for entering fake mode: the flag is set first, and when it was
            // already on and the screen is not the root, the screen is only dismissed.
            case 19: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                SharedPreferences prefs = AppPrefs.preferences;
                // The same trace as case 18 with the values flipped: flag false becoming true in a
                // non-root MainActivity posts, while a flag already true there only dismisses.
                // Unlike case 18, this case logs nothing.
                boolean wasFakeMode = PVApplication.flag;
                PVApplication.flag = true;
                FragmentActivity activity = fragment.getActivity();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                Object payload;
                if (mainActivity != null && !mainActivity.isPasswordRoot()) {
                    // Nothing changed, so only the password screen has to go away
                    if (wasFakeMode) {
                        // Passes true as the first dismissInternal argument where case 18 passes
                        // false; the other arguments match.
                        fragment.dismissInternal(true, null, false, new PanelListener(6));
                        return unit;
                    }
                    payload = EventBus.NONE;
                } else {
                    payload = EventBus.NONE;
                }
                // As in case 18, the root branch posts whether or not the flag was already true.
                StringUtils.postNotification("fakePasswordModeChanged", payload, null);
                return unit;
            }
            case 20: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            // Marks input pending, then sends empty passcode input to the fragment.
            case 21:
                // Set before the call, so onPasscodeInput already sees input as pending when it
                // runs.
                fragment.inputPending = true;
                fragment.onPasscodeInput("");
                return unit;
            case 22: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            case 23: {
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
            default: {
                // Any which value not listed, including values above 23, yields the same custom
                // button, so the switch never throws for an unknown selector.
                PlaybackHelper companion = PasswordFragment.COMPANION;
                Context context = fragment.requireContext();
                ThemeMode custom = ThemeMode.custom;
                return new UIButton(context, custom);
            }
        }
    }
}
