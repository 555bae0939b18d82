/*
 * A four-key passcode card for an album vault that checks an existing passcode, creates a new one
 * with a confirming second entry, or accepts a sent verification code. The constructor builds the
 * whole view tree, styles it, wires a click listener to every control and registers per-view
 * layout steps. onKeyPress turns taps into either the password string or the unlockCode string,
 * depending on state, and acts only once four characters are in. An accepted entry goes to the
 * weakly held delegate, used as an AlbumPasswordDialog, which updates the vault and dismisses with
 * a PasswordResult. setState$app_tencentRelease swaps which controls are visible. The flags
 * passwordCompleted and indicatorShaking lock input while a result or a pause is in progress.
 */
package app.brabetix;

import kotlin.LazyKt;

import app.ui.ActionCallback;
import app.ui.TransitionFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ThemeMode;
import app.ui3.ThemedProgressBar;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.editor2.ViewUtils;
import kotlin.text.StringsKt;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.zalterel.VaultAlbumTask;
import app.cloud2.CloudSyncManager;
import renralix.ViewStyleAction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import tasks.DelayedTasks;

import com.bumptech.glide.d_2;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.util.MathUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.StringUtils;

import kotlin.Lazy;

/**
 * The constructor creates every child view and attaches it to the card. The public setters below
 * only replace a field; they do not attach, style or wire the new view.
 */
public final class PasscodeView extends UIView {

    /**
     * Three fixed keypad sizes, 30, 45 and 27. They are set once in the constructor and exposed
     * through getters.
     */
    public final float digitButtonDiameter;
    public final float digitButtonHorizontalInterval;
    public final float digitButtonVerticalInterval;
    /**
     * Keypad size, computed by the Lazy on the first getKeypadViewWidth or getKeypadViewHeight
     * call and then cached for the life of the view.
     */
    public final Lazy keypadViewWidth;
    public final Lazy keypadViewHeight;

    /**
     * Stays in step with titleLabel only through setTitle. Assigning the public field directly
     * leaves the label showing the old text.
     */
    @NotNull
    public String title;

    /**
     * Stays in step with subtitleLabel only through setSubtitle. The create-mismatch path in
     * onKeyPress also copies it back into the label.
     */
    @NotNull
    public String subtitle;

    @NotNull
    public String passwordConfirmTitle;

    /**
     * The passcode that the check action compares against. While it is null, every four-character
     * entry in check mode fails and shakes.
     */
    @Nullable
    public String savedPassword;

    /**
     * Decides between checking and creating in onKeyPress. setState$app_tencentRelease also reads
     * it to decide whether the forget-passcode button shows, so assign it before the state.
     */
    @NotNull
    public PasswordAction passwordAction;

    @NotNull
    public UIView cardView;

    @NotNull
    public final UILabel titleLabel;

    @NotNull
    public final UILabel subtitleLabel;

    @NotNull
    public UIView keypadView;

    @NotNull
    public UIView passwordIndicatorView;

    @NotNull
    public UIView indicator1;

    @NotNull
    public UIView indicator2;

    @NotNull
    public UIView indicator3;

    @NotNull
    public UIView indicator4;

    @NotNull
    public UIButton buttonDelete;

    @NotNull
    public UIButton buttonClose;

    @NotNull
    public UIButton button0;

    @NotNull
    public UIButton button1;

    @NotNull
    public UIButton button2;

    @NotNull
    public UIButton button3;

    @NotNull
    public UIButton button4;

    @NotNull
    public UIButton button5;

    @NotNull
    public UIButton button6;

    @NotNull
    public UIButton button7;

    @NotNull
    public UIButton button8;

    @NotNull
    public UIButton button9;
    /**
     * Lists built once, on first read, and then cached by the Lazy. A later setButtonN,
     * setIndicatorN or setUnlockCodeSubviewN call does not rebuild them, so the keypad loops keep
     * working on the first views.
     */
    public final Lazy buttons;
    public final Lazy indicators;
    /**
     * Input locks checked at the top of both onKeyPress branches. While either flag is true, every
     * key press is dropped, and only code outside this file or the setters clears them again.
     */
    public boolean passwordCompleted;
    public boolean indicatorShaking;

    /**
     * Characters typed in passcode mode. Its length decides how many indicator dots
     * updateIndicators fills.
     */
    @NotNull
    public String password;

    /**
     * Holds the first entry in create mode. An empty string means no first entry has been taken
     * yet, and a mismatched confirmation resets it to empty.
     */
    @NotNull
    public String password1st;

    /**
     * The value unlockCode must equal. The comparison happens only when exactly four characters
     * have been typed.
     */
    @NotNull
    public String targetUnlockCode;

    @NotNull
    public String unlockCode;

    /**
     * Selects which half of onKeyPress runs: inputPasscode edits password, and every other state
     * edits unlockCode. Assign it through setState$app_tencentRelease so the visibility table and
     * layout hooks follow.
     */
    @NotNull
    public UnlockState state;

    @NotNull
    public UIView unlockCodeInputView;

    @NotNull
    public UILabel unlockCodeSubview1;

    @NotNull
    public UILabel unlockCodeSubview2;

    @NotNull
    public UILabel unlockCodeSubview3;

    @NotNull
    public UILabel unlockCodeSubview4;
    public final Lazy unlockCodeSubviews;

    @NotNull
    public UIButton buttonResend;

    @NotNull
    public UIButton buttonImageResend;

    @NotNull
    public UILabel getNewUnlockCodeLabel;

    @NotNull
    public UIButton buttonDidNotGetUnlockCode;

    @NotNull
    public UIButton buttonForgetPassword;

    @NotNull
    public UIButton buttonInputUnlockCode;

    @NotNull
    public ThemedProgressBar waitingIndicator;

    /**
     * Held weakly so this view does not keep its delegate alive. getDelegate yields null once the
     * referent has been collected.
     */
    @Nullable
    public WeakReference<PasscodeDelegate> delegateRef;

    public PasscodeView(@NotNull Context context) {
        super(context);
        this.digitButtonDiameter = 30.0f;
        this.digitButtonHorizontalInterval = 45.0f;
        this.digitButtonVerticalInterval = 27.0f;
        this.keypadViewWidth = LazyKt.lazy( new PasswordViewMeasurer( this, 0 ));
        this.keypadViewHeight = LazyKt.lazy( new PasswordViewMeasurer( this, 1 ));
        this.title = "";
        this.subtitle = "";
        this.passwordConfirmTitle = "";
        this.passwordAction = PasswordAction.check;
        this.cardView = new UIView(context);
        this.titleLabel = new UILabel(context);
        this.subtitleLabel = new UILabel(context);
        this.keypadView = new UIView(context);
        this.passwordIndicatorView = new UIView(context);
        this.indicator1 = new UIView(context);
        this.indicator2 = new UIView(context);
        this.indicator3 = new UIView(context);
        this.indicator4 = new UIView(context);
        ThemeMode custom = ThemeMode.custom;
        this.buttonDelete = new UIButton(context, custom);
        this.buttonClose = new UIButton(context, custom);
        this.button0 = new UIButton(context, custom);
        this.button1 = new UIButton(context, custom);
        this.button2 = new UIButton(context, custom);
        this.button3 = new UIButton(context, custom);
        this.button4 = new UIButton(context, custom);
        this.button5 = new UIButton(context, custom);
        this.button6 = new UIButton(context, custom);
        this.button7 = new UIButton(context, custom);
        this.button8 = new UIButton(context, custom);
        this.button9 = new UIButton(context, custom);
        // The list holders are only created here. Their first reads come later in this
        // constructor: buttons at the keypad loop, unlockCodeSubviews at the label loop, and
        // indicators in the closing updateIndicators call. Each read happens after all the fields
        // it lists have been assigned.
        this.buttons = LazyKt.lazy(new PasswordViewMeasurer(this, 2));
        this.indicators = LazyKt.lazy( new PasswordViewMeasurer( this, 3 ));
        this.unlockCodeInputView = new UIView(context);
        this.unlockCodeSubview1 = new UILabel(context);
        this.unlockCodeSubview2 = new UILabel(context);
        this.unlockCodeSubview3 = new UILabel(context);
        this.unlockCodeSubview4 = new UILabel(context);
        this.unlockCodeSubviews = LazyKt.lazy( new PasswordViewMeasurer( this, 4 ));
        this.buttonResend = new UIButton(context, custom);
        this.buttonImageResend = new UIButton(context, custom);
        this.getNewUnlockCodeLabel = new UILabel(context);
        this.buttonDidNotGetUnlockCode = new UIButton(context, custom);
        this.buttonForgetPassword = new UIButton(context, custom);
        this.buttonInputUnlockCode = new UIButton(context, custom);
        this.password = "";
        this.password1st = "";
        this.targetUnlockCode = "";
        this.unlockCode = "";
        // Assigned directly rather than through the setter, so no visibility pass runs during
        // construction.
        this.state = UnlockState.inputPasscode;

        // The progress bar is stored through setWaitingIndicator before getWaitingIndicator is
        // read below. Reading the getter earlier would hand a null field to addViewDetached.
        ThemedProgressBar passwordConfirmTitle2 = new ThemedProgressBar(getContext(), 0);
        ViewExtensions.ensureViewId(passwordConfirmTitle2);
        setWaitingIndicator(passwordConfirmTitle2);

        // Builds the tree: the card sits in this view, the four dots inside passwordIndicatorView,
        // the four code labels inside unlockCodeInputView, and every other control directly on the
        // card.
        ViewExtensions.addViewDetached(this, this.cardView);
        ViewExtensions.addViewDetached(this.cardView, this.titleLabel);
        ViewExtensions.addViewDetached(this.cardView, this.subtitleLabel);
        ViewExtensions.addViewDetached(this.cardView, this.passwordIndicatorView);
        ViewExtensions.addViewDetached(this.passwordIndicatorView, this.indicator1);
        ViewExtensions.addViewDetached(this.passwordIndicatorView, this.indicator2);
        ViewExtensions.addViewDetached(this.passwordIndicatorView, this.indicator3);
        ViewExtensions.addViewDetached(this.passwordIndicatorView, this.indicator4);
        ViewExtensions.addViewDetached(this.cardView, this.keypadView);
        ViewExtensions.addViewDetached(this.cardView, this.buttonForgetPassword);
        ViewExtensions.addViewDetached(this.cardView, this.unlockCodeInputView);
        ViewExtensions.addViewDetached(this.unlockCodeInputView, this.unlockCodeSubview1);
        ViewExtensions.addViewDetached(this.unlockCodeInputView, this.unlockCodeSubview2);
        ViewExtensions.addViewDetached(this.unlockCodeInputView, this.unlockCodeSubview3);
        ViewExtensions.addViewDetached(this.unlockCodeInputView, this.unlockCodeSubview4);
        ViewExtensions.addViewDetached(this.cardView, this.getWaitingIndicator());
        ViewExtensions.addViewDetached(this.cardView, this.buttonResend);
        ViewExtensions.addViewDetached(this.cardView, this.buttonImageResend);
        ViewExtensions.addViewDetached(this.cardView, this.buttonDidNotGetUnlockCode);
        ViewExtensions.addViewDetached(this.cardView, this.buttonInputUnlockCode);
        ViewExtensions.addViewDetached(this.cardView, this.getNewUnlockCodeLabel);
        // Keys are numbered by their position in getButtons: the key at index n gets tag n and
        // title n, so the list order decides which digit each key shows. All digit keys share
        // UnlockClickListener kind 0.
        int num = 0;
        for (UIButton button : this.getButtons()) {
            ViewExtensions.addViewDetached(this.keypadView, button);
            button.setTag(Integer.valueOf(num));
            button.setTitle(String.valueOf(num));
            button.setTintColor(UiColor.COLOR_PRIMARY);
            WeightedLabel localFontWithSize = new WeightedLabel(Float.valueOf(Integer.valueOf(23).floatValue()), FontWeight.SEMI_BOLD);
            button.getTitleLabel().setFont(localFontWithSize);
            button.setOnClickListener(new UnlockClickListener(this, 0));
            num++;
        }
        // The delete key is added to the keypad after the digit keys. The close button sits on the
        // card, outside the keypad.
        ViewExtensions.addViewDetached(this.keypadView, this.buttonDelete);
        ViewExtensions.addViewDetached(this.cardView, this.buttonClose);
        this.titleLabel.setTextColor(UiColor.COLOR_PRIMARY);
        this.titleLabel.setGravity(Gravity.CENTER);
        this.titleLabel.setFont(new WeightedLabel(Float.valueOf(17.0f), FontWeight.SEMI_BOLD));
        this.subtitleLabel.setTextColor(UiColor.COLOR_PRIMARY);
        this.subtitleLabel.setGravity(Gravity.CENTER);
        this.subtitleLabel.setNumberOfLines(0);
        this.subtitleLabel.setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.REGULAR));
        ViewUtils.setImageFromId(R.drawable.shutdown, this.buttonClose);
        d_2.x(this.buttonClose.getImageView()).onReady(new ViewStyleAction(12));
        // Each non-digit control gets its own UnlockClickListener kind, 1 through 7, distinct from
        // the kind 0 shared by the digit keys.
        this.buttonClose.setOnClickListener(new UnlockClickListener(this, 1));
        this.buttonClose.setTintColor(UiColor.COLOR_PRIMARY);
        ViewUtils.setImageFromId(R.drawable.passworddelete, this.buttonDelete);
        this.buttonDelete.setOnClickListener(new UnlockClickListener(this, 2));
        this.buttonDelete.setTintColor(UiColor.COLOR_PRIMARY);
        this.buttonForgetPassword.setTitle(Localizer.localize("Forget Passcode?"));
        this.buttonForgetPassword.setTintColor(Localizer.getColor(R.color.colorAccent));
        this.buttonForgetPassword.setOnClickListener(new UnlockClickListener(this, 3));
        this.buttonForgetPassword.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.SEMI_BOLD));
        this.buttonDidNotGetUnlockCode.setTitle(Localizer.localize("Didn't get a verification code?"));
        // The base colour at half opacity, which keeps this link quieter than the accent-coloured
        // controls.
        this.buttonDidNotGetUnlockCode.setTintColor(Localizer.getBaseColor().withAlpha(0.5d));
        this.buttonDidNotGetUnlockCode.setOnClickListener(new UnlockClickListener(this, 4));
        this.buttonDidNotGetUnlockCode.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(10.0f), FontWeight.REGULAR));
        this.buttonResend.setTitle(Localizer.localize("Resend code"));
        this.buttonResend.setTintColor(Localizer.getColor(R.color.colorAccent));
        this.buttonResend.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(13.0f), FontWeight.SEMI_BOLD));
        this.buttonResend.setOnClickListener(new UnlockClickListener(this, 5));
        ViewUtils.setImageFromId(R.drawable.arrow_clockwise, this.buttonImageResend);
        this.buttonImageResend.setTintColor(Localizer.getColor(R.color.colorAccent));
        this.buttonImageResend.setOnClickListener(new UnlockClickListener(this, 6));
        // Starts empty; nothing in this file sets text on this label later.
        this.getNewUnlockCodeLabel.setText((CharSequence) null);
        this.getNewUnlockCodeLabel.setGravity(Gravity.CENTER);
        this.getNewUnlockCodeLabel.setFont(new WeightedLabel(Float.valueOf(Integer.valueOf(14).floatValue()), FontWeight.REGULAR));
        this.getNewUnlockCodeLabel.setTextColor(UiColor.COLOR_PRIMARY);
        this.buttonInputUnlockCode.setTitle(Localizer.localize("Input verification code"));
        this.buttonInputUnlockCode.setTintColor(Localizer.getColor(R.color.colorAccent));
        this.buttonInputUnlockCode.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(Integer.valueOf(16).floatValue()), FontWeight.MEDIUM));
        this.buttonInputUnlockCode.setOnClickListener(new UnlockClickListener(this, 7));
        // Every code label gets the same box: a fill colour, a 1-wide stroke, a corner radius of
        // 4, and centred 20-size medium text.
        for (UILabel uILabel : this.getUnlockCodeSubviews()) {
            ViewExtensions.wrapInHolder(uILabel).setFillColor(Localizer.getColor(R.color.AppTextSecond));
            ViewExtensions.wrapInHolder(uILabel).setStrokeWidth(1.0f);
            ViewExtensions.wrapInHolder(uILabel).setCornerRadiusValue(4.0f);
            uILabel.setTextColor(UiColor.COLOR_PRIMARY);
            WeightedLabel localFontWithSize4 = new WeightedLabel(Float.valueOf(Integer.valueOf(20).floatValue()), FontWeight.MEDIUM);
            uILabel.setFont(localFontWithSize4);
            uILabel.setGravity(Gravity.CENTER);
        }
        // The labels start out showing the empty title and subtitle, matching the fields until
        // setTitle or setSubtitle is called.
        this.titleLabel.setText(this.title);
        this.subtitleLabel.setText(this.subtitle);
        ViewExtensions.setBackgroundTint(this.cardView, (UiColor) UiColor.LAZY_BACKGROUND.getValue());
        ViewExtensions.wrapInHolder(this.cardView).setCornerRadiusValue(10.0f);

        // Registers one layout step per view. Each LayoutStepAction index is a separate step on
        // this view, and a few views take a ViewStyleAction instead.
        d_2.x(this.buttonClose).onChange(new LayoutStepAction(this, 25));
        d_2.x(this.titleLabel).onChange(new LayoutStepAction(this, 1));
        d_2.x(this.passwordIndicatorView).onChange(new LayoutStepAction(this, 2));
        d_2.x(this.indicator1).onChange(new ViewStyleAction(11));
        // Each of the four dots gets a corner radius of half of 13, which is 6.5.
        ViewExtensions.wrapInHolder(this.indicator1).setCornerRadiusValue(13.0f / 2);
        d_2.x(this.indicator2).onChange(new LayoutStepAction(this, 3));
        ViewExtensions.wrapInHolder(this.indicator2).setCornerRadiusValue(13.0f / 2);
        d_2.x(this.indicator3).onChange(new LayoutStepAction(this, 4));
        ViewExtensions.wrapInHolder(this.indicator3).setCornerRadiusValue(13.0f / 2);
        d_2.x(this.indicator4).onChange(new LayoutStepAction(this, 5));
        ViewExtensions.wrapInHolder(this.indicator4).setCornerRadiusValue(13.0f / 2);
        d_2.x(this.button1).onChange(new LayoutStepAction(this, 6));
        d_2.x(this.button2).onChange(new LayoutStepAction(this, 7));
        d_2.x(this.button3).onChange(new LayoutStepAction(this, 8));
        d_2.x(this.button4).onChange(new LayoutStepAction(this, 9));
        d_2.x(this.button5).onChange(new LayoutStepAction(this, 10));
        d_2.x(this.button6).onChange(new LayoutStepAction(this, 11));
        d_2.x(this.button7).onChange(new LayoutStepAction(this, 12));
        d_2.x(this.button8).onChange(new LayoutStepAction(this, 13));
        d_2.x(this.button9).onChange(new LayoutStepAction(this, 14));
        d_2.x(this.button0).onChange(new LayoutStepAction(this, 15));
        d_2.x(this.buttonDelete).onChange(new LayoutStepAction(this, 16));
        d_2.x(this.unlockCodeInputView).onChange(new LayoutStepAction(this, 17));
        d_2.x(this.unlockCodeSubview1).onChange(new ViewStyleAction(13));
        d_2.x(this.unlockCodeSubview2).onChange(new LayoutStepAction(this, 18));
        d_2.x(this.unlockCodeSubview3).onChange(new LayoutStepAction(this, 19));
        d_2.x(this.unlockCodeSubview4).onChange(new LayoutStepAction(this, 20));
        d_2.x(getWaitingIndicator()).onChange(new LayoutStepAction(this, 21));
        d_2.x(this.buttonImageResend).onChange(new LayoutStepAction(this, 22));
        d_2.x(this.buttonResend).onChange(new LayoutStepAction(this, 23));
        d_2.x(this.getNewUnlockCodeLabel).onChange( new LayoutStepAction( this, 24 ));
        d_2.x(this.buttonForgetPassword).onChange(new ViewStyleAction(14));
        d_2.x(this.buttonInputUnlockCode).onChange(new ViewStyleAction(15));
        d_2.x(this.buttonDidNotGetUnlockCode).onChange(new ViewStyleAction(16));
        // The first read of the indicators list. With password still empty, all four dots take the
        // unfilled look.
        updateIndicators();
    }

    @NotNull
    public final UIButton getButton0() {
        return this.button0;
    }

    @NotNull
    public final UIButton getButton1() {
        return this.button1;
    }

    @NotNull
    public final UIButton getButton2() {
        return this.button2;
    }

    @NotNull
    public final UIButton getButton3() {
        return this.button3;
    }

    @NotNull
    public final UIButton getButton4() {
        return this.button4;
    }

    @NotNull
    public final UIButton getButton5() {
        return this.button5;
    }

    @NotNull
    public final UIButton getButton6() {
        return this.button6;
    }

    @NotNull
    public final UIButton getButton7() {
        return this.button7;
    }

    @NotNull
    public final UIButton getButton8() {
        return this.button8;
    }

    @NotNull
    public final UIButton getButton9() {
        return this.button9;
    }

    @NotNull
    public final UIButton getButtonClose() {
        return this.buttonClose;
    }

    @NotNull
    public final UIButton getButtonDelete() {
        return this.buttonDelete;
    }

    @NotNull
    public final UIButton getButtonDidNotGetUnlockCode() {
        return this.buttonDidNotGetUnlockCode;
    }

    @NotNull
    public final UIButton getButtonForgetPassword() {
        return this.buttonForgetPassword;
    }

    @NotNull
    public final UIButton getButtonImageResend() {
        return this.buttonImageResend;
    }

    @NotNull
    public final UIButton getButtonInputUnlockCode() {
        return this.buttonInputUnlockCode;
    }

    @NotNull
    public final UIButton getButtonResend() {
        return this.buttonResend;
    }

    /**
     * Unchecked cast of the Lazy value. The first call builds and caches the list.
     */
    @NotNull
    public final List<UIButton> getButtons() {
        return (List) this.buttons.getValue();
    }

    @NotNull
    public final UIView getCardView() {
        return this.cardView;
    }

    /**
     * Returns null when no delegate was ever set, when null was passed to setDelegate, or after
     * the referent has been collected.
     */
    @Nullable
    public final PasscodeDelegate getDelegate() {
        WeakReference<PasscodeDelegate> weakReference = this.delegateRef;
        if (weakReference != null) {
            return (PasscodeDelegate) weakReference.get();
        }
        return null;
    }

    public final float getDigitButtonDiameter() {
        return this.digitButtonDiameter;
    }

    public final float getDigitButtonHorizontalInterval() {
        return this.digitButtonHorizontalInterval;
    }

    public final float getDigitButtonVerticalInterval() {
        return this.digitButtonVerticalInterval;
    }

    @NotNull
    public final UILabel getGetNewUnlockCodeLabel() {
        return this.getNewUnlockCodeLabel;
    }

    @NotNull
    public final UIView getIndicator1() {
        return this.indicator1;
    }

    @NotNull
    public final UIView getIndicator2() {
        return this.indicator2;
    }

    @NotNull
    public final UIView getIndicator3() {
        return this.indicator3;
    }

    @NotNull
    public final UIView getIndicator4() {
        return this.indicator4;
    }

    @NotNull
    public final List<UIView> getIndicators() {
        return (List) this.indicators.getValue();
    }

    @NotNull
    public final UIView getKeypadView() {
        return this.keypadView;
    }

    /**
     * Unboxes the lazily computed Number. The first call to either size getter triggers that
     * value's computation.
     */
    public final float getKeypadViewHeight() {
        return ((Number) this.keypadViewHeight.getValue()).floatValue();
    }

    public final float getKeypadViewWidth() {
        return ((Number) this.keypadViewWidth.getValue()).floatValue();
    }

    @NotNull
    public final String getPassword() {
        return this.password;
    }

    @NotNull
    public final String getPassword1st() {
        return this.password1st;
    }

    @NotNull
    public final PasswordAction getPasswordAction() {
        return this.passwordAction;
    }

    @NotNull
    public final String getPasswordConfirmTitle() {
        return this.passwordConfirmTitle;
    }

    @NotNull
    public final UIView getPasswordIndicatorView() {
        return this.passwordIndicatorView;
    }

    @Nullable
    public final String getSavedPassword() {
        return this.savedPassword;
    }

    @NotNull
    public final UnlockState getState$app_tencentRelease() {
        return this.state;
    }

    @NotNull
    public final String getSubtitle() {
        return this.subtitle;
    }

    @NotNull
    public final UILabel getSubtitleLabel() {
        return this.subtitleLabel;
    }

    @NotNull
    public final String getTargetUnlockCode() {
        return this.targetUnlockCode;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final UILabel getTitleLabel() {
        return this.titleLabel;
    }

    @NotNull
    public final String getUnlockCode() {
        return this.unlockCode;
    }

    @NotNull
    public final UIView getUnlockCodeInputView() {
        return this.unlockCodeInputView;
    }

    @NotNull
    public final UILabel getUnlockCodeSubview1() {
        return this.unlockCodeSubview1;
    }

    @NotNull
    public final UILabel getUnlockCodeSubview2() {
        return this.unlockCodeSubview2;
    }

    @NotNull
    public final UILabel getUnlockCodeSubview3() {
        return this.unlockCodeSubview3;
    }

    @NotNull
    public final UILabel getUnlockCodeSubview4() {
        return this.unlockCodeSubview4;
    }

    @NotNull
    public final List<UILabel> getUnlockCodeSubviews() {
        return (List) this.unlockCodeSubviews.getValue();
    }

    @NotNull
    public final ThemedProgressBar getWaitingIndicator() {
        return this.waitingIndicator;
    }

    @Nullable
    public final WeakReference<PasscodeDelegate> get_delegate() {
        return this.delegateRef;
    }

    // "d" removes the last entered digit; any other key is appended
    public final void onKeyPress(@NotNull String key) {
        AlbumPasswordDialog delegate2;
        // The passcode branch runs only in inputPasscode. Every other state falls through to the
        // unlock-code branch below.
        if (this.state == UnlockState.inputPasscode) {
            // Taps made while an accepted entry is finishing, or while the dots shake, cannot
            // change password.
            if (this.passwordCompleted || this.indicatorShaking) {
                return;
            }
            if (key.equals("d")) {
                String str = this.password;
                // Deleting from an empty entry does nothing.
                if (str.length() > 0) {
                    String substring = this.password.substring(0, this.password.length() - 1);
                    this.password = substring;
                }
            } else {
                this.password = StringUtils.append(this.password, key);
            }
            // The dots are redrawn before the length check, so the fourth dot fills even when the
            // entry is then rejected and shaken.
            updateIndicators();
            // Work happens only at exactly four characters. For the check and create actions,
            // every path below sets passwordCompleted or, through shakePasswordIndicator,
            // indicatorShaking, and either one blocks further keys.
            if (this.password.length() == 4) {
                if (this.passwordAction == PasswordAction.check) {
                    // A null savedPassword never matches, so the entry always fails. For example,
                    // with 1234 saved, typing 1243 shakes and typing 1234 passes.
                    String str2 = this.savedPassword;
                    if (str2 == null || !str2.equals(this.password)) {
                        shakePasswordIndicator();
                        return;
                    }
                    this.passwordCompleted = true;
                    // The delegate must be an AlbumPasswordDialog, as the cast requires. With no
                    // delegate, the entry is only marked completed and nothing is dismissed.
                    PasscodeDelegate delegate = getDelegate();
                    if (delegate != null) {
                        AlbumPasswordDialog delegate3 = (AlbumPasswordDialog) delegate;
                        VaultAlbum album = delegate3.album;
                        // In disablePin mode a correct passcode calls setAlbumPath with null and
                        // reports AlbumPasswordChanged. In any other mode it reports
                        // AlbumPasswordCheckPassed and changes nothing.
                        if (delegate3.mode == PasswordMode.disablePin) {
                            VaultBloc vaultBloc = VaultBloc.INSTANCE;
                            VaultBloc.setAlbumPath( album, null );
                            TransitionFragment.dismissWithResult$default( delegate3, new PasswordResult(PasswordResultType.AlbumPasswordChanged, album), 4 );
                            return;
                        }
                        TransitionFragment.dismissWithResult$default( delegate3, new PasswordResult(PasswordResultType.AlbumPasswordCheckPassed, album), 4 );
                        return;
                    }
                    return;
                }
                if (this.passwordAction == PasswordAction.create) {
                    // First of two entries: the code is stored in password1st and input is locked.
                    // After 100 ms the delayed block runs PasswordViewMeasurer step 5 on this
                    // view.
                    if (this.password1st.equals("")) {
                        this.password1st = this.password;
                        this.passwordCompleted = true;
                        ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                        app.ui3.KitAliasesKt.launchDelayedBlock( new SelectionScope(), 100L, new PasswordViewMeasurer( this, 5 ));
                        return;
                    }
                    // The confirmation differs from the first entry. password1st is emptied so the
                    // next four characters count as a new first entry, and the label goes back to
                    // the stored subtitle text.
                    if (!this.password1st.equals(this.password)) {
                        this.password1st = "";
                        this.subtitleLabel.setText(this.subtitle);
                        shakePasswordIndicator();
                        return;
                    }
                    // Both entries match, so setAlbumPath receives the new passcode and the dialog
                    // dismisses with AlbumPasswordChanged. For example, 2580 then 2580 saves 2580,
                    // while 2580 then 2581 shakes and starts over.
                    this.passwordCompleted = true;
                    PasscodeDelegate delegate = getDelegate();
                    String newPassword = this.password;
                    if (delegate != null) {
                        delegate2 = (AlbumPasswordDialog) delegate;
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        VaultAlbum album = delegate2.album;
                        VaultBloc.setAlbumPath( album, newPassword);
                        TransitionFragment.dismissWithResult$default( delegate2, new PasswordResult(PasswordResultType.AlbumPasswordChanged, album), 4 );
                    }
                }
            }
            return;
        }
        // The unlock-code branch, taken for every state other than inputPasscode. It keeps the
        // same input locks and delete rule, but edits unlockCode and redraws the code labels
        // instead of the dots.
        if (this.passwordCompleted || this.indicatorShaking) {
            return;
        }
        if (key.equals("d")) {
            String str3 = this.unlockCode;
            if (str3.length() > 0) {
                String substring2 = this.unlockCode.substring(0, this.unlockCode.length() - 1);
                this.unlockCode = substring2;
            }
        } else {
            this.unlockCode = StringUtils.append( this.unlockCode,  key);
        }
        updateUnlockCodeSubviews();
        // As with the passcode, checking happens only at four characters. For example, with target
        // 4096, typing 4096 succeeds and typing 4097 fails.
        if (this.unlockCode.length() == 4) {
            if (this.unlockCode.equals(this.targetUnlockCode)) {
                this.passwordCompleted = true;
                PasscodeDelegate delegate = getDelegate();
                // On success the delegate is cast to AlbumPasswordDialog. Without a delegate,
                // nothing beyond setting the completion flag happens.
                if (delegate != null) {
                    AlbumPasswordDialog alp = (AlbumPasswordDialog) delegate;
                    VaultAlbum unlockedAlbum = alp.album;
                    // Outside unlockAll mode, and with a non-null album, only that album's
                    // albumPassword is cleared and the album goes to a background VaultAlbumTask.
                    // In unlockAll mode, or when the album is null, the all-albums background job
                    // runs and a cloud sync starts instead.
                    if (alp.mode != PasswordMode.unlockAll && unlockedAlbum != null) {
                        alp.getPasswordView().setSubtitle(Localizer.localize("This album has been unlocked"));
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        unlockedAlbum.albumPassword = null;
                        CommonUtilKt.launchOn(BlockingDispatcher.background, new VaultAlbumTask( unlockedAlbum, 5 ));
                    } else {
                        alp.getPasswordView().setSubtitle(Localizer.localize("All the albums have been unlocked"));
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        CommonUtilKt.launchOn(BlockingDispatcher.background, new ActionCallback(9));
                        CloudSyncManager.INSTANCE.startSync();
                    }
                    // On either success path the subtitle shows the result for 2000 ms before
                    // UnlockCodeTask kind 1 runs on the dialog.
                    DelayedTasks.postDelayed(2000L, new UnlockCodeTask( alp, 1 ));
                    return;
                }
                return;
            }
            // A wrong code reuses indicatorShaking as an input lock without any animation, and
            // shows a Toast with duration 1, which is Toast.LENGTH_LONG. The delayed block runs
            // PasswordViewMeasurer step 6 after 1600 ms.
            this.indicatorShaking = true;
            Toast.makeText(getContext(), Localizer.localize("Invalid verification code"), 1).show();
            ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
            app.ui3.KitAliasesKt.launchDelayedBlock( new SelectionScope(), 1600L, new PasswordViewMeasurer( this, 6 ));
        }
    }

    /** A passing message (a failed unlock-code send): shown as a toast, as the view's other errors are. */
    public final void showMessage(String message, String detail, kotlin.jvm.functions.Function0 completion) {
        // Message and detail are joined with a newline only when detail is non-null. The
        // completion runs right after show() returns, not when the toast disappears.
        Toast.makeText(getContext(), detail == null ? message : message + "\n" + detail, 1).show();
        if (completion != null) {
            completion.invoke();
        }
    }

    public final void setButton0(@NotNull UIButton uIButton) {
        this.button0 = uIButton;
    }

    public final void setButton1(@NotNull UIButton uIButton) {
        this.button1 = uIButton;
    }

    public final void setButton2(@NotNull UIButton uIButton) {
        this.button2 = uIButton;
    }

    public final void setButton3(@NotNull UIButton uIButton) {
        this.button3 = uIButton;
    }

    public final void setButton4(@NotNull UIButton uIButton) {
        this.button4 = uIButton;
    }

    public final void setButton5(@NotNull UIButton uIButton) {
        this.button5 = uIButton;
    }

    public final void setButton6(@NotNull UIButton uIButton) {
        this.button6 = uIButton;
    }

    public final void setButton7(@NotNull UIButton uIButton) {
        this.button7 = uIButton;
    }

    public final void setButton8(@NotNull UIButton uIButton) {
        this.button8 = uIButton;
    }

    public final void setButton9(@NotNull UIButton uIButton) {
        this.button9 = uIButton;
    }

    public final void setButtonClose(@NotNull UIButton uIButton) {
        this.buttonClose = uIButton;
    }

    public final void setButtonDelete(@NotNull UIButton uIButton) {
        this.buttonDelete = uIButton;
    }

    public final void setButtonDidNotGetUnlockCode(@NotNull UIButton uIButton) {
        this.buttonDidNotGetUnlockCode = uIButton;
    }

    public final void setButtonForgetPassword(@NotNull UIButton uIButton) {
        this.buttonForgetPassword = uIButton;
    }

    public final void setButtonImageResend(@NotNull UIButton uIButton) {
        this.buttonImageResend = uIButton;
    }

    public final void setButtonInputUnlockCode(@NotNull UIButton uIButton) {
        this.buttonInputUnlockCode = uIButton;
    }

    public final void setButtonResend(@NotNull UIButton uIButton) {
        this.buttonResend = uIButton;
    }

    public final void setCardView(@NotNull UIView uIView) {
        this.cardView = uIView;
    }

    /**
     * Always wraps the argument in a new WeakReference, even when it is null. So get_delegate is
     * non-null after any setDelegate call, while getDelegate still returns null for a null
     * argument.
     */
    public final void setDelegate(@Nullable PasscodeDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }

    public final void setGetNewUnlockCodeLabel(@NotNull UILabel uILabel) {
        this.getNewUnlockCodeLabel = uILabel;
    }

    public final void setIndicator1(@NotNull UIView uIView) {
        this.indicator1 = uIView;
    }

    public final void setIndicator2(@NotNull UIView uIView) {
        this.indicator2 = uIView;
    }

    public final void setIndicator3(@NotNull UIView uIView) {
        this.indicator3 = uIView;
    }

    public final void setIndicator4(@NotNull UIView uIView) {
        this.indicator4 = uIView;
    }

    /**
     * Clearing this flag, or passwordCompleted below, is what lets onKeyPress accept keys again
     * after a pause.
     */
    public final void setIndicatorShacking(boolean z) {
        this.indicatorShaking = z;
    }

    public final void setKeypadView(@NotNull UIView uIView) {
        this.keypadView = uIView;
    }

    public final void setPassword(@NotNull String str) {
        this.password = str;
    }

    public final void setPassword1st(@NotNull String str) {
        this.password1st = str;
    }

    public final void setPasswordAction(@NotNull PasswordAction passwordAction) {
        this.passwordAction = passwordAction;
    }

    public final void setPasswordCompleted(boolean z) {
        this.passwordCompleted = z;
    }

    public final void setPasswordConfirmTitle(@NotNull String str) {
        this.passwordConfirmTitle = str;
    }

    public final void setPasswordIndicatorView(@NotNull UIView uIView) {
        this.passwordIndicatorView = uIView;
    }

    public final void setSavedPassword(@Nullable String str) {
        this.savedPassword = str;
    }

    /**
     * Applies a fixed visibility table for each state. Only inputPasscode shows the dots; only
     * inputPasscode and inputUnlockCode show the keypad. Title, subtitle and close button are
     * never touched here.
     */
    public final void setState$app_tencentRelease(@NotNull UnlockState value) {
        this.state = value;
        if (value == UnlockState.inputPasscode) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, false);
            ViewExtensions.setInvisible(this.keypadView, false);
            ViewExtensions.setInvisible(this.unlockCodeInputView, true);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), true);
            ViewExtensions.setInvisible(this.buttonResend, true);
            ViewExtensions.setInvisible(this.buttonImageResend, true);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, true);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, true);
            // passwordAction is read at this moment, so changing it later does not update this
            // button until setState$app_tencentRelease runs again.
            if (this.passwordAction == PasswordAction.check) {
                ViewExtensions.setInvisible(this.buttonForgetPassword, false);
            } else {
                ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            }
            // Every state except tryAgainLater re-enables the resend controls and label.
            // tryAgainLater shows them but disabled.
            this.buttonResend.setEnabled(true);
            this.buttonImageResend.setEnabled(true);
            this.getNewUnlockCodeLabel.setEnabled(true);
        } else if (value == UnlockState.sendingUnlockCode) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, true);
            ViewExtensions.setInvisible(this.keypadView, true);
            ViewExtensions.setInvisible(this.unlockCodeInputView, true);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), false);
            ViewExtensions.setInvisible(this.buttonResend, true);
            ViewExtensions.setInvisible(this.buttonImageResend, true);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, true);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            this.buttonResend.setEnabled(true);
            this.buttonImageResend.setEnabled(true);
            this.getNewUnlockCodeLabel.setEnabled(true);
        } else if (value == UnlockState.failedToSendUnlockCode) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, true);
            ViewExtensions.setInvisible(this.keypadView, true);
            ViewExtensions.setInvisible(this.unlockCodeInputView, true);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), true);
            ViewExtensions.setInvisible(this.buttonResend, false);
            ViewExtensions.setInvisible(this.buttonImageResend, false);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, false);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            this.buttonResend.setEnabled(true);
            this.buttonImageResend.setEnabled(true);
            this.getNewUnlockCodeLabel.setEnabled(true);
        } else if (value == UnlockState.didNotGetUnlockCode) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, true);
            ViewExtensions.setInvisible(this.keypadView, true);
            ViewExtensions.setInvisible(this.unlockCodeInputView, true);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), true);
            ViewExtensions.setInvisible(this.buttonResend, false);
            ViewExtensions.setInvisible(this.buttonImageResend, false);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, false);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, false);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            this.buttonResend.setEnabled(true);
            this.buttonImageResend.setEnabled(true);
            this.getNewUnlockCodeLabel.setEnabled(true);
        } else if (value == UnlockState.inputUnlockCode) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, true);
            ViewExtensions.setInvisible(this.keypadView, false);
            ViewExtensions.setInvisible(this.unlockCodeInputView, false);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), true);
            ViewExtensions.setInvisible(this.buttonResend, true);
            ViewExtensions.setInvisible(this.buttonImageResend, true);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, true);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, false);
            ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            this.buttonResend.setEnabled(true);
            this.buttonImageResend.setEnabled(true);
            this.getNewUnlockCodeLabel.setEnabled(true);
        } else if (value == UnlockState.tryAgainLater) {
            ViewExtensions.setInvisible(this.passwordIndicatorView, true);
            ViewExtensions.setInvisible(this.keypadView, true);
            ViewExtensions.setInvisible(this.unlockCodeInputView, true);
            ViewExtensions.setInvisible(this.getWaitingIndicator(), true);
            ViewExtensions.setInvisible(this.buttonResend, false);
            ViewExtensions.setInvisible(this.buttonImageResend, false);
            ViewExtensions.setInvisible(this.getNewUnlockCodeLabel, false);
            ViewExtensions.setInvisible(this.buttonInputUnlockCode, false);
            ViewExtensions.setInvisible(this.buttonDidNotGetUnlockCode, true);
            ViewExtensions.setInvisible(this.buttonForgetPassword, true);
            this.buttonResend.setEnabled(false);
            this.buttonImageResend.setEnabled(false);
            this.getNewUnlockCodeLabel.setEnabled(false);
        }

        // Layout hooks are registered after the visibility table. inputPasscode uses steps 26 to
        // 28; every other value uses a ViewStyleAction for the card and steps 29 and 0. A state
        // not listed above keeps its old visibilities but still gets the non-passcode hooks.
        if (this.state == UnlockState.inputPasscode) {
            d_2.x(this.cardView).onReady(new LayoutStepAction(this, 26));
            d_2.x(this.subtitleLabel).onReady(new LayoutStepAction(this, 27));
            d_2.x(this.keypadView).onReady(new LayoutStepAction(this, 28));
        } else {
            d_2.x(this.cardView).onReady(new ViewStyleAction(17));
            d_2.x(this.subtitleLabel).onReady(new LayoutStepAction(this, 29));
            d_2.x(this.keypadView).onReady(new LayoutStepAction(this, 0));
        }
    }

    /**
     * Keeps the field and the label in step. This also replaces any styled text set by
     * setHighlightedSubtitle.
     */
    public final void setSubtitle(@NotNull String newValue) {
        this.subtitle = newValue;
        this.subtitleLabel.setText(newValue);
    }

    public final void setTargetUnlockCode(@NotNull String str) {
        this.targetUnlockCode = str;
    }

    public final void setTitle(@NotNull String newValue) {
        this.title = newValue;
        this.titleLabel.setText(newValue);
    }

    public final void setUnlockCode(@NotNull String str) {
        this.unlockCode = str;
    }

    public final void setUnlockCodeInputView(@NotNull UIView uIView) {
        this.unlockCodeInputView = uIView;
    }

    public final void setUnlockCodeSubview1(@NotNull UILabel uILabel) {
        this.unlockCodeSubview1 = uILabel;
    }

    public final void setUnlockCodeSubview2(@NotNull UILabel uILabel) {
        this.unlockCodeSubview2 = uILabel;
    }

    public final void setUnlockCodeSubview3(@NotNull UILabel uILabel) {
        this.unlockCodeSubview3 = uILabel;
    }

    public final void setUnlockCodeSubview4(@NotNull UILabel uILabel) {
        this.unlockCodeSubview4 = uILabel;
    }

    public final void setWaitingIndicator(@NotNull ThemedProgressBar themedProgressBar) {
        this.waitingIndicator = themedProgressBar;
    }

    public final void set_delegate(@Nullable WeakReference<PasscodeDelegate> weakReference) {
        this.delegateRef = weakReference;
    }

    public final void shakePasswordIndicator() {
        // The lock is set before the animation starts, so keys pressed during its 600 ms are
        // ignored by onKeyPress.
        this.indicatorShaking = true;
        // The keyframes swing the dot row by plus and minus 20, 15, 10 and 5 dp, then settle at 0,
        // giving a damped shake over 600 ms.
        ObjectAnimator.ofFloat(this.passwordIndicatorView, "translationX", new float[]{-MathUtils.dpToPx(20), MathUtils.dpToPx(20), -MathUtils.dpToPx(15), MathUtils.dpToPx(15), -MathUtils.dpToPx(10), MathUtils.dpToPx(10), -MathUtils.dpToPx(5), MathUtils.dpToPx(5), MathUtils.dpToPx(0)}).setDuration(600L).start();
        // Runs PasswordViewMeasurer step 7 once the animation's 600 ms are up. Nothing in this
        // method clears indicatorShaking itself.
        DelayedTasks.postDelayed( 600L, new PasswordViewMeasurer( this, 7 ));
    }

    /** The reset steps' names (PasswordViewMeasurer) for the two redraws below. */
    public final void refreshPasswordIndicators() {
        updateIndicators();
    }

    public final void refreshUnlockCodeLabels() {
        updateUnlockCodeSubviews();
    }

    /**
     * Dot i counts as entered when i is less than password.length. For example, password 12 gives
     * two entered dots and two with the INACTIVE tint. Stroke width and fill colour are the same
     * in both cases; only the background tint differs, and at most four dots can fill however long
     * password grows.
     */
    public final void updateIndicators() {
        int num = 0;
        for (UIView uIView : getIndicators()) {
            if (num < this.password.length()) {
                ViewExtensions.wrapInHolder(uIView).setStrokeWidth(1.5f);
                ViewExtensions.setBackgroundTint(uIView, new UiColor("#888888"));
                ViewExtensions.wrapInHolder(uIView).setFillColor( new UiColor("#888888"));
            } else {
                ViewExtensions.wrapInHolder(uIView).setStrokeWidth(1.5f);
                ViewExtensions.setBackgroundTint(uIView, UiColor.INACTIVE);
                ViewExtensions.wrapInHolder(uIView).setFillColor( new UiColor("#888888"));
            }
            num++;
        }
    }

    /**
     * Label i shows character i of unlockCode or is cleared. For example, unlockCode 73 shows 7,
     * 3, blank, blank, so deleting a character blanks the last filled box.
     */
    public final void updateUnlockCodeSubviews() {
        int num = 0;
        for (TextView uILabel : getUnlockCodeSubviews()) {
            if (num < this.unlockCode.length()) {
                uILabel.setText(String.valueOf(this.unlockCode.charAt(num)));
            } else {
                uILabel.setText((CharSequence) null);
            }
            num++;
        }
    }

    public final void setHighlightedSubtitle(@NotNull String string, @Nullable String text2, @Nullable UiColor nonPhysicalColor) {
        SpannableString spannableString = new SpannableString(string);
        UiColor nonPhysicalColor2 = UiColor.COLOR_PRIMARY;
        // The whole text gets a 14 dp size and the primary colour. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new AbsoluteSizeSpan(MathUtils.dpToPx(Integer.valueOf(14).intValue())), 0, spannableString.length(), 17);
        spannableString.setSpan(new ForegroundColorSpan(nonPhysicalColor2.resolve()), 0, spannableString.length(), 17);
        // Highlights only the first case-sensitive match of text2, and only when both text2 and
        // the colour are given. For example, Enter code 1234 with text2 1234 gives indexOf 11, so
        // indices 11 to 15 are coloured. If there is no match, the text keeps the primary colour.
        if (text2 != null && nonPhysicalColor != null) {
            String obj = spannableString.toString();
            int indexOf = StringsKt.indexOf(obj, text2, 0, false);
            if (indexOf != -1) {
                spannableString.setSpan(new ForegroundColorSpan(nonPhysicalColor.resolve()), indexOf, text2.length() + indexOf, 17);
            }
        }
        // Sets only the label. The subtitle field keeps its old value, so a later setSubtitle or
        // the create-mismatch reset replaces this styled text.
        this.subtitleLabel.setText(spannableString);
    }
}
