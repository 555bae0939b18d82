/*
 * Runs a feedback screen with an email field, a free-text field and a horizontal bar of up to six
 * image attachment slots, and sends the feedback through a single reused alert dialog. The Send
 * action validates both fields, then either submits the feedback at once, when the email is among
 * the verified emails kept in AppPrefs, or first asks the server to e-mail a verification code.
 * The dialog's look is chosen by feedbackState, and updateDialogForState applies it, so callers
 * set the state first, then update, then present. The views exist only after onContentViewCreated
 * has run, and the keyboard callbacks swap the toolbar item between Send and Done.
 */
package app.feedback;

import net.JsonMediaType;
import app.editor2.LayoutListener;
import app.editor2.ViewUtils;
import okhttp3.Request;
import app.prefs.AppPrefs;
import app.sortoptions.ConstraintBinder;
import app.prirezo.CoroutineTask;
import app.ui.AsyncUtils;
import app.ui.CallbackDispatcher;
import app.ui.ConstraintSetter;
import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.ActionButton;
import app.ui3.FontStateFlow;
import app.ui3.BlockingDispatcher;
import app.ui3.ClearableTextField;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.TimeoutDefaults;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ContractObserver;

import cn.evnemex.pv.R;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;
import cn.evnemex.pv.utilities.UILabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class FeedbackEmailFragment extends ToolbarFragment {

    /**
     * Zero constant; the two names below alias it.
     */
    public static final int STABLE = 0;
    /** The companion's reads under the callers' names (the value is not used). */
    public static final int initialIndex = STABLE, DEFAULT_STATE = STABLE;

    /**
     * The view fields below are assigned in onContentViewCreated; read them through the getters,
     * which throw an uninitialized-property exception if they are called earlier.
     */
    public UILabel emailDescription;
    public ClearableTextField emailTextField;
    public EditText feedbackText;
    public HorizontalScrollView bottomAttachContainer;
    public ConstraintLayout bottomAttachContainerInner;
    public List<ActionButton> attachButtons;
    public List<ActionButton> closeButtons;

    /**
     * Selects which dialog configuration updateDialogForState applies; it starts at idle, where
     * the dialog has no header, no actions and no loading indicator.
     */
    public VerificationState2 feedbackState = VerificationState2.idle;
    /**
     * Read only in the two error states, where its localized message becomes the dialog subtitle;
     * while it is null the subtitle is set to null.
     */
    public Throwable lastError;
    /**
     * True while the keyboard is shown; handleSendClick then only hides the keyboard and clears
     * focus instead of sending.
     */
    public boolean doneMode;
    public int currentAttachIndex;
    /** The attachment slot that opened the image picker (ImagePickHandler); its result fills that slot. */
    public int retryCount;

    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to be
     * called before the fragment is created.
     */
    public final ActivityResultLauncher attachmentPicker;
    /**
     * Six null entries built from an empty six-element array; a null entry marks an empty slot,
     * and layoutAttachButtons counts only the leading non-null entries, so a gap ends the count.
     */
    public final ArrayList<FeedbackResult> attachmentImages = new ArrayList<>(kotlin.collections.CollectionsKt.listOf(new FeedbackResult[6]));
    /**
     * Width step of one attachment button: the n-th button sits n steps plus (n+1) 18dp margins
     * from the left.
     */
    public final int buttonSpacing = MathUtils.dp(56);

    /**
     * Shared by every state and updated in place, except in the malformed-email branch of
     * handleSendClick, which swaps in a fresh controller.
     */
    public AlertViewController dialog = new AlertViewController();
    public PureCodeVerificationCodeView verificationCodeView;

    /**
     * Built on first use by the waitingVerfiicationCode state, then reused as the dialog header on
     * each later visit.
     */
    public final kotlin.Lazy waitingLayout = kotlin.LazyKt.lazy(new VerificationLayoutFactory(this, 0));

    /**
     * Built once and re-added each time the waiting state rebuilds the dialog's actions.
     */
    public final ButtonConfig resendButton = new ButtonConfig(
            Localizer.localized("Resend"), ButtonVariant.CIRCLED, false,
            new FragmentActionHandler(this, 10)
    );

    /**
     * Upper bound for the slot loops in layoutAttachButtons; the image list and both button lists
     * hold exactly six entries, so a larger value would make get(i) throw.
     */
    public final int maxAttachments = 6;

    public FeedbackEmailFragment() {
        ActivityResultLauncher launcher = this.registerForActivityResult(
                new ContractObserver(3),
                new CallbackDispatcher(25, this)
        );
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.attachmentPicker = launcher;
    }

    /**
     * The exception names "textView", not the field name.
     */
    public final EditText getFeedbackText() {
        EditText et = this.feedbackText;
        if (et != null) return et;
        Intrinsics.throwUninitializedPropertyAccessException("textView");
        throw null;
    }

    public final PureCodeVerificationCodeView getVerificationCodeView() {
        PureCodeVerificationCodeView view = this.verificationCodeView;
        if (view != null) return view;
        Intrinsics.throwUninitializedPropertyAccessException("verificationCodeView");
        throw null;
    }

    /**
     * Reads both fields, turning null text into an empty string, and builds the message by
     * prefixing the feedback with a fixed literal: feedback "hello" gives "Package Invalid hello".
     * It then launches the send task with the email and message. handleSendClick sets the
     * sendingFeedback state and presents the dialog before calling this.
     */
    public final void submitFeedback() {
        String feedbackStr;
        Editable text = getFeedbackText().getText();
        if (text != null) {
            feedbackStr = text.toString();
        } else {
            feedbackStr = null;
        }
        if (feedbackStr == null) {
            feedbackStr = "";
        }
        CharSequence emailText = getEmailTextField().getText();
        String emailStr;
        if (emailText != null) {
            emailStr = emailText.toString();
        } else {
            emailStr = null;
        }
        if (emailStr == null) {
            emailStr = "";
        }

        String message = "Package Invalid " + feedbackStr;

        AlertViewController alertVC = this.dialog;
        // Resets the dialog's progress so each send starts its display from 0.
        alertVC.setProgressValue(0);

        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new app.feedback.CoroutineTask(this, emailStr, message, null, 11));
    }

    /**
     * Routes the Send/Done toolbar action. In done mode it only dismisses the keyboard. Otherwise
     * it rejects empty feedback, then an empty email, and then either sends at once for a verified
     * email or starts verification for an address containing "@".
     */
    public final void handleSendClick() {
        if (this.doneMode) {
            CommonUtilKt.hideKeyboard(this);
            getFeedbackText().clearFocus();
            getEmailTextField().clearFocus();
        } else {
            CharSequence text = getFeedbackText().getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            // Each rejection reuses the dialog with an "Error" title and a single OK action, then
            // returns without changing feedbackState.
            if (text.length() == 0) {
                AlertViewController alertViewController = this.dialog;
                ViewUtils.setAlertTitle("Error", alertViewController);
                alertViewController.setSubtitle(Localizer.localized("Please tell us where you downloaded PV and how to install it. Thanks you."));
                alertViewController.clearActions();
                alertViewController.setLoading(false);
                alertViewController.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.CIRCLED, true, null));
                alertViewController.present(this, null);
                return;
            }
            if (String.valueOf(getEmailTextField().getText()).length() == 0) {
                AlertViewController alertViewController2 = this.dialog;
                ViewUtils.setAlertTitle("Error", alertViewController2);
                alertViewController2.setSubtitle(Localizer.localized("Empty email address"));
                alertViewController2.clearActions();
                alertViewController2.setLoading(false);
                alertViewController2.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.CIRCLED, true, null));
                alertViewController2.present(this, null);
                return;
            }

            SharedPreferences prefs = app.prefs.AppPrefs.prefs;
            // Matches the exact field text against the verified list, so case or spacing
            // differences count as unverified. On a match the email is saved as the feedback
            // email, and the dialog switches to sendingFeedback and is shown before the upload
            // starts.
            if (AppPrefs.getVerifiedEmails().contains(String.valueOf(getEmailTextField().getText()))) {
                AppPrefs.setFeedbackEmail(String.valueOf(getEmailTextField().getText()));
                this.feedbackState = VerificationState2.sendingFeedback;
                updateDialogForState();
                this.dialog.present(this, null);
                submitFeedback();
            } else {
                CharSequence emailText = getEmailTextField().getText();
                String emailStr;
                if (emailText != null) {
                    emailStr = emailText.toString();
                } else {
                    emailStr = null;
                }
                // The only format check is the presence of "@": "a@" passes and "ab" fails.
                if (emailStr != null && kotlin.text.StringsKt.contains(emailStr, "@", false)) {
                    this.feedbackState = VerificationState2.sendingVerificationCode;
                    updateDialogForState();
                    // The dialog is shown in its "Sending ..." state, with a task carrying the
                    // email passed as the present callback.
                    this.dialog.present(this, new CoroutineTask(11, this, emailStr));
                } else {
                    // Replaces the shared controller, so later state updates configure this new
                    // instance rather than the earlier one.
                    this.dialog = new AlertViewController();
                    AlertViewController failVc = this.dialog;
                    failVc.setTitle(Localizer.localized("Failed"));
                    failVc.setSubtitle(Localizer.localized("Email address is malformed"));
                    failVc.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.CIRCLED, true, null));
                    failVc.present(this, null);
                }
            }
        }
    }

    /** Sends the verification e-mail (the send step's name for it). */
    public final void sendEmail(String email, Function1 completion) {
        sendVerificationEmail(email, completion);
    }

    /**
     * Builds a JSON body with the email and the saved language code, then posts it to the server
     * prefix plus "sendMailValid/". enqueue returns at once, and completion is handed to
     * PostJsonCallback2, the callback OkHttp runs when the call finishes.
     */
    public final void sendVerificationEmail(String email, Function1 completion) {
        Pair emailPair = new Pair("email", email);
        SharedPreferences prefs = app.prefs.AppPrefs.prefs;
        String langCode = AppPrefs.getSupportedLanguageCode();
        Pair langPair = new Pair("languageCode", langCode);

        // JSONObject serialises the two pairs into a single object keyed "email" and
        // "languageCode".
        Map params = kotlin.collections.MapsKt.mapOf(emailPair, langPair);
        okhttp3.RequestBody.Companion jsonMediaType = okhttp3.RequestBody.Companion;
        JSONObject jsonObj = new JSONObject(params);
        String jsonString = jsonObj.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");

        okhttp3.MediaType mediaType = JsonMediaType.mediaType;
        jsonMediaType.getClass();
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(jsonString, mediaType);

        String endpoint = AppPrefs.getServerEndpointPrefix();
        Request httpReq = AsyncUtils.buildPost(endpoint.concat("sendMailValid/"), requestBody);

        okhttp3.OkHttpClient httpClient = TimeoutDefaults.defaults;
        AsyncUtils.newCall(httpClient, httpClient, httpReq).enqueue(new PostJsonCallback2(completion, 0));
    }

    /**
     * Reconfigures the shared dialog for the current feedbackState without presenting it; callers
     * present it themselves.
     */
    public final void updateDialogForState() {
        String errorStr = null;
        switch (this.feedbackState) {
            case idle:
                this.dialog.setHeaderView(null);
                this.dialog.clearActions();
                this.dialog.setLoading(false);
                break;
            // If the email text is null the method returns early and the dialog keeps its previous
            // configuration.
            case waitingVerfiicationCode:
                CharSequence emailText = getEmailTextField().getText();
                if (emailText == null) return;
                String emailStr = emailText.toString();
                if (emailStr == null) return;

                // Uses the lazily built layout as the header. The code view is cleared and focused
                // before the keyboard is shown, so a resend starts with an empty code.
                this.dialog.setHeaderView((ConstraintLayout) this.waitingLayout.getValue());
                this.dialog.clearActions();
                this.dialog.setLoading(false);
                AlertViewController vcTitle = this.dialog;
                ViewUtils.setAlertTitle("Email Verification", vcTitle);
                AlertViewController vcSub = this.dialog;
                // The "%@" key's text in en.json holds %s, which String.format fills with the email.
                vcSub.setSubtitle(String.format(Localizer.localized("Please check %@ and input the verification code"), Arrays.copyOf(new Object[]{emailStr}, 1)));
                vcSub.addAction(new ButtonConfig(Localizer.localized("Cancel"), ButtonVariant.CANCEL, true, new FragmentActionHandler(this, 8)));
                vcSub.addAction(this.resendButton);
                getVerificationCodeView().clearCode();
                getVerificationCodeView().requestFocus();
                CommonUtilKt.showKeyboard(getVerificationCodeView());
                break;
            case sendingVerificationCode:
                this.dialog.setHeaderView(null);
                AlertViewController dialogScope = this.dialog;
                ViewUtils.setAlertTitle("Email Verification", dialogScope);
                dialogScope.setSubtitle(Localizer.localized("Sending ..."));
                // Unlike the idle and error states, which switch loading off, the sending states
                // ask the dialog to show its loading indicator.
                dialogScope.showLoadingIfNeeded();
                dialogScope.clearActions();
                dialogScope.addAction(new ButtonConfig(Localizer.localized("Cancel"), ButtonVariant.CANCEL, true, new FragmentActionHandler(this, 6)));
                break;
            case sendingVerificationCodeError:
                AlertViewController errScope = this.dialog;
                ViewUtils.setAlertTitle("Error", errScope);
                Throwable lastErr = this.lastError;
                if (lastErr != null) {
                    errorStr = lastErr.getLocalizedMessage();
                }
                String subtitleStr = errorStr;
                // Two exact server messages are swapped for localized text; any other message is
                // shown as it stands.
                if (Intrinsics.areEqual(subtitleStr, "Too Quick! 30")) {
                    subtitleStr = Localizer.localized("You can only send verfication code once per 30 seconds, please wait a moment and retry");
                }
                if (Intrinsics.areEqual(subtitleStr, "Invalid email!")) {
                    subtitleStr = Localizer.localized("Invalid email address");
                }
                errScope.setSubtitle(subtitleStr);
                errScope.setLoading(false);
                errScope.clearActions();
                errScope.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.CIRCLED, true, new FragmentActionHandler(this, 7)));
                break;
            case sendingFeedback:
                this.dialog.setHeaderView(null);
                ViewUtils.setAlertTitle("Feedback", this.dialog);
                this.dialog.setSubtitle(Localizer.localized("Sending ..."));
                this.dialog.clearActions();
                this.dialog.addAction(new ButtonConfig(Localizer.localized("Cancel"), ButtonVariant.CANCEL, true, new FragmentActionHandler(this, 4)));
                this.dialog.showLoadingIfNeeded();
                break;
            case sendingFeedbackError:
                AlertViewController fbErrScope = this.dialog;
                ViewUtils.setAlertTitle("Error", fbErrScope);
                Throwable fbThrowable = this.lastError;
                if (fbThrowable != null) {
                    errorStr = fbThrowable.getLocalizedMessage();
                }
                fbErrScope.setSubtitle(errorStr);
                fbErrScope.setLoading(false);
                fbErrScope.clearActions();
                fbErrScope.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.CIRCLED, true, new FragmentActionHandler(this, 5)));
                break;
            // Reached only if the enum gains a constant this switch does not list.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Shows one button per filled leading slot, plus a "+" button at the first empty slot. With
     * two images the limit is 3: slots 0 and 1 show their images with close buttons and slot 2
     * shows "+". With six images the limit of 7 is capped at 6, so no "+" appears.
     */
    public final void layoutAttachButtons() {
        int totalItems;
        int i;

        // Count the leading attachment slots that already hold an image.
        Ref.IntRef validCount = new Ref.IntRef();
        while (true) {
            i = validCount.element;
            totalItems = this.maxAttachments;
            if (i >= totalItems || this.attachmentImages.get(i) == null) {
                break;
            }
            validCount.element = i + 1;
        }

        // Clears earlier children so repeated calls do not add the same buttons twice.
        getBottomAttachContainerInner().removeAllViews();
        // One FloatRef is shared by every ViewBindTask created in the loop and is overwritten on
        // each iteration.
        final Ref.FloatRef mutCumulative = new Ref.FloatRef();

        for (int index = 0, limit = validCount.element + 1; index < limit && index < totalItems; ++index) {
            // Left offset of slot index: index*56dp + (index+1)*18dp; for index 2 that is 112 + 54
            // = 166dp.
            mutCumulative.element = ((Integer) Integer.valueOf(index)).floatValue() * this.buttonSpacing +
                              ((Integer) Integer.valueOf(index + 1)).floatValue() * MathUtils.dp(18);

            int padSize = MathUtils.dp(18);
            ViewExtensions.addSubview(getBottomAttachContainerInner(), getAttachButtons().get(index));

            // The slot just past the filled ones becomes the add button, with no image, a "+"
            // title and the accent background.
            if (index == validCount.element) {
                getAttachButtons().get(index).setImage(null);
                getAttachButtons().get(validCount.element).setTitle("+");
                ViewExtensions.setBackgroundColor(getAttachButtons().get(validCount.element), UiColor.accent);
                UILabel titLabel = getAttachButtons().get(validCount.element).getTitleLabel();
                // The "+" glyph size is derived from the button width: 0.8 × 56 = 44.8 before the
                // dp conversion.
                Number plusSize = MathUtils.dp(this.buttonSpacing * 0.8);
                titLabel.setFont(new WeightedLabel(Float.valueOf(plusSize.floatValue()), FontWeight.REGULAR));
            } else {
                getAttachButtons().get(index).setTitle("");
                ActionButton baseBtn = getAttachButtons().get(index);
                FeedbackResult attachment = this.attachmentImages.get(index);
                baseBtn.setImage(attachment != null ? attachment.image : null);
                ViewExtensions.setBackgroundColor(getAttachButtons().get(index), UiColor.fieldBackground);
                // Close buttons are added only beside filled slots, each bound to its slot index
                // through ImagePickHandler.
                ViewExtensions.addSubview(getBottomAttachContainerInner(), getCloseButtons().get(index));
                getCloseButtons().get(index).setTitle("X");
                UILabel crossLabel = getCloseButtons().get(index).getTitleLabel();
                crossLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dp(20)), FontWeight.REGULAR));
                com.bumptech.glide.d_2.x(getCloseButtons().get(index)).B(new ImagePickHandler(this, index, 1));
            }

            com.bumptech.glide.d_2.x(getAttachButtons().get(index)).B(new ViewBindTask(mutCumulative, padSize, this, index, validCount, 1));
            getAttachButtons().get(index).getImageView().setContentMode(Level2.LARGE);
        }

        // Content width minus visible width: last offset, plus one button, plus the trailing 18dp
        // margin, minus the scroll container's width. With two images that is 166 + 56 + 18 =
        // 240dp minus the container width. It is handed to LayoutListener, which runs after the
        // next global layout.
        float finalLength = (mutCumulative.element + this.buttonSpacing + MathUtils.dp(18))
                - ViewExtensions.frame(getBottomAttachContainer()).width;
        ViewExtensions.frame(getBottomAttachContainerInner());
        ViewTreeObserver treeObs = getBottomAttachContainerInner().getViewTreeObserver();
        treeObs.addOnGlobalLayoutListener(new LayoutListener(this, finalLength, 2));
    }

    @Override
    public final void onKeyboardHidden() {
        // Leaves done mode and restores the Send item, which goes through FragmentActionHandler 1.
        this.doneMode = false;
        ItemStyle sendButton = new ItemStyle(null, Localizer.localized("Send"),
                new FragmentActionHandler(this, 1), 1);
        this.weakSelf.setExtraItem(sendButton);
        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new FragmentActionHandler(this, 2));
    }

    @Override
    public final void onKeyboardShown(int keyboardHeight) {
        // Enters done mode, so the toolbar action now only hides the keyboard; the keyboard height
        // is passed to ImagePickHandler 0.
        this.doneMode = true;
        ItemStyle doneButton = new ItemStyle(null, Localizer.localized("Done"),
                new FragmentActionHandler(this, 3), 1);
        this.weakSelf.setExtraItem(doneButton);
        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new ImagePickHandler(this, keyboardHeight, 0));
    }

    /**
     * Builds every view before any getter is used on it. The attach bar is laid out only after
     * both button lists exist, and the verification code view, needed by the waiting dialog state,
     * is created last.
     */
    @Override
    public final void onContentViewCreated(final ViewHolderRecord contentView, Context ctx, Bundle savedInstanceState) {
        restoreArguments(savedInstanceState);

        ItemStyle backButton = new ItemStyle(R.drawable.ic_close, null, new FragmentActionHandler(this, 12));
        backButton.image = new FloatOffset(16, 16);
        this.weakSelf.setItem(backButton);

        this.emailDescription = new UILabel(ctx);
        this.emailTextField = new ClearableTextField(ctx);

        EditText eText = new EditText(ctx);
        ViewExtensions.prepareView(eText);
        this.feedbackText = eText;

        HorizontalScrollView scroll = new HorizontalScrollView(ctx);
        ViewExtensions.prepareView(scroll);
        this.bottomAttachContainer = scroll;
        this.bottomAttachContainerInner = ViewUtils.newConstraintLayout(ctx);

        // Six attachment buttons and six close buttons, matching maxAttachments and the six image
        // slots.
        this.attachButtons = kotlin.collections.CollectionsKt.listOf(new ActionButton[]{
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom)});

        this.closeButtons = kotlin.collections.CollectionsKt.listOf(new ActionButton[]{
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom),
                new ActionButton(ctx, ThemeMode.custom)});

        // The initial Send item uses handler 13, while onKeyboardHidden restores one with handler
        // 1.
        ItemStyle sendButton = new ItemStyle(null, Localizer.localized("Send"),
                new FragmentActionHandler(this, 13), 1);
        this.weakSelf.setExtraItem(sendButton);
        UiColor baseColor = UiColor.base;
        ViewExtensions.setBackgroundColor(contentView, Localizer.backgroundColor());
        this.weakSelf.setTitle(Localizer.localized("Feedback"));

        ViewExtensions.addSubview(contentView, getEmailDescription());
        ViewExtensions.addSubview(contentView, getEmailTextField());
        ViewExtensions.addSubview(contentView, getFeedbackText());
        ViewExtensions.addSubview(contentView, getBottomAttachContainer());
        ViewExtensions.addSubview(getBottomAttachContainer(), getBottomAttachContainerInner());
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the inner layout grows sideways with its
        // buttons, so the scroll view can scroll, and it fills the bar's height.
        ViewExtensions.setLayoutSize(getBottomAttachContainerInner(), -2, -1);

        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new FragmentActionHandler(this, 14));

        int btnCount = getAttachButtons().size();
        for (int i = 0; i < btnCount; ++i) {
            // Each pair of buttons is tagged with its slot index, so a single listener type per
            // kind can tell which slot was tapped.
            getAttachButtons().get(i).setTag(Integer.valueOf(i));
            getCloseButtons().get(i).setTag(Integer.valueOf(i));
            getAttachButtons().get(i).setOnClickListener(new MediaMenuClickListener(this, 0));
            getCloseButtons().get(i).setOnClickListener(new MediaMenuClickListener(this, 1));
        }

        com.bumptech.glide.d_2.x(getEmailDescription()).B(new ConstraintSetter(contentView, 22));
        com.bumptech.glide.d_2.x(getEmailTextField()).B(new FragmentActionHandler(this, 15));

        ConstraintLayout selectedPanel = new ConstraintLayout(ctx);
        ViewExtensions.prepareView(selectedPanel);
        ViewExtensions.addSubview(contentView, selectedPanel);
        ViewExtensions.setBackgroundColor(selectedPanel, UiColor.secondary);
        com.bumptech.glide.d_2.x(selectedPanel).B(new FragmentActionHandler(this, 0));

        UILabel selectedLabel = new UILabel(ctx);
        selectedLabel.setNumberOfLines(0);
        ViewExtensions.addSubview(contentView, selectedLabel);
        com.bumptech.glide.d_2.x(selectedLabel).B(new ConstraintBinder(6, selectedPanel));

        selectedLabel.setText(Localizer.localized("Please tell us where you downloaded PV and how to install it. Thanks you."));

        com.bumptech.glide.d_2.x(getFeedbackText()).B(new ConstraintBlock(3, selectedLabel, this));

        getEmailTextField().setHint(Localizer.localized("Email Address"));
        getEmailTextField().setPlaceholderColor(UiColor.secondary);
        ViewExtensions.setBackgroundColor(getEmailTextField(), UiColor.fieldBackground);
        getEmailTextField().setTextColor(UiColor.primary);
        getEmailTextField().setFont(new WeightedLabel(MathUtils.fontSize(17.0f), FontWeight.REGULAR));
        getEmailTextField().setImeOptions(EditorInfo.IME_ACTION_DONE);
        getEmailTextField().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        SharedPreferences pfs = app.prefs.AppPrefs.prefs;
        // Prefills the last email used for feedback only when it is saved and non-empty.
        if (AppPrefs.getFeedbackEmail() != null && !Intrinsics.areEqual(AppPrefs.getFeedbackEmail(), "")) {
            String savedEmail = AppPrefs.getFeedbackEmail();
            Intrinsics.checkNotNull(savedEmail);
            getEmailTextField().setText(savedEmail);
        }

        getEmailDescription().setText(Localizer.localized("We can contact you at this email address"));
        getEmailDescription().setTextColor(UiColor.secondary);
        getEmailDescription().setFont(new WeightedLabel(MathUtils.fontSize(13.0f), FontWeight.REGULAR));

        getFeedbackText().setHint(Localizer.localized("Feedback"));
        ViewExtensions.setHintColor(getFeedbackText(), UiColor.secondary);
        ViewExtensions.setBackgroundColor(getFeedbackText(), UiColor.fieldBackground);
        ViewExtensions.setTextColor(getFeedbackText(), UiColor.primary);
        TextView tV = getFeedbackText();
        // The size is converted to pixels here, so it is applied with COMPLEX_UNIT_PX to avoid a
        // second scaling.
        float sizeVal = MathUtils.toPx(Integer.valueOf(MathUtils.dp(13)).floatValue());
        tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeVal);
        tV.setTypeface(FontWeight.REGULAR.toTypeface());
        getFeedbackText().setGravity(Gravity.START);

        // Every slot is still empty at this point, so only the "+" button is shown.
        layoutAttachButtons();

        PureCodeVerificationCodeView vcView = new PureCodeVerificationCodeView(ctx);
        ViewExtensions.prepareView(vcView);
        this.verificationCodeView = vcView;
    }

    @Override
    public final void dismiss(boolean forced, Object callback, Function0 err) {
        CommonUtilKt.hideKeyboard(this);
        dismissInternal(forced, callback, false, err);
    }

    public final List<ActionButton> getAttachButtons() {
        List<ActionButton> btns = this.attachButtons;
        if (btns != null) return btns;
        Intrinsics.throwUninitializedPropertyAccessException("attachButton");
        throw null;
    }

    /** The view the attach bar's bottom is pinned to (ImagePickHandler 0 lifts it by the keyboard height): the screen's content. */
    public final android.view.View getBottomView() {
        return getContentView2();
    }

    public final HorizontalScrollView getBottomAttachContainer() {
        HorizontalScrollView scrollView = this.bottomAttachContainer;
        if (scrollView != null) return scrollView;
        Intrinsics.throwUninitializedPropertyAccessException("bottomAttachContainer");
        throw null;
    }

    public final ConstraintLayout getBottomAttachContainerInner() {
        ConstraintLayout inner = this.bottomAttachContainerInner;
        if (inner != null) return inner;
        Intrinsics.throwUninitializedPropertyAccessException("bottomAttachContainerInner");
        throw null;
    }

    public final List<ActionButton> getCloseButtons() {
        List<ActionButton> closeBtns = this.closeButtons;
        if (closeBtns != null) return closeBtns;
        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
        throw null;
    }

    public final UILabel getEmailDescription() {
        UILabel uiLabel = this.emailDescription;
        if (uiLabel != null) return uiLabel;
        Intrinsics.throwUninitializedPropertyAccessException("emailDescription");
        throw null;
    }

    public final ClearableTextField getEmailTextField() {
        ClearableTextField emailField = this.emailTextField;
        if (emailField != null) return emailField;
        Intrinsics.throwUninitializedPropertyAccessException("emailTextField");
        throw null;
    }

}
