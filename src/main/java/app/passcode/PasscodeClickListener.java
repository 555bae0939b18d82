/*
 * One click handler serves the passcode screen's controls, with kind choosing what a tap does:
 * count title taps, enter or delete digits, pick the passcode length, finish through the landing
 * screen, send the recovery email, back out, or open the camera popover. Digit and delete taps act
 * only while fragment.inputPending is set, and go through onKeyPressed before onPasscodeInput
 * updates the typed text.
 */
package app.passcode;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;
import app.actions.AlertActionLambda;
import anchor.AnchorSide;
import app.feedback.FeedbackFragment;
import app.ids.IdentifierHelper;
import app.camera.CameraLauncherFragment;
import app.recovery.RecoveryEmailCallback;
import kotlin.text.StringsKt;
import app.ui.Alignment;
import app.prefs.AppPrefs;
import app.ui.LandingFragment;
import app.ui.TransitionFragment;
import app.ui.TransitionType;
import app.ui3.Localizer;

import android.view.View;

import androidx.fragment.app.FragmentKt;

import androidx.core.os.BundleKt;

import cn.evnemex.pv.R;

import kotlin.Pair;

import java.lang.ref.Reference;

import app.util.MathUtils;

public final class PasscodeClickListener implements View.OnClickListener {
    public final int kind;
    public final PasswordFragment fragment;

    public PasscodeClickListener(final PasswordFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final PasswordFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // The count rises in every mode and resets only when the screen opens, so taps
                // made outside Check mode still count toward the threshold.
                final int taps = ++fragment.titleTapCount;
                // the 20th tap while checking the passcode opens FeedbackFragment
                if (fragment.mode == PasscodeMode.Check && taps >= 20) {
                    fragment.titleTapCount = 0;
                    final FeedbackFragment diagnostics = new FeedbackFragment(0);
                    final Alignment top = Alignment.Top;
                    diagnostics.lockEnabled = false;
                    diagnostics.autoLockEnabled = false;
                    TransitionFragment.presentDefault(fragment, diagnostics, null, top, null, 54);
                }
                return;
            }
            case 1: {
                if (fragment.inputPending) {
                    fragment.onKeyPressed(String.valueOf(view.getTag()));
                    // onKeyPressed runs for every digit tap, but the digit is appended only while
                    // the text is shorter than the dot count. With 4 dots, "123" gains the tag,
                    // and once 4 digits are in, further taps no longer append.
                    if (fragment.getInputText().length() < fragment.getPasscodeDots().getDotCountTotal()) {
                        fragment.onPasscodeInput(fragment.getInputText() + view.getTag());
                    }
                }
                return;
            }
            case 2: {
                // The flag is written before the dialog opens, so the badge counts as seen even if
                // the user cancels.
                AppPrefs.prefs.edit().putBoolean("SETTING_PASSWORD_LENGTH_BADGE_CLEARED", true).apply();
                final AlertViewController alert = new AlertViewController(Localizer.localized("Passcode length"), null, 2);
                final ButtonStyle normal = ButtonStyle.Normal;
                // PasscodeLambda kind 3 sets 4 dots, and kind 4 falls to that class's default
                // branch and sets 6; both clear the typed input.
                final ButtonConfig fourDigits = new ButtonConfig(normal, Localizer.localized("4 digital passcode"), new PasscodeLambda(fragment, 3), 8);
                final ButtonConfig sixDigits = new ButtonConfig(normal, Localizer.localized("6 digital passcode"), new PasscodeLambda(fragment, 4), 8);
                final ButtonConfig cancel = new ButtonConfig(ButtonStyle.Cancel, Localizer.localized("Cancel"), new AlertActionLambda(29), 8);
                alert.addAction(fourDigits);
                alert.addAction(sixDigits);
                alert.addAction(cancel);
                TransitionFragment.presentDefault(fragment, alert, null, null, null, 62);
                return;
            }
            case 3: {
                final Reference reference = fragment.parentRef;
                // Nothing happens if parentRef was never set or its referent has been cleared.
                if (reference != null) {
                    final LandingFragment landing = (LandingFragment) reference.get();
                    if (landing != null) {
                        landing.onPasswordDone();
                    }
                }
                return;
            }
            case 4: {
                final AlertViewController alert = new AlertViewController();
                final String email = app.prefs.AppPrefs.getRecoveryEmail();
                // An empty stored address gets an error alert with only OK. Otherwise a loading
                // alert is shown, and RecoveryEmailCallback, given the address and the alert, is
                // handed to present.
                final boolean isEmpty = email.equals("");
                final TransitionFragment presenter = fragment;
                if (isEmpty) {
                    alert.setIcon(R.drawable.ic_error);
                    alert.setMessage(Localizer.localized("Recovery Email is not set"));
                    alert.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localized("OK"), null, 28));
                    final Alignment top = Alignment.Top;
                    TransitionFragment.present(presenter, alert, TransitionType.Fade, top, null, 0);
                } else {
                    alert.setTitle(Localizer.localized("Passcode Recovery Email"));
                    alert.setMessage(Localizer.localized("Sending Passcode to Recovery Email"));
                    alert.showLoading();
                    final Alignment top = Alignment.Top;
                    final RecoveryEmailCallback callback = new RecoveryEmailCallback(email, alert, 1);
                    TransitionFragment.present(presenter, alert, TransitionType.Fade, top, callback, 0);
                }
                return;
            }
            case 5: {
                // When a caller waits for a result, this reports IS_CHANGED false and does not
                // dismiss the fragment; otherwise the fragment dismisses itself.
                if (fragment.needResult) {
                    final Boolean changed = Boolean.FALSE;
                    FragmentKt.setFragmentResult(fragment,
                            "PASSWORD_FRAGMENT_RESULT_KEY", BundleKt.bundleOf(new Pair("PASSWORD_FRAGMENT_RESULT_IS_CHANGED_KEY", changed)));
                } else {
                    TransitionFragment.dismissDefault(fragment, null, 7);
                }
                return;
            }
            case 6: {
                // The popover anchor is the horizontal middle of the camera button's top edge in
                // window coordinates, converted to dp. A button at x 100 with width 80 gives 100 +
                // 40 = 140 px; width / 2 is integer division, so an odd width rounds down.
                final int[] location = new int[2];
                fragment.getCameraButton().getLocationInWindow(location);
                final int x = location[0];
                final CameraLauncherFragment popover = IdentifierHelper.createButtonFragment(MathUtils.pxToDp(fragment.getCameraButton().getWidth() / 2 + x), MathUtils.pxToDp(location[1]), AnchorSide.BOTTOM, null, 24);
                final Alignment top = Alignment.Top;
                TransitionFragment.presentDefault(fragment, popover, TransitionType.Fade, top, null, 50);
                return;
            }
            default: {
                // delete key: removes the last entered digit
                if (fragment.inputPending) {
                    fragment.onKeyPressed("d");
                    // On empty input the handler still calls onKeyPressed and skips only dropLast,
                    // so the text never goes below empty.
                    if (fragment.getInputText().length() > 0) {
                        fragment.onPasscodeInput(kotlin.text.StringsKt.dropLast(fragment.getInputText(), 1));
                    }
                }
                return;
            }
        }
    }
}
