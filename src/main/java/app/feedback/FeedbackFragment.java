/*
 * Runs a feedback screen where the user enters a contact e-mail and a message, attaches up to six
 * picked files, and sends them. onSendPressed checks the input in order: an address already in the
 * stored verified set goes straight to submitFeedback, which hands the texts to a background
 * coroutine, while any other address containing "@" moves the shared alertDialog into the e-mail
 * verification steps, for which sendVerificationEmail posts the request for a code. The field
 * sendStep holds the current step, and updateDialog redraws alertDialog from it. Attachments live
 * in a six-slot list that imagePicker$lambda$15 fills at selectedAttachIndex and
 * refreshAttachments turns into buttons in a horizontal scroller. The screen's views and button
 * lists are created in onContentViewCreated, and their getters throw when used before it.
 */
package app.feedback;

import app.ui.AsyncUtils;
import app.ui.CallbackDispatcher;
import app.prefs.AppPrefs;
import app.ui.ConstraintSetter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ContractObserver;

import app.passcode.PasscodeCallback;
import app.belbevel.ViewStyler;
import app.editor2.LayoutListener;
import app.editor2.ViewUtils;
import app.importer.PickedFile;
import app.prirezo.PendingAction;
import app.ui2.ItemGroupNode;
import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui.TextLineStyle;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.ui3.ActionButton;
import app.ui3.BlockingDispatcher;
import app.ui3.ClearableTextField;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontStateFlow;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.TimeoutDefaults;
import app.ui3.UiColor;
import app.ui3.ValueKind;
import app.ui3.ValueWrapper;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.ui3.StringUtils;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.commonui.PureCodeVerificationCodeView;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import app.fragments.FragmentsKt;
import app.util.MathUtils;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody.Companion;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import logging.AppLogger;
import kotlin.text.StringsKt;
import app.json.JsonMediaType;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.verification.CodeInputListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

/**
 * Lock behaviour comes from isLocked and shouldShowPassword, fed by three flags; as a
 * PasscodeCallback the fragment gets backEnabled through onPasscodeResult, and onResume resets it
 * to true.
 */
public final class FeedbackFragment extends ToolbarFragment implements PasscodeCallback {
    public static final int NO_VALUE = 0;
    /**
     * Inner layout of the attach scroller; refreshAttachments empties it with removeAllViews and
     * re-adds the visible attach and close buttons on every call.
     */
    public ConstraintLayout bottomAttachContainerInner;
    /**
     * Six ActionButtons, one per attachment slot and tagged with its index; null until
     * onContentViewCreated, so getAttachButton throws before then.
     */
    public List attachButton;
    /**
     * Close buttons paired with attachButton by index; refreshAttachments adds one only for a
     * filled slot, showing the feedbackremove image.
     */
    public List closeButton;
    /**
     * Slot that imagePicker$lambda$15 writes the picked file into; it must lie in 0 to 5, or
     * ArrayList.set throws IndexOutOfBoundsException, and a slot that is already filled is
     * overwritten.
     */
    public int selectedAttachIndex;
    /**
     * Code entry view, created at the very end of onContentViewCreated and configured by
     * buildVerificationLayout$lambda$2$lambda$8 with four input cells.
     */
    public PureCodeVerificationCodeView verificationCodeView;
    /**
     * Error shown by the two error steps of updateDialog; its localized message becomes the
     * subtitle, and a null error leaves a null subtitle.
     */
    public Throwable lastError;
    /**
     * True while the soft keyboard is up; onSendPressed then only hides the keyboard and clears
     * focus from both fields instead of sending.
     */
    public boolean doneMode;
    public UILabel emailDescription;
    public ClearableTextField emailTextField;
    /**
     * Its getter reports the uninitialized property under the name "textView", not
     * "feedbackField".
     */
    public EditText feedbackField;
    /**
     * Horizontal scroller for the attachment buttons; refreshAttachments subtracts its frame width
     * when working out the scroll offset.
     */
    public HorizontalScrollView bottomAttachContainer;
    /**
     * Set by onPasscodeResult and put back to true on every onResume; isLocked needs both it and
     * lockEnabled to be true.
     */
    public boolean backEnabled = true;
    /**
     * Both false when the screen opens over a lock screen or an alert, before any unlock (the
     * calculator's feedback code, 20 taps on the keypad's logo, the package-check alert): then it
     * is no unlocked screen, and leaving the app from it does not put another lock screen on top.
     */
    public boolean lockEnabled = true;
    /**
     * Read only by shouldShowPassword, which needs it on top of isLocked.
     */
    public boolean autoLockEnabled = true;
    /**
     * Current step of the send flow; updateDialog switches on it, and the flow starts at idle,
     * which just clears the dialog's custom view and actions.
     */
    public VerificationState sendStep = VerificationState.idle;
    /**
     * Taken from ARG_PARAM_IFDUMP in restoreArguments; Bundle.getBoolean returns false for a
     * missing key, so any bundle without that key turns it off.
     */
    public boolean dumpEnabled = true;
    /**
     * Overwritten only when ARG_PARAM_IFPUSH is present. When false the toolbar gets a close icon
     * and dismiss passes its result and callback on; when true dismiss takes the pop path and
     * drops both.
     */
    public boolean pushEnabled = true;
    /**
     * Six slots, one per button pair; null marks an empty slot and a filled one holds a
     * FeedbackResult. Slots are only replaced with set, so the size stays six, matching
     * maxAttachments and the two button lists.
     */
    public final ArrayList attachments = new ArrayList<>(CollectionsKt.listOf(new Void[]{null, null, null, null, null, null}));
    /**
     * Horizontal step between attach buttons, 56dp, which refreshAttachments adds to an 18dp gap
     * per button.
     */
    public final int attachSpacing = MathUtils.dp(56);
    /**
     * Upper bound for the slot scan and the button loop in refreshAttachments; both constructors
     * set it to 6.
     */
    public final int maxAttachments;
    /**
     * Registered while the fragment is being constructed, as AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     */
    public final ActivityResultLauncher imagePickerLauncher;
    /**
     * Dialog reused for every step of the send flow; the malformed-address path in onSendPressed
     * replaces it with a new controller, and later updateDialog calls then act on that one.
     */
    public AlertViewController alertDialog;
    /**
     * Built on its first getValue, which in this class happens only in the waiting-for-code step
     * of updateDialog, and reused on later passes through that step.
     */
    public final Lazy lazyLayout;
    /**
     * Single Resend action, built once and re-added each time the waiting step is drawn.
     */
    public final ButtonConfig resendButton;

    /**
     * Sets up the fixed parts of the screen: the slot count, the picker launcher, the dialog, the
     * lazy code layout and the Resend action. The int constructor repeats the same steps and also
     * sets default arguments.
     */
    public FeedbackFragment() {
        this.maxAttachments = 6;
        ActivityResultLauncher launcher = registerForActivityResult(new ContractObserver(3), new CallbackDispatcher(24, this));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.imagePickerLauncher = launcher;
        this.alertDialog = new AlertViewController();
        WaitingStateTask layoutFactory = new WaitingStateTask(0, this);
        this.lazyLayout = kotlin.LazyKt.lazy(layoutFactory);
        this.resendButton = new ButtonConfig(Localizer.localize("Resend"), ButtonVariant.CIRCLED, false, new FeedbackLambda(1, this));
    }

    /**
     * Handles the picker's result. Nothing happens unless the result is OK, carries a data Uri and
     * the content resolver yields media info; in those cases no alert is shown either. An image is
     * decoded into a preview, a video gets a cover and a size check, and any other kind gets the
     * audio icon. Success stores a FeedbackResult in the selected slot and redraws the buttons;
     * failure shows a separate alert.
     */
    public static void imagePicker$lambda$15(FeedbackFragment feedbackFragment, ActivityResult activityResult) {
        ArrayList list = feedbackFragment.attachments;
        // Used as both width and height of the requested video cover, 256 by 256.
        Integer integer = 256;
        AppLogger.log("PureCodeToolbarFragment", "imagePicker " + activityResult.getResultCode());
        // -1 is Activity.RESULT_OK; a cancelled pick returns another code and leaves the slots as
        // they were.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            Uri data;
            if (intent != null) {
                data = intent.getData();
            } else {
                data = null;
            }
            if (data != null) {
                String[] projection = StringUtils.projection;
                PVApplication application = PVApplication.instance;
                ContentResolver contentResolver = com.bumptech.glide.AppContext.get().getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                // A null result ends the method silently, with no slot change and no alert.
                PickedFile mediaInfo = CommonUtilKt.getMediaInfo(contentResolver, data);
                if (mediaInfo != null) {
                    ValueWrapper kind = mediaInfo.fileType;
                    String name = mediaInfo.extension;
                    Uri uri = mediaInfo.uri;
                    String errorMessage;
                    boolean succeeded;
                    if (kind.equals(ValueKind.IMAGE)) {
                        ObjectRef bitmapRef = new kotlin.jvm.internal.Ref.ObjectRef();
                        try { // Kotlin's runBlocking declares InterruptedException to Java
                        // runBlocking holds the calling thread until ConstraintResult, run on the
                        // IO dispatcher, has finished with bitmapRef; when it stays null the slot
                        // is still filled, just without a preview.
                        kotlinx.coroutines.BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), new ConstraintResult(bitmapRef, mediaInfo, 0));
                        } catch (InterruptedException interrupted) {
                            // Restores the interrupt flag, since catching InterruptedException
                            // leaves it cleared; bitmapRef may then be empty, giving an attachment
                            // with no preview.
                            Thread.currentThread().interrupt();
                        }
                        Object bitmap = bitmapRef.element;
                        CroppedBitmap croppedBitmap = bitmap != null ? new CroppedBitmap((Bitmap) bitmap) : null;
                        // Wraps the file's extension and Uri in a one-element list beside the
                        // optional preview.
                        FeedbackResult feedbackResult = new FeedbackResult(croppedBitmap, CollectionsKt.arrayListOf(new AttachmentInfo(null, name, uri)));
                        list.set(feedbackFragment.selectedAttachIndex, feedbackResult);
                        errorMessage = null;
                        succeeded = true;
                    } else if (kind.equals(ValueKind.VIDEO)) {
                        Bitmap coverBitmap;
                        try {
                            // Any Throwable from the cover request, or a null cover, leaves the
                            // video without a preview but does not reject it.
                            CroppedBitmap cover = CommonUtilKt.getVideoCover(uri, com.bumptech.glide.AppContext.get(), new FloatOffset(integer, integer));
                            if (cover != null) {
                                coverBitmap = cover.bitmap;
                            } else {
                                coverBitmap = null;
                            }
                        } catch (Throwable e) {
                            coverBitmap = null;
                        }
                        CroppedBitmap croppedBitmap2 = coverBitmap != null ? new CroppedBitmap(coverBitmap) : null;
                        // The file size is measured by reading the whole stream
                        long totalSize = 0L;
                        try {
                            PVApplication application2 = PVApplication.instance;
                            InputStream openInputStream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                            // One buffer is reused for every read; only the byte counts are kept
                            // and the content itself is discarded.
                            byte[] buffer = new byte[4931584];
                            totalSize = 0L;
                            int read;
                            do {
                                // A null stream counts as a zero-byte read, which ends the loop
                                // with a size of 0.
                                if (openInputStream != null) {
                                    read = openInputStream.read(buffer, 0, 4931584);
                                } else {
                                    read = 0;
                                }
                                // read returns -1 at end of stream, so the loop stops on the first
                                // read that is not positive.
                                if (read > 0) {
                                    totalSize += (long) read;
                                }
                            } while (read > 0);
                            if (openInputStream != null) {
                                openInputStream.close();
                            }
                        } catch (Throwable e) {}
                        // An exception while reading is swallowed and keeps the bytes counted so
                        // far; a total of 0, from a null or empty stream or an early failure,
                        // rejects the video with a "Failed" alert that has no subtitle.
                        if (totalSize != 0L) {
                            // The limit is inclusive: 100,000,000 bytes is accepted, while
                            // 100,000,001 bytes gives "File is too large".
                            if (totalSize <= 100000000L) {
                                FeedbackResult feedbackResult = new FeedbackResult(croppedBitmap2, CollectionsKt.arrayListOf(new AttachmentInfo(null, name, uri)));
                                list.set(feedbackFragment.selectedAttachIndex, feedbackResult);
                                errorMessage = null;
                                succeeded = true;
                            } else {
                                errorMessage = Localizer.localize("File is too large");
                                succeeded = false;
                            }
                        } else {
                            errorMessage = null;
                            succeeded = false;
                        }
                    } else {
                        // Files that are neither image nor video are accepted without any size
                        // check and shown with the audio drawable.
                        FeedbackResult feedbackResult = new FeedbackResult(new CroppedBitmap(R.drawable.audiosmall), CollectionsKt.arrayListOf(new AttachmentInfo(null, name, uri)));
                        list.set(feedbackFragment.selectedAttachIndex, feedbackResult);
                        errorMessage = null;
                        succeeded = true;
                    }
                    // Only success redraws the buttons; on failure the slot keeps whatever it held
                    // before.
                    if (succeeded) {
                        feedbackFragment.refreshAttachments();
                    } else {
                        // The failure alert is its own AlertViewController rather than
                        // alertDialog, so the send flow's dialog and sendStep are left untouched.
                        AlertViewController alertViewController = new AlertViewController();
                        alertViewController.setTitle(Localizer.localize("Failed"));
                        if (errorMessage != null) {
                            alertViewController.setSubtitle(errorMessage);
                        }
                        alertViewController.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, null));
                        alertViewController.present(feedbackFragment, null);
                    }
                }
            }
        }
    }

    /** The names the feedback tasks call: the Resend button, the picked image, the waiting layout. */
    public static void onVerifyClick(FeedbackFragment feedbackFragment, ButtonConfig buttonConfig) {
        onResendClicked(feedbackFragment, buttonConfig);
    }

    public static void onImagePicked(FeedbackFragment feedbackFragment, ActivityResult activityResult) {
        imagePicker$lambda$15(feedbackFragment, activityResult);
    }

    public static ConstraintLayout buildVerificationLayout(FeedbackFragment feedbackFragment) {
        return buildVerificationLayout$lambda$2$lambda$8(feedbackFragment);
    }

    /**
     * Starts a verification mail for the field's current text. The keyboard is hidden and the
     * dialog redrawn in the sending state before the request goes out, so the user sees progress
     * while it runs; the result goes to a FeedbackLambda bound to this fragment. A null field text
     * does nothing.
     */
    public static void onResendClicked(FeedbackFragment feedbackFragment, ButtonConfig buttonConfig) {
        // Kotlin's parameter check throws NullPointerException for a null button config, before
        // any state changes.
        Intrinsics.checkNotNullParameter(buttonConfig, "it");
        CharSequence text = feedbackFragment.getEmailTextField().getText();
        if (text != null) {
            String email = text.toString();
            if (email != null) {
                CommonUtilKt.hideKeyboard(feedbackFragment);
                feedbackFragment.sendStep = VerificationState.sendingVerificationCode;
                feedbackFragment.updateDialog();
                feedbackFragment.sendVerificationEmail(email, new FeedbackLambda(5, feedbackFragment));
            }
        }
    }

    /**
     * Styles the code view, wires its input listener and wraps it in a new ConstraintLayout. The
     * cursor takes the accent colour and the digits the label colour; there are four input cells
     * spaced 20dp apart with 24dp text in underline style. The view comes from
     * getVerificationCodeView, so this must run after onContentViewCreated.
     */
    public static ConstraintLayout buildVerificationLayout$lambda$2$lambda$8(FeedbackFragment feedbackFragment) {
        PureCodeVerificationCodeView verificationCodeView = feedbackFragment.getVerificationCodeView();
        UiColor primary = UiColor.primary;
        verificationCodeView.setHexColorCursor(Localizer.color(R.color.colorAccent).resolve());
        feedbackFragment.getVerificationCodeView().setHexColorText(UiColor.label.resolve());
        feedbackFragment.getVerificationCodeView().setMInputCount(4);
        feedbackFragment.getVerificationCodeView().setHexColorLine(new UiColor(Long.valueOf(4281545523L), Long.valueOf(4294967295L)).resolve());
        feedbackFragment.getVerificationCodeView().setMSpaceItem(MathUtils.dpFloat(20));
        feedbackFragment.getVerificationCodeView().setMTextSize(MathUtils.dpFloat(24));
        feedbackFragment.getVerificationCodeView().setStyle(TextLineStyle.UNDERLINE);
        feedbackFragment.getVerificationCodeView().setupViews();
        feedbackFragment.getVerificationCodeView().setOnInputVerificationCodeListener(new CodeInputListener(8, feedbackFragment));
        ConstraintLayout constraintLayout = new ConstraintLayout(feedbackFragment.requireContext());
        ViewExtensions.prepareForConstraints(constraintLayout);
        ViewExtensions.addSubview(constraintLayout, feedbackFragment.getVerificationCodeView());
        com.bumptech.glide.d_2.x(feedbackFragment.getVerificationCodeView()).B(new ViewStyler(23));
        return constraintLayout;
    }

    /**
     * Like the other view getters, throws UninitializedPropertyAccessException until
     * onContentViewCreated has assigned the list.
     */
    public final List getCloseButton() {
        List list = this.closeButton;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        return list;
    }

    public final UILabel getEmailDescription() {
        UILabel uILabel = this.emailDescription;
        if (uILabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emailDescription");
            throw null;
        }
        return uILabel;
    }

    public final ClearableTextField getEmailTextField() {
        ClearableTextField clearableTextField = this.emailTextField;
        if (clearableTextField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emailTextField");
            throw null;
        }
        return clearableTextField;
    }

    public final EditText getFeedbackField() {
        EditText editText = this.feedbackField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textView");
            throw null;
        }
        return editText;
    }

    /**
     * verificationCodeView is assigned as the last step of onContentViewCreated, after
     * refreshAttachments, so code reached from earlier in that method cannot use this getter.
     */
    public final PureCodeVerificationCodeView getVerificationCodeView() {
        PureCodeVerificationCodeView pureCodeVerificationCodeView = this.verificationCodeView;
        if (pureCodeVerificationCodeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verificationCodeView");
            throw null;
        }
        return pureCodeVerificationCodeView;
    }

    /**
     * Reads both texts on the calling thread, turning a null text into "", and hands the strings
     * to a CoroutineTask launched on the IO dispatcher, so the task gets the texts as they were
     * when Send was accepted. The dialog's progress is reset to 0 before the launch.
     */
    public final void submitFeedback() {
        CharSequence text = getEmailTextField().getText();
        String email;
        if (text == null || (email = text.toString()) == null) {
            email = "";
        }
        Editable text2 = getFeedbackField().getText();
        String feedback;
        if (text2 == null || (feedback = text2.toString()) == null) {
            feedback = "";
        }
        this.alertDialog.setProgress(0);
        FontStateFlow.launch(BlockingDispatcher.io, new CoroutineTask(this, email, feedback, null, 10));
    }

    /**
     * Handles Send. The checks run in order and the first match wins: Done mode, empty feedback,
     * empty e-mail, an already verified address, an address containing "@", and otherwise a
     * malformed-address alert. For example, "a@b" outside the verified set enters verification,
     * while "ab" is reported as malformed.
     */
    public final void onSendPressed() {
        if (this.doneMode) {
            CommonUtilKt.hideKeyboard(this);
            getFeedbackField().clearFocus();
            getEmailTextField().clearFocus();
            return;
        }
        CharSequence text = getFeedbackField().getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // Empty feedback is rejected before the e-mail is looked at; the error uses the shared
        // alertDialog with only an OK action.
        if (text.length() == 0) {
            ViewUtils.sendToPresenter("Error", this.alertDialog);
            this.alertDialog.setSubtitle(Localizer.localize("Empty feedback"));
            this.alertDialog.removeAllActions();
            // Not cancelable, so the user has to press OK.
            this.alertDialog.setCancelable(false);
            this.alertDialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, null));
            this.alertDialog.present(this, null);
            return;
        }
        // String.valueOf turns a null text into "null", which is not empty and so passes this
        // check.
        if (String.valueOf(getEmailTextField().getText()).length() == 0) {
            ViewUtils.sendToPresenter("Error", this.alertDialog);
            this.alertDialog.setSubtitle(Localizer.localize("Empty email address"));
            this.alertDialog.removeAllActions();
            this.alertDialog.setCancelable(false);
            this.alertDialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, null));
            this.alertDialog.present(this, null);
            return;
        }
        SharedPreferences preferences = AppPrefs.preferences;
        // The verified set is checked against the field's exact text with no trimming; a match
        // skips verification entirely.
        if (AppPrefs.getVerifiedEmails().contains(String.valueOf(getEmailTextField().getText()))) {
            // Stored so the next onContentViewCreated prefills the field with this address.
            AppPrefs.setFeedbackEmail(String.valueOf(getEmailTextField().getText()));
            // The step is set and the dialog drawn before it is presented, and submitFeedback runs
            // last, resetting the progress on the presented dialog.
            this.sendStep = VerificationState.sendingFeedback;
            updateDialog();
            this.alertDialog.present(this, null);
            submitFeedback();
            return;
        }
        CharSequence text2 = getEmailTextField().getText();
        String str;
        if (text2 != null) {
            str = text2.toString();
        } else {
            str = null;
        }
        // The only format check is a "@" anywhere in the text, so "@" alone or "a@" passes.
        if (str != null && StringsKt.contains(str, "@", false)) {
            this.sendStep = VerificationState.sendingVerificationCode;
            updateDialog();
            // The address travels with the present call inside a PendingAction bound to this
            // fragment.
            this.alertDialog.present(this, new PendingAction(10, this, str));
            return;
        }
        // Replaces the shared alertDialog, so later steps of the send flow use this new
        // controller.
        AlertViewController alertViewController = new AlertViewController();
        this.alertDialog = alertViewController;
        alertViewController.setTitle(Localizer.localize("Failed"));
        alertViewController.setSubtitle(Localizer.localize("Email address is malformed"));
        alertViewController.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, null));
        alertViewController.present(this, null);
    }

    /**
     * Only stores the flag; while it is false, isLocked and shouldShowPassword return false until
     * onResume sets it back.
     */
    @Override
    public final void onPasscodeResult(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Posts a JSON body with the fields email and languageCode to the server prefix plus
     * "sendMailValid/". The call is enqueued and the method returns at once; the outcome reaches
     * function1 through SyncStatus.
     */
    public final void sendVerificationEmail(String str, Function1 function1) {
        Pair pair2 = new Pair("email", str);
        SharedPreferences preferences = AppPrefs.preferences;
        String supportedLanguageCode = AppPrefs.getSupportedLanguageCode();
        Map map = MapsKt.mapOf(pair2, new Pair("languageCode", supportedLanguageCode));
        okhttp3.RequestBody.Companion jsonRequestBodyFactory = okhttp3.RequestBody.Companion;
        String jSONObject = new JSONObject(map).toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
        MediaType mediaType = JsonMediaType.mediaType;
        jsonRequestBodyFactory.getClass();
        RequestBody requestBody = okhttp3.RequestBody.create(jSONObject, mediaType);
        // concat adds no separator, so the stored prefix must already end with whatever path
        // separator the URL needs.
        Request request = AsyncUtils.post(AppPrefs.getServerEndpointPrefix().concat("sendMailValid/"), requestBody);
        OkHttpClient client = TimeoutDefaults.defaults;
        AsyncUtils.enqueue(client, client, request).enqueue(new SyncStatus(function1, 0));
    }

    /** Asks the server to mail a verification code to this address (the send step's name). */
    public final void submit(String email, Function1 callback) {
        sendVerificationEmail(email, callback);
    }

    /** The text above the e-mail field (the e-mail field sits 18dp below it). */
    public final UILabel getMessageTextView() {
        return getEmailDescription();
    }

    /**
     * Redraws alertDialog for the current sendStep without presenting it; showing it is left to
     * callers such as onSendPressed. Each branch that adds actions calls removeAllActions first,
     * so repeated calls never stack buttons.
     */
    public final void updateDialog() {
        VerificationState sendStep = this.sendStep;
        String charSequence = null;
        switch (sendStep) {
            case sendingFeedback:
                // Clears any code-entry layout left from the waiting step before the spinner is
                // shown.
                this.alertDialog.setCustomView(null);
                ViewUtils.sendToPresenter("Feedback", this.alertDialog);
                this.alertDialog.setSubtitle(Localizer.localize("Sending ..."));
                this.alertDialog.removeAllActions();
                this.alertDialog.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new FeedbackLambda(7, this)));
                this.alertDialog.showActivityIndicator();
                return;
            case sendingFeedbackError:
                {
                    ViewUtils.sendToPresenter("Error", this.alertDialog);
                    AlertViewController alertViewController = this.alertDialog;
                    Throwable th = this.lastError;
                    // A null lastError leaves a null subtitle.
                    alertViewController.setSubtitle(th != null ? th.getLocalizedMessage() : charSequence);
                    this.alertDialog.setCancelable(false);
                    this.alertDialog.removeAllActions();
                    this.alertDialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, new FeedbackLambda(8, this)));
                    return;
                }
            case sendingVerificationCode:
                this.alertDialog.setCustomView(null);
                ViewUtils.sendToPresenter("Email Verification", this.alertDialog);
                this.alertDialog.setSubtitle(Localizer.localize("Sending ..."));
                this.alertDialog.showActivityIndicator();
                this.alertDialog.removeAllActions();
                this.alertDialog.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new FeedbackLambda(9, this)));
                return;
            case sendingVerificationCodeError:
                {
                    ViewUtils.sendToPresenter("Error", this.alertDialog);
                    Throwable th = this.lastError;
                    if (th != null) {
                        charSequence = th.getLocalizedMessage();
                    }
                    // Maps known server messages to localized text: "Too Quick! 30" becomes the
                    // wait-30-seconds message and "Invalid email!" becomes "Invalid email
                    // address"; anything else, or null, is shown as it is.
                    if (Intrinsics.areEqual(charSequence, "Too Quick! 30")) {
                        charSequence = Localizer.localize("You can only send verfication code once per 30 seconds, please wait a moment and retry");
                    }
                    String message = Intrinsics.areEqual(charSequence, "Invalid email!") ? Localizer.localize("Invalid email address") : charSequence;
                    this.alertDialog.setSubtitle(message);
                    this.alertDialog.setCancelable(false);
                    this.alertDialog.removeAllActions();
                    this.alertDialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.CIRCLED, true, new FeedbackLambda(10, this)));
                    return;
                }
            case waitingVerfiicationCode:
                {
                    // Shows the code entry step: the lazily built layout, Cancel and Resend
                    // actions, and an empty code view with focus and the keyboard open. A null
                    // field text skips the whole branch and leaves the dialog as it was.
                    CharSequence text = getEmailTextField().getText();
                    if (text != null) {
                        String email = text.toString();
                        if (email != null) {
                            // The same layout instance from lazyLayout is shown on every pass
                            // through this step.
                            this.alertDialog.setCustomView((ConstraintLayout) this.lazyLayout.getValue());
                            this.alertDialog.removeAllActions();
                            this.alertDialog.setCancelable(false);
                            ViewUtils.sendToPresenter("Email Verification", this.alertDialog);
                            // The address fills the template's single placeholder.
                            this.alertDialog.setSubtitle(String.format(Localizer.localize("Please check %@ and input the verification code"),
                                    Arrays.copyOf(new Object[]{email}, 1)));
                            this.alertDialog.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new FeedbackLambda(11, this)));
                            // The same resendButton object is added on every pass;
                            // removeAllActions above keeps it from appearing twice.
                            this.alertDialog.addAction(this.resendButton);
                            // Clearing first drops digits typed on an earlier attempt before focus
                            // and the keyboard go to the code view.
                            getVerificationCodeView().clearCode();
                            getVerificationCodeView().requestFocus();
                            CommonUtilKt.showKeyboard(getVerificationCodeView());
                        }
                    }
                    return;
                }
            case verifyingVerificationCode:
                this.alertDialog.setCustomView(null);
                ViewUtils.sendToPresenter("Verifying...", this.alertDialog);
                this.alertDialog.setSubtitle(Localizer.localize("Sending ..."));
                this.alertDialog.showActivityIndicator();
                this.alertDialog.removeAllActions();
                this.alertDialog.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new FeedbackLambda(12, this)));
                return;
            // Clears the custom view and actions but does not dismiss the dialog.
            case idle:
                this.alertDialog.setCustomView(null);
                this.alertDialog.removeAllActions();
                this.alertDialog.setCancelable(false);
                return;
            default:
                // Every current VerificationState has a case; a new constant needs one too, or
                // updateDialog throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Rebuilds the attachment bar: each filled slot before the first empty one gets its preview
     * and a close button, followed by one attach button with the attachment icon. With slots [A,
     * B, empty, ...] buttons 0 and 1 show A and B and button 2 is the add button; with all six
     * filled no add button is shown. Only slots before the first empty one are drawn, so with [A,
     * empty, C] only A and the add button appear.
     */
    public final void refreshAttachments() {
        IntRef intHolder = new IntRef();
        ArrayList arrayList;
        int maxCount;
        // Finds the first empty attachment slot
        while (true) {
            int index = intHolder.element;
            arrayList = this.attachments;
            maxCount = this.maxAttachments;
            // Stops at the first null slot, or at 6 when every slot is filled.
            if (index >= maxCount || arrayList.get(index) == null) {
                break;
            }
            intHolder.element++;
        }
        getBottomAttachContainerInner().removeAllViews();
        int firstEmpty = intHolder.element;
        FloatRef layoutConfig = new FloatRef();
        // One more button than filled slots, for the add button, capped by maxCount in the loop
        // below.
        int count = firstEmpty + 1;
        int i = 0;
        int spacing;
        while (true) {
            spacing = this.attachSpacing;
            if (i >= count || i >= maxCount) {
                break;
            }
            float f = Integer.valueOf(i).floatValue() * spacing;
            int next = i + 1;
            // Left offset of button i is i×56dp plus (i+1)×18dp: 18dp for button 0, 92dp for
            // button 1, 166dp for button 2.
            layoutConfig.element = Integer.valueOf(next).floatValue() * MathUtils.dp(18) + f;
            int margin = MathUtils.dp(18);
            ViewExtensions.addSubview(getBottomAttachContainerInner(), (View) getAttachButton().get(i));
            // Any index other than the first empty one is a filled slot.
            if (i != intHolder.element) {
                UIButton button = (ActionButton) getAttachButton().get(i);
                FeedbackResult feedbackResult = (FeedbackResult) arrayList.get(i);
                // A FeedbackResult without a preview gives a button with no image.
                button.setImage(feedbackResult != null ? feedbackResult.image : null);
                ViewExtensions.addSubview(getBottomAttachContainerInner(), (View) getCloseButton().get(i));
                ((ActionButton) getCloseButton().get(i)).setImage(new CroppedBitmap(R.drawable.feedbackremove));
                com.bumptech.glide.d_2.x((View) getCloseButton().get(i)).B(new MediaPickerTask(this, i, 1));
            } else {
                ((ActionButton) getAttachButton().get(intHolder.element)).setImage(new CroppedBitmap(R.drawable.attachment));
            }
            com.bumptech.glide.d_2.x((View) getAttachButton().get(i)).B(new ViewBindTask(layoutConfig, margin, this, i, intHolder, 0));
            ((ActionButton) getAttachButton().get(i)).getImageView().setContentMode(Level2.ASPECT_FIT);
            i = next;
        }
        // Distance the scroller must move to show the last button plus an 18dp trailing gap: last
        // offset + 56dp + 18dp − scroller width. In dp, three buttons in a 200dp-wide scroller
        // give 166 + 56 + 18 − 200 = 40; when the buttons fit, the value is negative.
        float scrollOffset = layoutConfig.element + spacing + MathUtils.dp(18) - ViewExtensions.frame(getBottomAttachContainer()).width;
        ViewExtensions.frame(getBottomAttachContainerInner());
        // The value is handed to a global-layout listener, which the view tree calls after the
        // next layout pass, once the new buttons have been laid out.
        getBottomAttachContainerInner().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, scrollOffset, 1));
    }

    /**
     * Reads flags from the saved bundle, or from the fragment's arguments when there is none.
     * ARG_PARAM_IFDUMP is always read, giving false for a missing key, while ARG_PARAM_IFPUSH
     * changes pushEnabled only when the key exists, so its default of true otherwise stands.
     */
    @Override
    public final void restoreArguments(Bundle bundle) {
        super.restoreArguments(bundle);
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            this.dumpEnabled = bundle.getBoolean("ARG_PARAM_IFDUMP");
            bundle.getBoolean("ARG_PARAM_IFBACKDB");
            if (bundle.containsKey("ARG_PARAM_IFPUSH")) {
                this.pushEnabled = bundle.getBoolean("ARG_PARAM_IFPUSH");
            }
        }
    }

    /**
     * Locked only while both backEnabled and lockEnabled are true; onPasscodeResult(false) unlocks
     * it until the next onResume.
     */
    @Override
    public final boolean isLocked() {
        return this.backEnabled && this.lockEnabled;
    }

    /**
     * Needs autoLockEnabled as well, so it is never true when isLocked is false.
     */
    @Override
    public final boolean shouldShowPassword() {
        return this.autoLockEnabled && isLocked();
    }

    /**
     * Runs when the keyboard goes away: leaves Done mode, puts Send back as the toolbar's extra
     * item and repositions the attach bar.
     */
    @Override
    public final void onKeyboardHidden() {
        this.doneMode = false;
        ItemStyle itemStyle = new ItemStyle(null, Localizer.localize("Send"), new FeedbackLambda(2, this), 1);
        this.weakSelf.setExtraItem(itemStyle);
        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new FeedbackLambda(3, this));
    }

    /**
     * Mirror of onKeyboardHidden: enters Done mode, so the toolbar button now only hides the
     * keyboard, and passes keyboardHeight on for placing the attach bar.
     */
    @Override
    public final void onKeyboardShown(int keyboardHeight) {
        this.doneMode = true;
        ItemStyle itemStyle = new ItemStyle(null, Localizer.localize("Done"), new FeedbackLambda(4, this), 1);
        this.weakSelf.setExtraItem(itemStyle);
        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new MediaPickerTask(this, keyboardHeight, 0));
    }

    /**
     * Builds the screen. Arguments are restored first, since pushEnabled decides whether a close
     * icon is set; views and both button lists are then created and added, laid out, styled, the
     * e-mail prefilled and the attachment bar drawn. The code view is created last, after
     * refreshAttachments.
     */
    @Override
    public final void onContentViewCreated(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        Integer integer = 16;
        restoreArguments(bundle);
        boolean pushEnabled = this.pushEnabled;
        ItemGroupNode itemGroupNode = this.weakSelf;
        // Only a screen that is not pushed gets a 16 by 16 close icon.
        if (!pushEnabled) {
            ItemStyle itemStyle = new ItemStyle(Integer.valueOf(R.drawable.ic_close), null, new FeedbackLambda(0, this));
            itemStyle.imageSize = new FloatOffset(integer, integer);
            itemGroupNode.setItem(itemStyle);
        }
        this.emailDescription = new UILabel(context);
        this.emailTextField = new ClearableTextField(context);
        EditText editText = new EditText(context);
        ViewExtensions.prepareForConstraints(editText);
        this.feedbackField = editText;
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        ViewExtensions.prepareForConstraints(horizontalScrollView);
        this.bottomAttachContainer = horizontalScrollView;
        this.bottomAttachContainerInner = ViewUtils.newConstraintLayout(context);
        ThemeMode themeMode;
        // Six attach buttons, one per slot, sharing the custom theme mode that the close buttons
        // reuse.
        this.attachButton = CollectionsKt.listOf(new ActionButton[]{new ActionButton(context, themeMode = ThemeMode.custom), new ActionButton(context, themeMode),
                new ActionButton(context, themeMode), new ActionButton(context, themeMode), new ActionButton(context, themeMode),
                new ActionButton(context, themeMode)});
        this.closeButton = CollectionsKt.listOf(new ActionButton[]{new ActionButton(context, themeMode), new ActionButton(context, themeMode),
                new ActionButton(context, themeMode), new ActionButton(context, themeMode), new ActionButton(context, themeMode),
                new ActionButton(context, themeMode)});
        // The extra item starts as Send; the keyboard callbacks swap it between Send and Done.
        itemGroupNode.setExtraItem(new ItemStyle(null, Localizer.localize("Send"), new FeedbackLambda(6, this), 1));
        UiColor primary = UiColor.primary;
        ViewExtensions.setBackgroundColor(viewHolderRecord, Localizer.backgroundColor());
        itemGroupNode.setTitle(Localizer.localize("Feedback"));
        ViewExtensions.addSubview(viewHolderRecord, getEmailDescription());
        ViewExtensions.addSubview(viewHolderRecord, getEmailTextField());
        ViewExtensions.addSubview(viewHolderRecord, getFeedbackField());
        ViewExtensions.addSubview(viewHolderRecord, getBottomAttachContainer());
        ViewExtensions.addSubview(getBottomAttachContainer(), getBottomAttachContainerInner());
        // -2 and -1 are LayoutParams WRAP_CONTENT and MATCH_PARENT: the inner layout grows to its
        // buttons' width, which lets the scroller scroll, and fills its height.
        ViewExtensions.setLayoutSize(getBottomAttachContainerInner(), -2, -1);
        com.bumptech.glide.d_2.x(getBottomAttachContainer()).B(new ConstraintBlock(1, this, viewHolderRecord));
        int size = getAttachButton().size();
        // Each button pair is tagged with its slot index; all attach buttons get the same kind of
        // click listener and all close buttons another, so the tag is the only per-slot value the
        // buttons carry.
        for (int i = 0; i < size; i++) {
            ((ActionButton) getAttachButton().get(i)).setTag(Integer.valueOf(i));
            ((ActionButton) getCloseButton().get(i)).setTag(Integer.valueOf(i));
            ((ActionButton) getAttachButton().get(i)).setOnClickListener(new PhotoMenuClickListener(0, this));
            ((ActionButton) getCloseButton().get(i)).setOnClickListener(new PhotoMenuClickListener(1, this));
        }
        com.bumptech.glide.d_2.x(getEmailDescription()).B(new ConstraintSetter(viewHolderRecord, 21));
        com.bumptech.glide.d_2.x(getEmailTextField()).B(new FeedbackLambda(14, this));
        // Extra view coloured with the separator colour, which is then passed to the feedback
        // field's constraint block.
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.prepareForConstraints(constraintLayout);
        ViewExtensions.addSubview(viewHolderRecord, constraintLayout);
        ViewExtensions.setBackgroundColor(constraintLayout, UiColor.separator);
        com.bumptech.glide.d_2.x(constraintLayout).B(new FeedbackLambda(15, this));
        com.bumptech.glide.d_2.x(getFeedbackField()).B(new ConstraintBlock(2, constraintLayout, this));
        getEmailTextField().setHint(Localizer.localize("Email Address"));
        ClearableTextField emailField = getEmailTextField();
        UiColor placeholderColor = UiColor.secondaryLabel;
        emailField.setPlaceholderColor(placeholderColor);
        ClearableTextField emailField1 = getEmailTextField();
        UiColor fieldBackground = UiColor.secondaryBackground;
        ViewExtensions.setBackgroundColor(emailField1, fieldBackground);
        ClearableTextField emailField2 = getEmailTextField();
        UiColor labelColor = UiColor.label;
        emailField2.setTextColor(labelColor);
        ClearableTextField emailField3 = getEmailTextField();
        float emailFontSize = MathUtils.fontSize(17.0F);
        FontWeight fontWeight;
        emailField3.setFont(new WeightedLabel(Float.valueOf(emailFontSize), fontWeight = FontWeight.regular));
        // The keyboard shows a Done action and an e-mail input variation for the address field.
        getEmailTextField().setImeOptions(EditorInfo.IME_ACTION_DONE);
        getEmailTextField().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        SharedPreferences preferences = AppPrefs.preferences;
        // Prefills the address stored by onSendPressed on its verified path; null and "" both
        // count as none.
        if (AppPrefs.getFeedbackEmail() != null && !Intrinsics.areEqual(AppPrefs.getFeedbackEmail(), "")) {
            ClearableTextField emailTextField = getEmailTextField();
            String feedbackEmail = AppPrefs.getFeedbackEmail();
            Intrinsics.checkNotNull(feedbackEmail);
            emailTextField.setText(feedbackEmail);
        }
        getEmailDescription().setText(Localizer.localize("We can contact you at this email address"));
        getEmailDescription().setTextColor(placeholderColor);
        UILabel label = getEmailDescription();
        float descriptionFontSize = MathUtils.fontSize(13.0F);
        // fontWeight still holds FontWeight.regular from the e-mail field above.
        label.setFont(new WeightedLabel(Float.valueOf(descriptionFontSize), fontWeight));
        getFeedbackField().setHint(Localizer.localize("Feedback"));
        ViewExtensions.setHintColor(getFeedbackField(), placeholderColor);
        ViewExtensions.setBackgroundColor(getFeedbackField(), fieldBackground);
        ViewExtensions.setTextColor(getFeedbackField(), labelColor);
        TextView feedbackView = getFeedbackField();
        // 13dp is converted with MathUtils.toPixels and applied as a raw pixel size.
        feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.toPixels(Integer.valueOf(MathUtils.dp(13)).floatValue()));
        feedbackView.setTypeface(fontWeight.typeface());
        getFeedbackField().setGravity(Gravity.START);
        // Runs only after the containers and button lists above exist, since refreshAttachments
        // uses all of them.
        refreshAttachments();
        PureCodeVerificationCodeView pureCodeVerificationCodeView = new PureCodeVerificationCodeView(context);
        ViewExtensions.prepareForConstraints(pureCodeVerificationCodeView);
        this.verificationCodeView = pureCodeVerificationCodeView;
    }

    /**
     * Every resume lets the lock apply again by setting backEnabled back to true.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.backEnabled = true;
    }

    /**
     * Hides the keyboard first. A pushed screen is popped and the result and callback0 are
     * dropped; otherwise both are passed on with the third flag false.
     */
    @Override
    public final void dismiss(boolean animated, Object result, Function0 callback0) {
        CommonUtilKt.hideKeyboard(this);
        if (this.pushEnabled) {
            com.google.android.gms.internal.measurement.t_2.z(3, "FragmentManager",
                    "pop fragment, name = ".concat(FragmentsKt.fragmentTag(this)));
            dismissInternal(animated, null, true, null);
            return;
        }
        dismissInternal(animated, result, false, callback0);
    }

    /** The view the attach bar's left side is placed from when the keyboard shows (MediaPickerTask 0 lifts it by the keyboard height): the screen's content. */
    public final android.view.View getAnchorView() {
        return getContentView2();
    }

    public final List getAttachButton() {
        List list = this.attachButton;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachButton");
            throw null;
        }
        return list;
    }

    public final HorizontalScrollView getBottomAttachContainer() {
        HorizontalScrollView horizontalScrollView = this.bottomAttachContainer;
        if (horizontalScrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomAttachContainer");
            throw null;
        }
        return horizontalScrollView;
    }

    public final ConstraintLayout getBottomAttachContainerInner() {
        ConstraintLayout constraintLayout = this.bottomAttachContainerInner;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomAttachContainerInner");
            throw null;
        }
        return constraintLayout;
    }

    /**
     * Same setup as the no-argument constructor, plus default arguments: ARG_PARAM_IFDUMP true and
     * ARG_PARAM_IFBACKDB false, with no ARG_PARAM_IFPUSH, so restoreArguments keeps pushEnabled at
     * true. setArguments runs in the constructor, before the fragment is added, which Fragment
     * requires.
     */
    public FeedbackFragment(int i) {
        this.maxAttachments = 6;
        ActivityResultLauncher launcher = registerForActivityResult(new ContractObserver(3), new CallbackDispatcher(24, this));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.imagePickerLauncher = launcher;
        this.alertDialog = new AlertViewController();
        WaitingStateTask layoutFactory = new WaitingStateTask(0, this);
        this.lazyLayout = kotlin.LazyKt.lazy(layoutFactory);
        this.resendButton = new ButtonConfig(Localizer.localize("Resend"), ButtonVariant.CIRCLED, false, new FeedbackLambda(1, this));
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_PARAM_IFDUMP", true);
        bundle.putBoolean("ARG_PARAM_IFBACKDB", false);
        setArguments(bundle);
        this.dumpEnabled = true;
    }
}
