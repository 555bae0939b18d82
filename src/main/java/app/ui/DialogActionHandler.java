/*
 * Acts as a one-argument callback for an AlertViewController, with the kind fixed at construction
 * choosing the branch and the type the argument is cast to. Some kinds update the dialog itself:
 * its progress, subtitle, image, title and buttons. Others are constraint blocks that size and
 * place its views, and the rest are button handlers that present a screen, open system settings or
 * dismiss the dialog. Every path returns Unit.INSTANCE, because objInvoke starts as that value and
 * is only ever reassigned to it. Passing an argument of the wrong type for the kind fails with
 * ClassCastException at the cast.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.constraintlayout.widget.ConstraintLayout;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.calculator.CalculatorFragment;
import cn.evnemex.pv.R;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import kotlin.Unit;
import app.feedback.FeedbackEmailFragment;
import kotlin.jvm.functions.Function1;
import app.media3.PlaybackHelper;
import app.passcode.PasswordFragment;
import kotlin.jvm.internal.Intrinsics;
import app.settings.DelayedAction;
import app.settings.DeveloperSettingsFragment;
import preview.PreviewStore;
import app.ui2.ToolbarFragment;
import app.util.MathUtils;
import vault.VaultHelper;
import vaultui.PermissionSettingsFragment;

/**
 * Kinds 0 through 10 have their own branch; any other value, including negative ones, runs the
 * default branch.
 */
public final class DialogActionHandler implements Function1 {
    /**
     * Set once by the creator; it picks the branch in invoke and therefore also the argument type
     * invoke expects.
     */
    public final int kind;
    /**
     * The dialog every branch reads or changes; the constraint kinds also read its container view,
     * contentLayout and contentWidth.
     */
    public final AlertViewController owner;

    public DialogActionHandler(AlertViewController alertViewController, int kind) {
        this.kind = kind;
        this.owner = alertViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AlertViewController alertViewController = this.owner;
        Object objInvoke = unit;
        switch (this.kind) {
            case 0:
                Float f = (Float) obj;
                // Unboxing here makes a null argument throw NullPointerException before any
                // progress value is set.
                f.floatValue();
                alertViewController.setProgressValue(f);
                break;
            case 1:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                ToolbarFragment feedbackEmailFragment = new FeedbackEmailFragment();
                // The flag is set before presenting, so the new screen starts with
                // initialNavBarVisible already off.
                feedbackEmailFragment.initialNavBarVisible = false;
                objInvoke = Unit.INSTANCE;
                TransitionFragment.presentFragment(alertViewController, feedbackEmailFragment, null, null, null, 62);
                break;
            case 2:
                // Constraint block: the view spans the parent's width, is centred horizontally,
                // and runs from the parent's top down to the bottom of the container view's
                // safe-area guide.
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int i = AlertViewController.classFlag;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.matchParent();
                constraintMaker.centerX.equalToParent();
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(alertViewController.getContainerView().getSafeAreaLayoutGuide()).bottom);
                constraintMaker.top.connectSideToParent();
                objInvoke = Unit.INSTANCE;
                break;
            case 3:
                // Constraint block for a 50 dp square placed 20 dp below contentLayout and centred
                // horizontally.
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int i2 = AlertViewController.classFlag;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                constraintMaker2.size.equalTo(MathUtils.dp(50));
                ViewConstraint viewConstraintConnectSides = constraintMaker2.top;
                ConstraintLayout constraintLayout = alertViewController.contentLayout;
                // contentLayout must already exist when this block runs; a null value throws here
                // instead of producing a half-built constraint.
                Intrinsics.checkNotNull(constraintLayout);
                viewConstraintConnectSides.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(constraintLayout).bottom).offset(MathUtils.dp(20));
                constraintMaker2.centerX.equalToParent();
                objInvoke = Unit.INSTANCE;
                break;
            case 4:
                // Constraint block that centres the view both ways, with its width read from
                // contentWidth at the time the block runs.
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int i3 = AlertViewController.classFlag;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                constraintMaker3.centerY.equalToParent();
                constraintMaker3.height.equalTo(-2);
                constraintMaker3.width.equalTo(alertViewController.contentWidth);
                constraintMaker3.centerX.equalToParent();
                objInvoke = Unit.INSTANCE;
                break;
            case 5:
                int i4 = PermissionSettingsFragment.classFlag;
                // Button handler that opens the system application-details settings screen for the
                // package named in the URI.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                alertViewController.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:cn.evnemex.pv")));
                objInvoke = Unit.INSTANCE;
                break;
            case 6:
                // Kinds 6 and 7 receive a count and show it as the subtitle, so 12 gives "Done: 12
                // assets". Each then schedules a DelayedAction on the dialog after 500 ms. The
                // only difference is the code passed to DelayedAction: 2 here and 1 in kind 7.
                int iIntValue = ((Integer) obj).intValue();
                PreviewStore previewStore = DeveloperSettingsFragment.companion;
                alertViewController.setSubtitle("Done: " + iIntValue + " assets");
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 500L, new DelayedAction(alertViewController, 2));
                objInvoke = Unit.INSTANCE;
                break;
            case 7:
                int iIntValue2 = ((Integer) obj).intValue();
                PreviewStore previewStore2 = DeveloperSettingsFragment.companion;
                alertViewController.setSubtitle("Done: " + iIntValue2 + " assets");
                ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 500L, new DelayedAction(alertViewController, 1));
                objInvoke = Unit.INSTANCE;
                break;
            case 8:
                // Kind 8 and the default branch handle the result of sending a passcode. Null
                // means success; any non-null string is treated as the error text and shown as the
                // title.
                String str = (String) obj;
                VaultHelper vaultHelper = CalculatorFragment.pool;
                // Loading is stopped and an OK button is added before either outcome is shown, so
                // both outcomes get the same button.
                alertViewController.setLoading(false);
                ButtonConfig buttonConfig = new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), null, 28);
                alertViewController.addAction(buttonConfig);
                if (str == null) {
                    alertViewController.setImageResId(R.drawable.ic_success);
                    alertViewController.setSubtitle(Localizer.localize("Passcode has been sent to Recovery Email"));
                    // The title is cleared so that no earlier text stays above the success
                    // message.
                    alertViewController.setTitle(null);
                    break;
                } else {
                    alertViewController.setImageResId(R.drawable.ic_error);
                    alertViewController.setSubtitle(Localizer.localize("Failed to send Passcode to Recovery Email"));
                    alertViewController.setTitle(str);
                    break;
                }
            case 9:
                int i5 = AlertViewController.classFlag;
                // Kinds 9 and 10 are identical button handlers that dismiss the dialog with a null
                // result.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                TransitionFragment.dismissWithResult(alertViewController, null, 7);
                objInvoke = Unit.INSTANCE;
                break;
            case 10:
                int i6 = AlertViewController.classFlag;
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                TransitionFragment.dismissWithResult(alertViewController, null, 7);
                objInvoke = Unit.INSTANCE;
                break;
            default:
                // Same result handling as kind 8. An empty string still counts as a failure,
                // because only null selects the success image and text.
                String str2 = (String) obj;
                PlaybackHelper playbackHelper = PasswordFragment.cache;
                alertViewController.setLoading(false);
                ButtonConfig buttonConfig2 = new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), null, 28);
                alertViewController.addAction(buttonConfig2);
                if (str2 == null) {
                    alertViewController.setImageResId(R.drawable.ic_success);
                    alertViewController.setSubtitle(Localizer.localize("Passcode has been sent to Recovery Email"));
                    alertViewController.setTitle(null);
                    break;
                } else {
                    alertViewController.setImageResId(R.drawable.ic_error);
                    alertViewController.setSubtitle(Localizer.localize("Failed to send Passcode to Recovery Email"));
                    alertViewController.setTitle(str2);
                    break;
                }
        }
        return objInvoke;
    }
}
