/*
 * Lets the user choose between the Calculator and PV app icon and unlock style. createContentView
 * inflates the layout, binds the radio buttons, the message text and the two tappable theme rows,
 * and moves the scroll view into the toolbar fragment's content area. onViewCreated then fills in
 * texts, checks the radio button that matches the saved theme and attaches click and check
 * listeners. applyAppIcon changes the theme only when the choice differs from the saved one,
 * clearing both passcodes first. It then either presents a passcode creation screen for the new
 * style or applies the theme at once. showPasscodePrompt asks whether to create a passcode, and
 * showApplyingThemeDialog shows a loading alert with the chosen theme's logo.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;
import vault.VaultHelper;
import app.passcode.PasswordFragment;
import app.media3.PlaybackHelper;
import app.ui.ActionLambda2;
import app.prefs.AppPrefs;
import app.ui.OrientationMode;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import androidx.viewbinding.ViewBindings;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import kotlin.jvm.internal.Intrinsics;

public final class ThemePickerFragment extends ToolbarFragment {
    /** Read by other classes as a class touch; the value is not used. */
    public static final boolean ACTIVE = false;
    /**
     * These view fields stay null until createContentView binds them; the accessors and
     * onViewCreated throw an uninitialized-property error if they are read earlier.
     */
    public TextView messageTextView;
    public RadioButton radioButtonCalculator;
    public RadioButton radioButtonDefault;
    public ConstraintLayout calculatorThemeView;
    public ConstraintLayout defaultThemeView;
    /**
     * Static, so one flag is shared by all instances; applyAppIcon sets it just before presenting
     * a passcode creation screen.
     */
    public static boolean awaitingPasscodeSetup;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemePickerFragment.this.getArguments();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Depends on createContentView having run first, because it reads the view fields bound
        // there.
        super.onViewCreated(view, bundle);
        getRadioButtonCalculator().setText(Localizer.localize("Calculator"));
        // PV is set as a literal label and is not passed through Localizer.
        getRadioButtonDefault().setText("PV");
        TextView textView = this.messageTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message_text_view");
            throw null;
        }
        textView.setText(Localizer.localize("Please choose your favorite app icon and unlock screen style"));
        SharedPreferences prefs = AppPrefs.prefs;
        // Any saved theme other than Calculator checks the default button.
        if (app.prefs.AppPrefs.getTheme() == AppIcon.Calculator) {
            ThemePickerFragment.this.getRadioButtonCalculator().setChecked(true);
            ThemePickerFragment.this.getRadioButtonDefault().setChecked(false);
        } else {
            ThemePickerFragment.this.getRadioButtonCalculator().setChecked(false);
            ThemePickerFragment.this.getRadioButtonDefault().setChecked(true);
        }
        View view2 = this.calculatorThemeView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calculator_theme_view");
            throw null;
        }
        // A tap anywhere on a theme row is handled by Danmu, with code 0 for the Calculator row
        // and 1 for the default row.
        view2.setOnClickListener(new Danmu(ThemePickerFragment.this, 0));
        View view3 = this.defaultThemeView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("default_theme_view");
            throw null;
        }
        view3.setOnClickListener(new Danmu(ThemePickerFragment.this, 1));
        // Check listeners are attached only after the initial setChecked calls above, so restoring
        // the saved state does not trigger them.
        ThemePickerFragment.this.getRadioButtonDefault().setOnCheckedChangeListener(new ThemeCheckedListener(ThemePickerFragment.this, 0));
        ThemePickerFragment.this.getRadioButtonCalculator().setOnCheckedChangeListener(new ThemeCheckedListener(ThemePickerFragment.this, 1));
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass content view is what gets returned; the inflated layout only supplies the
        // scroll view that is moved into it.
        View contentView = super.createContentView(inflater, container, savedInstanceState);
        View findViewById = inflater.inflate(R.layout.fragment_theme_picker, container, false);
        ConstraintLayout rootLayout = (ConstraintLayout) findViewById;
        // Each required view is looked up in turn; missingId holds the one that failed.
        int missingId = R.id.calculator_icon_card_view;
        // Views are checked in layout order, and missingId is advanced before each lookup, so on
        // failure it names the first absent view. Card views and separators are only checked for
        // presence and never stored.
        if ((CardView) ViewBindings.findChildViewById(findViewById, R.id.calculator_icon_card_view) != null) {
            missingId = R.id.calculator_separator;
            if (ViewBindings.findChildViewById(findViewById, R.id.calculator_separator) != null) {
                missingId = R.id.calculator_theme_card_view;
                if ((CardView) ViewBindings.findChildViewById(findViewById, R.id.calculator_theme_card_view) != null) {
                    missingId = R.id.calculator_theme_view;
                    ConstraintLayout calculatorLayout = (ConstraintLayout) ViewBindings.findChildViewById(findViewById, R.id.calculator_theme_view);
                    if (calculatorLayout != null) {
                        missingId = R.id.calculator_unlock_card_view;
                        if ((CardView) ViewBindings.findChildViewById(findViewById, R.id.calculator_unlock_card_view) != null) {
                            missingId = R.id.default_icon_card_view;
                            if ((CardView) ViewBindings.findChildViewById(findViewById, R.id.default_icon_card_view) != null) {
                                missingId = R.id.default_separator;
                                if (ViewBindings.findChildViewById(findViewById, R.id.default_separator) != null) {
                                    missingId = R.id.default_theme_view;
                                    ConstraintLayout defaultLayout = (ConstraintLayout) ViewBindings.findChildViewById(findViewById,
                                            R.id.default_theme_view);
                                    if (defaultLayout != null) {
                                        missingId = R.id.default_unlock_card_view;
                                        if ((CardView) ViewBindings.findChildViewById(findViewById, R.id.default_unlock_card_view) != null) {
                                            missingId = R.id.message_text_view;
                                            TextView messageView = (TextView) ViewBindings.findChildViewById(findViewById, R.id.message_text_view);
                                            if (messageView != null) {
                                                missingId = R.id.radio_button_calculator;
                                                RadioButton calculatorButton = (RadioButton) ViewBindings.findChildViewById(findViewById,
                                                        R.id.radio_button_calculator);
                                                if (calculatorButton != null) {
                                                    missingId = R.id.radio_button_default;
                                                    RadioButton defaultButton = (RadioButton) ViewBindings.findChildViewById(findViewById,
                                                            R.id.radio_button_default);
                                                    if (defaultButton != null) {
                                                        missingId = R.id.scroll_view;
                                                        ScrollView findViewById2 = (ScrollView) ViewBindings.findChildViewById(findViewById,
                                                                R.id.scroll_view);
                                                        if (findViewById2 != null) {
                                                            // Fields are assigned only when every lookup has
                                                            // succeeded, so a partial layout leaves none of them
                                                            // set.
                                                            this.radioButtonCalculator = calculatorButton;
                                                            this.radioButtonDefault = defaultButton;
                                                            this.messageTextView = messageView;
                                                            this.calculatorThemeView = calculatorLayout;
                                                            this.defaultThemeView = defaultLayout;
                                                            // The scroll view leaves the inflated root before it
                                                            // is added to the content view, since an Android
                                                            // view can have only one parent.
                                                            ViewExtensions.removeFromParent(findViewById2);
                                                            ViewExtensions.addViewDetached(getContentView2(), findViewById2);
                                                            com.bumptech.glide.d_2.x(findViewById2).z((kotlin.jvm.functions.Function1) new ActionLambda2(17, this));
                                                            this.navigationItem.setTitle(Localizer.localize("Theme"));
                                                            return contentView;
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
        // Reached only when some lookup returned null; the exception message carries the resource
        // name of that ID.
        String resourceName = findViewById.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws Kotlin's uninitialized-property exception instead of returning null when called
     * before createContentView.
     */
    public final RadioButton getRadioButtonCalculator() {
        RadioButton radioButton = this.radioButtonCalculator;
        if (radioButton != null) {
            return radioButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("radio_button_calculator");
        throw null;
    }

    public final RadioButton getRadioButtonDefault() {
        RadioButton radioButton = this.radioButtonDefault;
        if (radioButton != null) {
            return radioButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("radio_button_default");
        throw null;
    }

    /**
     * Nothing happens unless themeName is Calculator or PV and differs from the saved theme. On a
     * real change, both passcodes and the calculator input-guide flag are reset first. With
     * shouldAskSetPasscode the theme is not saved here; a creation screen is presented, and a
     * ThemeResultListener holding the new theme and that screen waits for its result key.
     * Otherwise the theme is saved, the launcher icon is updated using the show_short_app_name
     * preference (default false), and the applying dialog is shown.
     */
    public final void applyAppIcon(AppIcon themeName, boolean shouldAskSetPasscode) {
        SharedPreferences prefs = AppPrefs.prefs;
        if (app.prefs.AppPrefs.getTheme() != AppIcon.Calculator && themeName == AppIcon.Calculator) {
            app.prefs.AppPrefs.setFakePasscode(null);
            app.prefs.AppPrefs.setRealPasscode(null);
            app.prefs.AppPrefs.setCalculatorInputGuideDone(false);
            if (shouldAskSetPasscode) {
                awaitingPasscodeSetup = true;
                // Calculator style uses a CalculatorFragment in Create mode, and its result is
                // awaited under CALCULATOR_FRAGMENT_RESULT_KEY.
                final CalculatorFragment calculatorFragment = VaultHelper.newCalculatorFragment(PasscodeMode.Create, false, false, true);
                TransitionFragment.presentFragment$default(this, calculatorFragment, null, null, null, 62);
                // The listener is keyed on this fragment and the key string, which must match the
                // key the presented screen sets its result under.
                androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "CALCULATOR_FRAGMENT_RESULT_KEY", new ThemeResultListener(this, themeName, calculatorFragment, 0));
                return;
            }
            // The preference is saved before the launcher icon changes, so the stored theme
            // already matches when the dialog appears.
            app.prefs.AppPrefs.setTheme(themeName);
            PVApplication application = PVApplication.instance;
            com.bumptech.glide.AppContext.setLauncherIcon(themeName, AppPrefs.prefs.getBoolean("show_short_app_name", false));
            showApplyingThemeDialog(themeName);
            return;
        }
        if (app.prefs.AppPrefs.getTheme() != AppIcon.PV && themeName == AppIcon.PV) {
            app.prefs.AppPrefs.setFakePasscode(null);
            app.prefs.AppPrefs.setRealPasscode(null);
            app.prefs.AppPrefs.setCalculatorInputGuideDone(false);
            if (shouldAskSetPasscode) {
                awaitingPasscodeSetup = true;
                // PV style uses a PasswordFragment with the app.passcode PasscodeMode instead of
                // the calculator one, and listens on PASSWORD_FRAGMENT_RESULT_KEY.
                final PasswordFragment newPasswordFragment = PlaybackHelper.newPasswordFragment(app.passcode.PasscodeMode.Create, false, false, true);
                TransitionFragment.presentFragment$default(this, newPasswordFragment, null, null, null, 62);
                androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "PASSWORD_FRAGMENT_RESULT_KEY", new ThemeResultListener(this, themeName, newPasswordFragment, 1));
                return;
            }
            app.prefs.AppPrefs.setTheme(themeName);
            PVApplication application = PVApplication.instance;
            com.bumptech.glide.AppContext.setLauncherIcon(themeName, AppPrefs.prefs.getBoolean("show_short_app_name", false));
            showApplyingThemeDialog(themeName);
        }
    }

    /**
     * Yes and No each pass themeName to BlurStyle, with codes 0 and 1; the actions are added in
     * the order No, then Yes.
     */
    public final void showPasscodePrompt(AppIcon themeName) {
        AlertViewController alertViewController = new AlertViewController();
        alertViewController.setTitle(Localizer.localize("Passcode disabled"));
        alertViewController.setSubtitle(Localizer.localize("Would you like to create passcode for the new theme?"));
        ButtonConfig yesAction = new ButtonConfig(ButtonStyle.Circled, Localizer.localize("Yes"), new BlurStyle(this, themeName, 0), 12);
        ButtonConfig noAction = new ButtonConfig(ButtonStyle.Circled, Localizer.localize("No"), new BlurStyle(this, themeName, 1), 12);
        alertViewController.buttonsHorizontal = true;
        alertViewController.updateActionLayout();
        alertViewController.addAction(noAction);
        alertViewController.addAction(yesAction);
        alertViewController.show(this, null);
    }

    public final void showApplyingThemeDialog(AppIcon themeName) {
        AlertViewController loadingDialog = new AlertViewController();
        // PV shows the PV logo; any other theme, Calculator included, shows the calculator logo.
        loadingDialog.setImageResId(themeName == AppIcon.PV ? R.drawable.themes_pv_logo : R.drawable.themes_calculator_logo);
        loadingDialog.setSubtitle(Localizer.localize("Applying the new theme"));
        loadingDialog.showLoadingIfNeeded();
        // ScrollAxis receives both the dialog and this fragment as the callback passed to show.
        loadingDialog.show(ThemePickerFragment.this, new ScrollAxis(loadingDialog, ThemePickerFragment.this, 0));
    }
}
