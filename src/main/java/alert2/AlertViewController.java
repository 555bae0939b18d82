/*
 * Builds and runs a modal alert box, shown as a fragment over another screen. Callers set its
 * parts through setters: title, message, icon, animation, checkbox, text fields, progress,
 * spinner, actions, preview bitmap and custom view. Nearly every setter ends in refreshLayout,
 * which empties the content container and adds each present part back in a fixed order, handing
 * each part the view added before it. The containers exist only after setupContentView, so setters
 * called earlier just store state; the first real build runs at the end of setupContentView. Ad
 * callbacks store or clear a native ad and rebuild, and while an ad is held the preview bitmap is
 * left out. Many thin wrappers forward to these setters and to present and dismiss under other
 * names.
 */
package alert2;

import app.ui.Alignment;
import app.ui.ConstraintSetter;
import app.ui.ContainerLayoutBlock;
import app.ui.ContinuationStep;
import app.ui.EditorActionHandler;
import app.ui.ApplicationStore;
import app.ui.TransitionType;
import app.ui.StatusBarStyle;
import app.ui.TransitionFragment;
import app.ui.ViewLayoutAction;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.ads.admob.AdmobNativeAdPresenter;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.textview.MaterialTextView;

import app.ads.AdListener;
import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.LoadedAd;

import app.passcode.PasscodeCallback;

import app.ui2.CheckBoxView;
import app.ui2.CheckState;
import app.ui2.ViewHolderRecord;
import app.ui2.Shape;
import app.ui2.ToolbarFragment;

import app.ui3.ThemeMode;
import app.ui3.ClearableTextField;
import app.ui3.ColorPalette;
import app.ui3.CommonUtilKt;
import app.ui3.Level2;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.PixelSize;
import app.ui3.UiColor;
import app.ui3.UiScope;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.ui3.WeightedLabel;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.functions.Function0;
import clicks.ActionClickListener;
import androidx.core.content.ContextCompat;
import inputs.TextInputState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Intrinsics;
import app.util.MathUtils;
import presets.AlertBlock;
import sizing.MatchParentBlock;
import sizing.WidthBlock;
import stacking.KeyboardOffsetBlock;
import stacking.LabelMatchBlock;
import stacking.StackBelowBlock;
import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the fragment, the ad listener, the ad load callback and the passcode callback at once.
 * Every view field starts null and is created lazily inside refreshLayout, then reused on later
 * rebuilds.
 */
public class AlertViewController extends ToolbarFragment implements AdListener, PasscodeCallback, AdLoadCallback {
    public UILabel titleLabel;
    public UILabel messageLabel;
    public MaterialTextView footnoteView;
    public ProgressBar progressBar;
    /**
     * Large spinner built while showsLoading is true. refreshLayout nulls it when loading is off,
     * so showLoading reads null here as no spinner being up.
     */
    public ProgressBar loadingIndicator;
    public UIImageView iconView;
    /**
     * Image view for previewBitmap, created on first use and kept while no native ad is held.
     */
    public UIImageView previewImageView;
    /**
     * Empty linear layout that refreshLayout always adds last, after buttons and any ad.
     */
    public LinearLayout footerView;
    public LottieAnimationView animationView;
    public UILabel checkboxLabel;
    public CheckBoxView checkBox;
    public UIView checkboxTapArea;
    public UIView checkboxContainer;
    /**
     * When true, action buttons share one row with equal widths computed in refreshLayout.
     * Otherwise each goes through a StackBelowBlock with the previous view.
     */
    public boolean buttonsHorizontal;
    /**
     * Icon drawn first in the box; null leaves the icon section out.
     */
    public CroppedBitmap icon;
    public String checkboxText;
    public boolean checkboxChecked;
    public TransitionType presentationStyle;
    public Bitmap previewBitmap;
    public String animationName;
    public String title;
    public String message;
    public String footnote;
    /**
     * Maximum of the horizontal progress bar. Any value above 0 makes refreshLayout show the bar,
     * and 0 leaves it out. The bar's own max is set only when the bar is first created.
     */
    public int progressMax;
    /**
     * Native ad now shown. While it is non-null the preview bitmap is skipped and hasAd answers
     * false.
     */
    public LoadedAd nativeAd;
    public View customView;
    /**
     * Read by refreshLayout to decide whether the spinner section is built.
     */
    public boolean showsLoading;
    /**
     * Wrapper made in setupContentView that holds the background and content layouts, and the
     * target of both keyboard callbacks. getKeyboardTopView throws until it exists.
     */
    public UIView keyboardTopView;
    /**
     * Container that refreshLayout empties and refills on each call. It stays null until
     * setupContentView, and until then refreshLayout returns without doing anything.
     */
    public ConstraintLayout contentLayout;
    public ConstraintLayout backgroundLayout;
    public UIButton topRightCloseButton;
    public UIButton bottomCloseButton;
    /**
     * Single slots for the close button in the box's corner and the one outside it. addAction
     * fills them by button style instead of appending to actions, so a later action of the same
     * style replaces the earlier one.
     */
    public ButtonConfig topRightCloseAction;
    public ButtonConfig bottomCloseAction;
    /**
     * Passed with the text onDetach when the fragment detaches.
     */
    public final String className = AlertViewController.class.getName();
    /**
     * Mirrors the fragment's own cancelable flag; setCancelable writes both together.
     */
    public boolean cancelable = true;
    /** Set once a close was asked for, before its transition starts. */
    public boolean dismissRequested;
    /**
     * Buttons built from actions by refreshLayout, index for index. updateButtonState finds a
     * button through its action's index in actions, so the two lists must stay in the same order.
     */
    public final ArrayList actionButtons = new ArrayList<>();
    public final ArrayList actions = new ArrayList<>();
    /**
     * Field views built from textInputState.items. refreshLayout rebuilds them only when their
     * count differs from the number of specs.
     */
    public final ArrayList textFields = new ArrayList<>();
    /**
     * Holds the field specs plus one shared pair of callbacks, text changed and done, used by
     * every field.
     */
    public final TextInputState textInputState;
    public final StatusBarStyle statusBarStyle;
    /**
     * Both values are in pixels, converted once when the controller is constructed. contentWidth
     * is the width that every stacked part and the button width math start from.
     */
    public final int cornerRadius;
    public final int contentWidth;
    public Shape boxType;
    public UiColor checkboxTintColor;
    /** Hears the check box's new value on each tap of its row. */
    public app.ui.ActionLambda2 checkChangeListener;
    /**
     * Read by refreshLayout. A value of 0 or more keeps the icon inside the box; a negative value
     * moves it into verticalInset and re-binds the background.
     */
    public int iconTopMargin;
    /** How far the background's top sits below the content's (the icon's top margin when it is negative: the icon stands out above the box). */
    public int verticalInset;
    /**
     * Icon side inset in dp, converted inside refreshLayout. A value of 0 forces the icon height
     * to be rescaled to the full available width.
     */
    public float iconPadding;
    /**
     * Fraction from 0 to 1 that setProgress scales by 1000 onto the bar.
     */
    public Number progress;

    /**
     * Sets defaults only; nothing is drawn until setupContentView runs. The spec list is replaced
     * with a fresh ArrayList, which is what the later ArrayList casts in setTextField,
     * addTextField and refreshLayout depend on.
     */
    public AlertViewController() {
        TextInputState state = new TextInputState(7, false);
        state.items = new ArrayList<>();
        textInputState = state;
        statusBarStyle = StatusBarStyle.LightContent;
        cornerRadius = MathUtils.dpToPx(10);
        contentWidth = MathUtils.dpToPx(270);
        boxType = Shape.square;
        checkboxTintColor = ColorPalette.fromResource(R.color.colorAccent);
        iconTopMargin = MathUtils.dpToPx(16);
        iconPadding = 20.0F;
        progress = 0.0F;
    }

    /** dismiss$default under the names other screens call (dismiss after the delay in ms). */
    public static void dismissAfter(AlertViewController controller, int delay, Function0 completion, int mask) {
        dismiss$default(controller, delay, completion, mask);
    }

    public static void autoDismiss(AlertViewController controller, int delay, Function0 completion, int mask) {
        dismiss$default(controller, delay, completion, mask);
    }

    /**
     * Each set bit in mask replaces one argument with its default: bit 1 makes the delay 0 and bit
     * 4 drops the completion. For example, mask 5 calls dismiss(0, null) whatever was passed.
     */
    public static void dismiss$default(AlertViewController controller, int delay, Function0 completion, int mask) {
        controller.dismiss((mask & 1) != 0 ? 0 : delay, (mask & 4) != 0 ? null : completion);
    }

    /**
     * Bit 1 makes the close animated (without it the close is not animated), bit 2 picks Fade, bit
     * 4 picks Middle and bit 8 drops the callback. close() passes 15. The null checks run after
     * the defaults are filled in, so a null argument is accepted when its bit is set.
     */
    public static void close$default(AlertViewController controller, TransitionType transitionStyle, Alignment container, Function0 callback, int mask) {
        boolean animated = (mask & 1) != 0;
        TransitionType transition = (mask & 2) != 0 ? TransitionType.Fade : transitionStyle;
        Alignment containerAlignment = (mask & 4) != 0 ? Alignment.Middle : container;
        Function0 dismissCallback = (mask & 8) != 0 ? null : callback;
        Intrinsics.checkNotNullParameter(transition, "transitionStyle");
        Intrinsics.checkNotNullParameter(containerAlignment, "container");
        controller.dismissRequested = true;
        TransitionFragment.dismiss$default(controller, animated, transition, containerAlignment, dismissCallback, 32);
    }

    /** The hostless present under the camera's name (the same mask). */
    public static void show(AlertViewController controller, TransitionType transitionStyle, Alignment container, Function0 completion, int mask) {
        present(controller, transitionStyle, container, completion, mask);
    }

    /** The alert on screen shows its new state (a progress alert turned into its result). */
    public final void show() { refreshLayout(); }
    /** 0: no progress bar (the result follows), else the bar. */
    public final void setProgressStyle(int style) { if (style == 0) hideProgressBar(); else showProgress(); }
    /** Modal: set before presenting an alert that must stay until its task ends (isCancelable answers false). */
    public boolean presentationFlag;

    /** Hostless present$default (the mask as in close$default): the alert goes over the top screen itself. */
    public static void present(AlertViewController controller, TransitionType transitionStyle, Alignment container, Function0 completion, int mask) {
        // Uses the same bits as close$default: 1 sets the animated flag, 2 picks Fade, 4 picks
        // Middle and 8 drops the completion.
        TransitionFragment.presentNow(controller, (mask & 1) != 0, (mask & 2) != 0 ? TransitionType.Fade : transitionStyle,
                (mask & 4) != 0 ? Alignment.Middle : container, true, (mask & 8) != 0 ? null : completion);
    }

    /**
     * Uses 20 for both the icon padding and the top margin. Padding is read as dp later, while the
     * top margin is stored through intValue without any dp conversion.
     */
    public static void setIcon$default(AlertViewController controller, CroppedBitmap image) {
        Float defaultValue = 20.0F;
        controller.setIcon(image, defaultValue, defaultValue);
    }

    /**
     * Returns null while no field has been built, which holds before the first layout even when
     * specs are already set.
     */
    public final ClearableTextField firstTextField() {
        ArrayList list = textFields;
        if (list.size() < 1) {
            return null;
        }
        return (ClearableTextField) list.get(0);
    }

    /** close() with every default: animated, faded, from the middle, no callback. */
    public final void close() {
        close$default(this, null, null, null, 15);
    }

    /** Closes the alert now, animated. */
    public final void dismiss() {
        dismiss(true, null, (kotlin.jvm.functions.Function0) null);
    }

    /**
     * Starts a DismissTask on a new UiScope and returns at once, so the close and the completion
     * happen later. Each call starts its own task.
     */
    public final void dismiss(int delay, Function0 completion) {
        UiScope.launch(new UiScope(), new DismissTask(delay, this, completion, null));
    }

    /**
     * Replaces all specs with this single one and overwrites the shared callbacks. When exactly
     * one field already exists, the counts match and refreshLayout keeps that field with its
     * current text, so the new text and hint do not reach it.
     */
    public final void setTextField(String text, String hint, Function1 onTextChanged, Function0 onDone) {
        TextFieldSpec spec = new TextFieldSpec(text, hint);
        TextInputState state = textInputState;
        state.onDone = onDone;
        state.onTextChanged = onTextChanged;
        ArrayList items = (ArrayList) state.items;
        items.clear();
        CollectionsKt.addAll(items, new TextFieldSpec[]{spec});
        refreshLayout();
    }

    /**
     * Checks the top-right slot first, then the bottom slot, then the action list; a match in
     * either slot clears it, rebuilds and returns. In the list, every match overwrites found, so
     * with duplicate ids the last matching action is removed, and only that one. When nothing
     * matches the layout is still rebuilt.
     */
    public final void removeAction(int id) {
        ButtonConfig topAction = this.topRightCloseAction;
        Integer found = null;
        if (topAction != null) {
            Intrinsics.checkNotNull(topAction);
            if (topAction.id == id) {
                this.topRightCloseAction = null;
                refreshLayout();
                return;
            }
        }
        ButtonConfig bottomAction = this.bottomCloseAction;
        if (bottomAction != null) {
            Intrinsics.checkNotNull(bottomAction);
            if (bottomAction.id == id) {
                this.bottomCloseAction = null;
                refreshLayout();
                return;
            }
        }
        ArrayList list = this.actions;
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int next = index + 1;
            if (((ButtonConfig) iterator.next()).id == id) {
                found = index;
            }
            index = next;
        }
        if (found != null) {
            list.remove(found.intValue());
        }
        refreshLayout();
    }

    /**
     * Empties both close slots and removes whatever actions the AlertBlock predicate selects, then
     * rebuilds. The action buttons are rebuilt from the actions that remain.
     */
    public final void clearActions() {
        topRightCloseAction = null;
        bottomCloseAction = null;
        AlertBlock predicate = new AlertBlock(10);
        CollectionsKt.removeAll(actions, predicate);
        refreshLayout();
    }

    /**
     * Stores the shape for a check box built later, and restyles an existing box at once without a
     * rebuild.
     */
    public final void setBoxType(Shape newValue) {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        boxType = newValue;
        CheckBoxView view = checkBox;
        if (view != null) {
            view.setBoxType(newValue);
        }
    }

    /**
     * isCancelable also checks presentationFlag, so a modal alert stays non-cancelable whatever is
     * written here.
     */
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        ((TransitionFragment) this).cancelable = cancelable;
    }

    /**
     * A null text leaves the checkbox row out on the next rebuild. The row's views are kept, not
     * nulled, and are reused if text returns.
     */
    public final void setCheckboxText(String text) {
        checkboxText = text;
        refreshLayout();
    }

    /**
     * During layout the view is detached from any current parent and added after the checkbox row.
     */
    public final void setCustomView(ConstraintLayout view) {
        this.customView = view;
        refreshLayout();
    }

    public final void setImage(CroppedBitmap image) {
        icon = image;
        refreshLayout();
    }

    /**
     * null clears the icon; any id is wrapped in a resource-backed CroppedBitmap.
     */
    public final void setImageResource(Integer resId) {
        if (resId != null) {
            setImage(new CroppedBitmap(resId.intValue()));
            return;
        }
        setImage(null);
    }

    /**
     * Turning loading off also nulls loadingIndicator on the rebuild, so showing it again creates
     * a fresh spinner.
     */
    public final void setLoading(boolean loading) {
        this.showsLoading = loading;
        refreshLayout();
    }

    public final void setMessage(String message) {
        this.message = message;
        refreshLayout();
    }

    /**
     * A bitmap whose area is at most 4320 × 4320 = 18,662,400 pixels is kept as it is. A larger
     * one is scaled, keeping its aspect ratio, until its area is about dpToPx(400) squared. For
     * example, 6000 × 4000 with dpToPx(400) at 1200 gives a factor of sqrt(1,440,000 / 24,000,000)
     * ≈ 0.245 and ends near 1470 × 980.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        Integer maxSide = 4320;
        if (bitmap != null) {
            PixelSize limit = new PixelSize(maxSide, maxSide);
            int width = bitmap.getWidth();
            // Oversized bitmaps are scaled down to about 400x400 dp worth of pixels.
            if (bitmap.getHeight() * width > limit.width * limit.height) {
                int side = MathUtils.dpToPx(400);
                double targetArea = MathUtils.dpToPx(400) * side;
                int currentWidth = bitmap.getWidth();
                Bitmap scaled = CommonUtilKt.scaleBitmap(bitmap, Double.valueOf(Math.sqrt(targetArea / (bitmap.getHeight() * currentWidth))).floatValue());
                // scaleBitmap may return the same object; recycling it then would leave
                // previewBitmap pointing at a recycled bitmap. When a new bitmap was returned, the
                // caller's bitmap is recycled and must not be used again.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        this.previewBitmap = bitmap;
        refreshLayout();
    }

    /**
     * The value is a fraction scaled onto a 1000-step bar: 0.42 sets 420 and 1.0 sets 1000. If the
     * max is not 1000 yet, setProgressMax(1000) rebuilds first so that the bar exists. After that,
     * updates touch only the bar and skip the rebuild.
     */
    public final void setProgress(Number value) {
        Intrinsics.checkNotNullParameter(value, "value");
        progress = value;
        if (progressMax != 1000) {
            setProgressMax(1000);
        }
        ProgressBar bar = progressBar;
        if (bar != null) {
            bar.setProgress((int) (progress.floatValue() * 1000));
        }
    }

    /**
     * An existing bar keeps the max it was created with; only a new bar reads this value.
     */
    public final void setProgressMax(int max) {
        this.progressMax = max;
        refreshLayout();
    }

    /** The class's stability marker (a compiler constant that some callers read under these names; unused). */
    public static final int MARKER = 0, INIT_MARKER = 0, flag = 0, classFlag = 0, classMarker = 0, defaultValue = 0, media4 = 0, DEFAULT_SIZE = 0;

    /** Extra text shown as the alert's message once updateDetailText is called. */
    public String detailText;

    /**
     * Pushes the stored detailText into the message and rebuilds; a null detailText removes the
     * message label.
     */
    public final void updateDetailText() { setMessage(detailText); }
    public final void setBitmap(Bitmap bitmap) { setPreviewBitmap(bitmap); }
    // The same setters under the names other screens call.
    public final void setSubtitle(String text) { setMessage(text); }
    /** The acknowledgement checkbox's sentence (null removes the box). */
    public final void setBodyText(String text) { setCheckboxText(text); }
    /**
     * Both go through showLoading, which does nothing while a spinner exists.
     */
    public final void showLoadingIfNeeded() { showLoading(); }
    public final void showActivityIndicator() { showLoading(); }
    /**
     * Sets the bar back to 0, and also turns the bar on with max 1000 if it was off.
     */
    public final void resetProgress() { setProgress(0); }
    public final void setProgressValue(Number value) { setProgress(value); }
    public final void setImageResId(Integer resId) { setImageResource(resId); }
    public final void addButton(ButtonConfig action) { addAction(action); }
    public final void removeAllActions() { clearActions(); }
    /** The progress text ("3 / 10") shown as the message. */
    public final void setProgressText(String text) { setMessage(text); }
    /** The progress alert's title line and an error shown in the message. */
    public final void setProgressTitle(String text) { setTitle(text); }
    public final void setErrorMessage(String text) { setMessage(text); }

    /** An alert with a title only. */
    public AlertViewController(String title) {
        // The null message is stored by setMessage, so no message label is built.
        this(title, null);
    }

    // Presenting: the alert fades in over the host screen; the completion runs once it is shown.
    public final void present(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    /** present(host, completion) under the callers' other names (the loading alert, the move, the sort alert). */
    public final void presentOn(TransitionFragment host, Function0 completion) { present(host, completion); }
    /**
     * boxType, setOnAction and setDismissListener present the alert; they take a host and a
     * completion exactly like present.
     */
    public final void boxType(TransitionFragment host, Function0 completion) { present(host, completion); }
    public final void setOnAction(TransitionFragment host, Function0 completion) { present(host, completion); }
    public final void setDismissListener(TransitionFragment host, Function0 completion) { present(host, completion); }
    /**
     * These call presentFadeJava directly instead of going through present; the result is the
     * same.
     */
    public final void show(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    public final void showIn(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    public final void showOn(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    public final void presentIn(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    public final void presentFor(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    public final void showWithCallback(TransitionFragment host, Function0 completion) { presentFadeJava(host, completion); }
    /** With a delay in ms: the alert closes after it, then the completion runs. */
    public final void showWithCallback(int delay, Function0 completion) { dismiss(delay, completion); }
    public final void dismissAfter(int delay, Function0 completion) { dismiss(delay, completion); }
    /**
     * These static forms all reduce to dismiss$default and use the same mask bits.
     */
    public static void showWithCallbackDefault(AlertViewController controller, int delay, Function0 completion, int mask) { dismiss$default(controller, delay, completion, mask); }
    public static void showWithDelay(AlertViewController controller, int delay, Function0 completion, int mask) { dismiss$default(controller, delay, completion, mask); }
    public static void dismissDelayed(AlertViewController controller, int delay, Function0 completion, int mask) { dismiss$default(controller, delay, completion, mask); }
    public static void dismissAfterDelay$default(AlertViewController controller, int delay, Function0 completion, int mask) { dismiss$default(controller, delay, completion, mask); }
    public static void showTransientMessage(AlertViewController controller, int delay, Function0 completion, int mask) { dismiss$default(controller, delay, completion, mask); }
    /** Closes the alert (animated or not), then runs the completion. */
    public final void dismissViewController(boolean animated, Object result, Function0 completion) { dismissJava(animated, result, completion); }

    // Text and state under the names other screens use.
    public final void setTitleText(String text) { setTitle(text); }
    public final void setMessageText(String text) { setMessage(text); }
    /**
     * Returns the stored message, which may be null.
     */
    public final String getSubtitle() { return message; }
    public final void setLoadingText(String text) { setMessage(text); }
    public final void showSuccess() { showSuccessIcon(); }
    public final void showFailure() { showFailureIcon(); }
    public final void showSpinner() { showLoading(); }
    public final void showProgressBar() { showProgress(); }
    /** Hides the progress bar (no maximum) and the spinner. */
    public final void hideProgressBar() { progressMax = 0; setLoading(false); }
    public final void hideProgress() { hideProgressBar(); }
    /** The progress reached its end: the bar and the spinner go. */
    public final void finishProgress() { hideProgressBar(); }
    public final Number getProgressValue() { return progress; }
    /**
     * The float is boxed into a Number and follows setProgress, so 0.5 becomes 500 on the bar.
     */
    public final void setProgressFraction(float fraction) { setProgress(fraction); }
    /**
     * Unboxing a null Float here throws a NullPointerException before setProgress runs.
     */
    public final void emit(Float fraction) { setProgressFraction(fraction); }
    /** 0 the success icon, 1 the failure icon; other values remove the icon. */
    public final void setIconMode(int mode) { if (mode == 0) showSuccessIcon(); else if (mode == 1) showFailureIcon(); else setImage(null); }
    public final void setIconType(int mode) { setIconMode(mode); }
    public final void showIcon() { showSuccessIcon(); }
    public final void hideImage() { setImage(null); }
    public final void setIconResource(int resId) { setImageResource(resId); }
    /**
     * The int is boxed and routed through setImageResource, so the null branch there is never
     * taken from this path.
     */
    public final void setIcon(int resId) { setImageResource(resId); }
    /**
     * Forwards in the order image, padding, top margin, which matches setIcon.
     */
    public final void setImageSize(CroppedBitmap image, Number padding, Number topMargin) { setIcon(image, padding, topMargin); }
    public final void setHeaderView(ConstraintLayout view) { setCustomView(view); }
    public final void removeActionById(int id) { removeAction(id); }
    /** Removes every action button. */
    public final void hideActions() { clearActions(); }
    public final ClearableTextField textField() { return firstTextField(); }
    public ClearableTextField getFirstInputField() { return firstTextField(); }
    /** The alert's action section: its action list (`actionSection.actions`), laid out again by reloadActions. */
    public final AlertViewController getActionSection() { return this; }
    /** Lays the action buttons out again after the action list changed. */
    public final void reloadActions() { refreshLayout(); }
    /** Lays the alert out again with its current title, message, fields and actions. */
    public final void reloadData() { refreshLayout(); }
    /** Adds one more text field (text, hint; the callbacks get its text as it changes and when done). */
    public final void addTextField(String text, String hint, Function1 onTextChanged, Function0 onDone) {
        // Appends instead of replacing, but still overwrites the shared callbacks. Because the
        // field count changes, the next rebuild recreates every field from its spec, and text
        // typed earlier is lost.
        TextInputState state = textInputState;
        state.onDone = onDone;
        state.onTextChanged = onTextChanged;
        ((ArrayList) state.items).add(new TextFieldSpec(text, hint));
        refreshLayout();
    }
    public final void refreshFooter() { refreshLayout(); }
    public final void updateActionLayout() { refreshLayout(); }

    /**
     * A null title drops the cached label, so a later title builds a new one.
     */
    public final void setTitle(String title) {
        this.title = title;
        refreshLayout();
    }

    public final void loadNativeAd() {
        // The result comes back through onAdLoaded, which stores the ad and rebuilds.
        AdManager.requestAd(AdPlacement.Result, this);
    }

    public final void showFailureIcon() {
        // Both icon helpers go through setIcon$default, so padding and top margin are reset to 20
        // each time.
        setIcon$default(this, new CroppedBitmap(R.drawable.alertfailure));
    }

    public final void showProgress() {
        // Shows a 1000-step bar; the stored progress is left as it was.
        setProgressMax(1000);
    }

    public final void showSuccessIcon() {
        setIcon$default(this, new CroppedBitmap(R.drawable.alertsuccess));
    }

    public final void showLoading() {
        // Skips the rebuild while a spinner exists. loadingIndicator is also null before the first
        // layout, so calls made then still set showsLoading.
        if (loadingIndicator == null) {
            setLoading(true);
        }
    }

    public final void setIcon(CroppedBitmap image, Number padding, Number topMargin) {
        // Padding and top margin are stored before setImage, because the rebuild that setImage
        // triggers reads them.
        iconPadding = padding.floatValue();
        iconTopMargin = topMargin.intValue();
        setImage(image);
    }

    @Override
    public final void onAdClosed(AdmobNativeAdPresenter ad) {
        // Drops the ad and rebuilds, so a preview bitmap held back by the ad can show again.
        Intrinsics.checkNotNullParameter(ad, "ad");
        nativeAd = null;
        refreshLayout();
        refreshLayout();
    }

    // Rebuilds the whole alert content from the current state, stacking each view below the previous one.
    public final void refreshLayout() {
        // topSpacing and itemSpacing are both 24 dp in pixels. Only the checkbox row uses them:
        // topSpacing when it is the first part, itemSpacing when something came before.
        int maxContentWidth = contentWidth;
        float width = maxContentWidth;
        float topSpacing = MathUtils.dpToPxFloat(24.0F);
        float itemSpacing = MathUtils.dpToPxFloat(24.0F);
        ConstraintLayout content = this.contentLayout;
        // Before setupContentView, or when the fragment has no context, there is nothing to build
        // into. The state stored so far is used on the next successful call.
        if (content == null || getContext() == null) {
            return;
        }
        // Each rebuild starts from an empty container. Cached views are added back below, and any
        // view that is not re-added simply leaves the box.
        content.removeAllViews();
        ConstraintLayout background = this.backgroundLayout;
        Intrinsics.checkNotNull(background);
        com.bumptech.glide.d_2.x(background).B(new MatchParentBlock(4, content));
        ButtonConfig topAction = this.topRightCloseAction;
        // The corner close button is created once and reused; only its placement is redone.
        if (topAction != null) {
            if (this.topRightCloseButton == null) {
                this.topRightCloseButton = createButton(topAction);
            }
            UIButton closeButton = this.topRightCloseButton;
            if (closeButton != null) {
                content.addView(closeButton);
                com.bumptech.glide.d_2.A(closeButton, content, new ButtonLayoutBlock(0, closeButton));
            }
        }
        // The outside close button is added to the fragment's content view, not to content, so
        // removeAllViews does not reach it. Removing it by hand here keeps it from being added
        // twice.
        UIButton oldBottomButton = this.bottomCloseButton;
        if (oldBottomButton != null) {
            ViewExtensions.removeFromParent(oldBottomButton);
        }
        if (bottomCloseAction != null) {
            if (this.bottomCloseButton == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                ThemeMode custom = ThemeMode.custom;
                this.bottomCloseButton = new UIButton(context, custom);
            }
            UIButton bottomButton = this.bottomCloseButton;
            Intrinsics.checkNotNull(bottomButton);
            // Image and tint are set again on every rebuild, also for a reused button.
            bottomButton.setImage(new CroppedBitmap(R.drawable.closewithcircle));
            bottomButton.setTintColor(UiColor.WHITE);
            ViewExtensions.addSubview(getContentView2(), bottomButton);
            com.bumptech.glide.d_2.x(bottomButton).B(new ContinuationStep(this, 3));
            if (33 < MathUtils.dpToPx(50)) {
                com.bumptech.glide.d_2.x(bottomButton.getImageView()).B(new AlertBlock(7));
            }
            // Each rebuild installs a fresh listener, replacing the one set before.
            bottomButton.setOnClickListener(new ControlClickListener(this, 0));
        }
        // previous holds the last view added. Each section passes it to its layout block and then
        // points it at its own view, so the order of the sections below decides which view each
        // part follows. It stays null until the first part is added.
        kotlin.jvm.internal.Ref.ObjectRef previous = new kotlin.jvm.internal.Ref.ObjectRef();
        CroppedBitmap image = icon;
        if (image != null) {
            if (iconView == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                iconView = new UIImageView(context);
            }
            UIImageView view = iconView;
            if (view != null) {
                ViewExtensions.removeFromParent(view);
                view.setImage(image);
                content.addView(view);
                kotlin.jvm.internal.Ref.ObjectRef widthRef = new kotlin.jvm.internal.Ref.ObjectRef();
                widthRef.element = null;
                kotlin.jvm.internal.Ref.ObjectRef heightRef = new kotlin.jvm.internal.Ref.ObjectRef();
                heightRef.element = null;
                float imageWidth = MathUtils.dpToPxFloat(50.0F);
                float imageHeight = MathUtils.dpToPxFloat(50.0F);
                // A non-zero resource id means a drawable: its intrinsic pixel size is divided by
                // density to get dp. If loading fails, the failure is logged and the
                // dpToPxFloat(50) defaults stay.
                if (image.resId != 0) {
                    Drawable drawable;
                    try {
                        drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), image.resId);
                    } catch (Throwable e) {
                        CommonUtilKt.logError("PVAlertVc", "can not load drawable in alertvc");
                        drawable = null;
                    }
                    float density = getResources().getDisplayMetrics().density;
                    if (drawable != null) {
                        imageWidth = drawable.getIntrinsicWidth() / density;
                        imageHeight = drawable.getIntrinsicHeight() / density;
                    }
                } else {
                    // A bitmap-backed image takes its pixel size through pxToDp. With neither a
                    // drawable nor a bitmap, the defaults stay.
                    Bitmap bitmap = image.bitmap;
                    if (bitmap != null) {
                        imageWidth = MathUtils.pxToDp(bitmap.getWidth());
                        Bitmap sameBitmap = image.bitmap;
                        Intrinsics.checkNotNull(sameBitmap);
                        imageHeight = MathUtils.pxToDp(sameBitmap.getHeight());
                    }
                }
                // maxWidth and maxHeight cap the size in the branches that start from a given
                // width or height.
                float maxWidth = maxContentWidth + 2;
                float maxHeight = MathUtils.dpToPx(200);
                // Tells the icon's ConstraintSide block whether the height was rescaled to the
                // available width.
                BooleanRef scaled = new BooleanRef();
                Object widthValue = widthRef.element;
                if (widthValue != null && heightRef.element == null) {
                    if (((Number) widthValue).floatValue() > maxWidth) {
                        widthRef.element = maxWidth;
                    }
                    heightRef.element = ((Number) widthRef.element).floatValue() / imageWidth * imageHeight;
                } else if (widthValue != null && heightRef.element != null) {
                    if (((Number) widthValue).floatValue() > maxWidth) {
                        widthRef.element = maxWidth;
                    }
                    float scaledHeight = ((Number) widthRef.element).floatValue() / imageWidth * imageHeight;
                    heightRef.element = scaledHeight > maxHeight ? Float.valueOf(maxHeight) : Float.valueOf(scaledHeight);
                } else if (widthValue == null && heightRef.element == null) {
                    // With width and height both unset, as they are here, availableWidth is width
                    // minus twice the rounded padding in pixels, plus 1. At 540 px with padding
                    // giving 40 px, that is 540 − 80 + 1 = 461. A 600 × 300 image is wider than
                    // that, so its height becomes 300 × 461 / 600 = 230.5. The width becomes
                    // availableWidth in every case.
                    float availableWidth = width - (float) kotlin.math.MathKt.roundToInt(MathUtils.dpToPxFloat(this.iconPadding)) * 2 + 1;
                    heightRef.element = imageHeight;
                    widthRef.element = imageWidth;
                    if (imageWidth > availableWidth || this.iconPadding == 0.0F) {
                        heightRef.element = ((Number) heightRef.element).floatValue() * availableWidth / ((Number) widthRef.element).floatValue();
                        scaled.element = true;
                    }
                    view.setContentMode(Level2.scaleAspectFit);
                    widthRef.element = availableWidth;
                } else if (widthValue == null) {
                    Object heightValue = heightRef.element;
                    if (heightValue != null) {
                        if (((Number) heightValue).floatValue() > maxHeight) {
                            heightRef.element = maxHeight;
                        }
                        widthRef.element = ((Number) heightRef.element).floatValue() / imageHeight * imageWidth;
                    }
                }
                // A top margin of 0 or more rounds the content's corners. A negative margin is
                // copied into verticalInset, and the background is given an ApplicationStore block
                // built from content and this.
                if (iconTopMargin >= 0) {
                    com.bumptech.glide.d_2.x(view).B(new ConstraintSide(scaled, widthRef, heightRef, this, 0));
                    ViewExtensions.styleHolder(content).setCornerRadius(cornerRadius);
                } else {
                    com.bumptech.glide.d_2.x(view).B(new ConstraintSide(scaled, widthRef, heightRef, this, 5));
                    ConstraintLayout backgroundView = this.backgroundLayout;
                    Intrinsics.checkNotNull(backgroundView);
                    verticalInset = iconTopMargin;
                    com.bumptech.glide.d_2.x(backgroundView).B(new ApplicationStore(content, this));
                }
                previous.element = view;
            }
        }
        // The animation view is created once, and setAnimation is called again with the stored
        // name on each rebuild.
        if (this.animationName != null) {
            if (animationView == null) {
                Context context = requireContext();
                LottieAnimationView newAnimationView = new LottieAnimationView(context);
                ViewExtensions.ensureViewId(newAnimationView);
                animationView = newAnimationView;
            }
            LottieAnimationView animation = animationView;
            if (animation != null) {
                String name = this.animationName;
                Intrinsics.checkNotNull(name);
                animation.setAnimation(name);
                content.addView(animation);
                com.bumptech.glide.d_2.x(animation).B(new AlertBlock(8));
                previous.element = animation;
            }
        }
        if (this.title != null) {
            // Built once: 17 dp semibold, centered (text alignment 4 is Android's
            // TEXT_ALIGNMENT_CENTER), with no line limit. A null title drops the cached label.
            if (titleLabel == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel label = new UILabel(context);
                Float fontSize = MathUtils.dpToPxFloat(17.0F);
                FontWeight semiBold = FontWeight.SEMI_BOLD;
                label.setFont(new WeightedLabel(fontSize, semiBold));
                label.setTextAlignment(4);
                label.setLetterSpacing(0.0F);
                label.setNumberOfLines(0);
                titleLabel = label;
            }
            View view = titleLabel;
            Intrinsics.checkNotNull(view);
            // addView throws for a view that still has a parent, so each reused view is detached
            // before it is added again.
            ViewParent parent = view.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(titleLabel);
            }
            TextView textView = titleLabel;
            if (textView != null) {
                String text = this.title;
                Intrinsics.checkNotNull(text);
                textView.setText(text);
            }
            content.addView(titleLabel);
            UILabel label = titleLabel;
            if (label != null) {
                com.bumptech.glide.d_2.x(label).B(new ConstraintBlock(previous, this, 1));
                previous.element = label;
            }
        } else {
            titleLabel = null;
        }
        String messageText = this.message;
        FontWeight regular = FontWeight.REGULAR;
        if (messageText != null) {
            // Built once: 13 dp regular, label color, centered, with unlimited lines. Only the
            // text is refreshed on later rebuilds.
            if (messageLabel == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UILabel label = new UILabel(context);
                label.setTextColor(UiColor.LABEL_COLOR);
                Float fontSize = MathUtils.dpToPxFloat(13.0F);
                label.setFont(new WeightedLabel(fontSize, regular));
                label.setTextAlignment(4);
                label.setLetterSpacing(0.0F);
                ViewExtensions.ensureViewId(label);
                label.setNumberOfLines(0);
                messageLabel = label;
            }
            TextView textView = messageLabel;
            if (textView != null) {
                String text = this.message;
                Intrinsics.checkNotNull(text);
                textView.setText(text);
            }
            View view = messageLabel;
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
                content.addView(view);
                com.bumptech.glide.d_2.x(view).B(new ConstraintBlock(previous, this, 2));
                previous.element = view;
            }
        } else {
            messageLabel = null;
        }
        // When loading is off the cached spinner is discarded, so a null loadingIndicator also
        // means no spinner is up.
        if (showsLoading) {
            if (loadingIndicator == null) {
                Context context = getContext();
                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                ViewExtensions.ensureViewId(bar);
                loadingIndicator = bar;
            }
            View view = loadingIndicator;
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
                content.addView(view);
                com.bumptech.glide.d_2.x(view).B(new StackBelowBlock(previous, 7));
                previous.element = view;
            }
        } else {
            loadingIndicator = null;
        }
        // Created once with the app text color and a 12 dp size given in pixels. A null footnote
        // drops the cached view.
        if (this.footnote != null) {
            if (footnoteView == null) {
                MaterialTextView view = new MaterialTextView(requireContext(), null);
                // The value from dpToPx is passed to setTextSize as pixels.
                // This means the size is scaled once, by density.
                view.setTextColor(ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorText));
                view.setTypeface(app.ui.FontWeight.Regular.typeface());
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.dpToPx(12));
                view.setTextAlignment(4);
                view.setLetterSpacing(0.0F);
                ViewExtensions.ensureViewId(view);
                footnoteView = view;
            }
            TextView textView = footnoteView;
            if (textView != null) {
                String text = this.footnote;
                Intrinsics.checkNotNull(text);
                textView.setText(text);
            }
            View view = footnoteView;
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
                content.addView(view);
                com.bumptech.glide.d_2.x(view).B(new ConstraintBlock(previous, this, 3));
                previous.element = view;
            }
        } else {
            footnoteView = null;
        }
        if (checkboxText != null) {
            // The checkbox row: the box goes inside a tap area that carries the click listener,
            // because interaction on the box itself is turned off. The tap area and the label both
            // go into the container.
            if (checkboxTapArea == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                checkboxTapArea = new UIView(context);
                checkboxTapArea.setOnClickListener(new ControlClickListener(this, 1));
            }
            if (checkboxContainer == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                checkboxContainer = new UIView(context);
            }
            if (checkboxLabel == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                checkboxLabel = new UILabel(context);
                checkboxLabel.setNumberOfLines(0);
                TextView textView = checkboxLabel;
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                }
                UILabel label = checkboxLabel;
                if (label != null) {
                    label.setTextColor(UiColor.LABEL_COLOR);
                }
                UILabel label1 = checkboxLabel;
                if (label1 != null) {
                    Float fontSize = MathUtils.dpToPxFloat(10.0F);
                    label1.setFont(new WeightedLabel(fontSize, regular));
                }
            }
            // The box's styling, including its first state from checkboxChecked and its tint, is
            // applied only when it is created. Later changes to those fields do not reach an
            // existing box; setBoxType does.
            if (checkBox == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                checkBox = new CheckBoxView(context);
                checkBox.setBoxLineWidth(1.5F);
                CheckBoxView box = checkBox;
                if (box != null) {
                    box.setCheckmarkLineWidth(1.5F);
                }
                CheckBoxView box1 = checkBox;
                if (box1 != null) {
                    box1.setCornerRadius(2.0F);
                }
                CheckBoxView box2 = checkBox;
                if (box2 != null) {
                    box2.setSecondaryTintColor(ColorPalette.fromResource(R.color.AppTextSecond));
                }
                CheckBoxView box3 = checkBox;
                if (box3 != null) {
                    ViewExtensions.setUserInteractionEnabled(box3, false);
                }
                CheckBoxView box4 = checkBox;
                if (box4 != null) {
                    box4.setBoxType(boxType);
                }
                CheckBoxView box5 = checkBox;
                if (box5 != null) {
                    box5.setCheckState(checkboxChecked ? CheckState.checked : CheckState.unchecked);
                }
                CheckBoxView box6 = checkBox;
                if (box6 != null) {
                    box6.setTintColor(checkboxTintColor);
                }
            }
            UIView container = checkboxContainer;
            Intrinsics.checkNotNull(container);
            UIView tapArea = checkboxTapArea;
            Intrinsics.checkNotNull(tapArea);
            UILabel label = checkboxLabel;
            Intrinsics.checkNotNull(label);
            CheckBoxView box = checkBox;
            Intrinsics.checkNotNull(box);
            ViewExtensions.addSubview(container, tapArea);
            ViewExtensions.addSubview(container, label);
            ViewExtensions.addSubview(tapArea, box);
            com.bumptech.glide.d_2.x(box).B(new AlertBlock(11));
            label.setText(checkboxText);
            // The wrap limit starts at width − 60 px. measureText then returns the width the text
            // actually needs within that limit, and that width goes to the label's WidthBlock
            // along with the full width.
            FloatRef labelWidth = new FloatRef();
            labelWidth.element = width - 60;
            String text = checkboxText;
            Intrinsics.checkNotNull(text);
            labelWidth.element = CommonUtilKt.measureText(text, label.getFont(), (int) labelWidth.element).width;
            com.bumptech.glide.d_2.x(label).B(new WidthBlock(labelWidth, width, 2));
            com.bumptech.glide.d_2.x(tapArea).B(new LabelMatchBlock(label, 2));
            // Exactly one of the two margins is non-null: topSpacing when this row is the first
            // part, itemSpacing when a part came before it.
            Float firstTopMargin = previous.element == null ? Float.valueOf(topSpacing) : null;
            Float followingTopMargin = previous.element != null ? Float.valueOf(itemSpacing) : null;
            content.addView(container);
            com.bumptech.glide.d_2.x(container).B(new ViewLayoutAction(width, firstTopMargin, followingTopMargin, previous, 1));
            previous.element = container;
        }
        View custom = this.customView;
        if (custom != null) {
            ViewParent parent = custom.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(custom);
            }
            content.addView(custom);
            com.bumptech.glide.d_2.x(custom).B(new StackBelowBlock(previous, 2));
            previous.element = custom;
        }
        if (progressMax > 0) {
            // The bar's accent tint and max are set only when it is created; setProgress writes
            // its value directly from then on.
            if (progressBar == null) {
                Context context = requireContext();
                ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccent)));
                bar.setMax(progressMax);
                ViewExtensions.ensureViewId(bar);
                progressBar = bar;
            }
            View view = progressBar;
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
                content.addView(view);
                com.bumptech.glide.d_2.x(view).B(new ConstraintBlock(previous, this, 0));
                previous.element = view;
            }
        }
        TextInputState inputState = textInputState;
        // specs and specItems are the same list.
        ArrayList specs = (ArrayList) inputState.items;
        ArrayList specItems = (ArrayList) inputState.items;
        int specCount = specs.size();
        ArrayList fields = textFields;
        // With no specs, every field is dropped. Otherwise fields are built only when the count
        // differs, so typed text survives rebuilds that keep the count.
        if (specCount > 0) {
            if (fields.size() != specItems.size()) {
                fields.clear();
                Iterator iterator = specItems.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    int next = index + 1;
                    TextFieldSpec spec = (TextFieldSpec) iterator.next();
                    Context context = getContext();
                    Intrinsics.checkNotNull(context);
                    // Each new field gets 13 dp regular centered text, its list index as tag, and
                    // IME action 6 (EditorInfo.IME_ACTION_DONE). The editor, text and focus
                    // listeners are all bound to this controller. onTextChanged is called once per
                    // new field with that field's starting text.
                    ClearableTextField field = new ClearableTextField(context);
                    field.setText(spec.text);
                    Float fontSize = MathUtils.dpToPxFloat(13.0F);
                    field.setFont(new WeightedLabel(fontSize, regular));
                    field.setHint(spec.hint);
                    field.setGravity(Gravity.CENTER);
                    field.setTag(Integer.valueOf(index));
                    field.setImeOptions(6);
                    field.setInputType(64);
                    field.setOnEditorActionListener(new EditorActionHandler(2, this));
                    FieldTextWatcher watcher = new FieldTextWatcher(this, field);
                    field.textField.addTextChangedListener(watcher);
                    field.setOnFocusChangeListener(new WatermarkFocusListener(0, this));
                    fields.add(field);
                    Function1 onTextChanged = (Function1) inputState.onTextChanged;
                    if (onTextChanged != null) {
                        onTextChanged.invoke(String.valueOf(field.getText()));
                    }
                    index = next;
                }
                // After fields are built, the first one gets the keyboard, and soft input mode 16
                // (SOFT_INPUT_ADJUST_RESIZE) is set on the activity window.
                Object first = fields.get(0);
                Intrinsics.checkNotNullExpressionValue(first, "get(...)");
                ((ClearableTextField) first).showKeyboard();
                Activity activity = getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(16);
                    }
                }
            }
            // Every field is added again on each rebuild with a new separator view under it.
            // Separators are not cached; removeAllViews clears the old ones.
            Iterator iterator = fields.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Intrinsics.checkNotNullExpressionValue(item, "next(...)");
                ClearableTextField field = (ClearableTextField) item;
                ViewParent parent = field.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(field);
                }
                content.addView(field);
                com.bumptech.glide.d_2.x(field).B(new StackBelowBlock(previous, 3));
                Context context = getContext();
                Intrinsics.checkNotNull(context);
                UIView separator = new UIView(context);
                ViewExtensions.setBackgroundColor(separator, UiColor.LIGHT_OVERLAY);
                content.addView(separator);
                com.bumptech.glide.d_2.x(separator).B(new ToolbarBinder(field, 0));
                previous.element = field;
            }
        } else {
            fields.clear();
        }
        ArrayList actionList = this.actions;
        int actionCount = actionList.size();
        ArrayList buttons = this.actionButtons;
        // Buttons are rebuilt from actions on every rebuild, and each gets its enabled look from
        // setActionEnabled right after it is added. Because buttons are appended in order, an
        // action's index in actions matches its button's index.
        if (actionCount > 0) {
            buttons.clear();
            Iterator iterator = actionList.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Intrinsics.checkNotNullExpressionValue(item, "next(...)");
                ButtonConfig action = (ButtonConfig) item;
                buttons.add(createButton(action));
                setActionEnabled(action, action.enabled);
            }
        } else {
            buttons.clear();
        }
        Bitmap bitmap = this.previewBitmap;
        // The preview is left out while a native ad is held; the bitmap is wrapped anew on each
        // rebuild.
        if (bitmap != null && this.nativeAd == null) {
            if (previewImageView == null) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                UIImageView view = new UIImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewExtensions.ensureViewId(view);
                previewImageView = view;
            }
            UIImageView view = previewImageView;
            if (view != null) {
                view.setImage(new CroppedBitmap(bitmap));
                ViewParent parent = view.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(view);
                }
                content.addView(view);
                com.bumptech.glide.d_2.x(view).B(new StackBelowBlock(previous, 4));
                previous.element = view;
            }
        }
        Iterator iterator = buttons.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int next = index + 1;
            View view = (UIButton) iterator.next();
            ViewParent parent = view.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(view);
            }
            content.addView(view);
            if (buttonsHorizontal) {
                // Row width math: contentWidth minus two 20 dp side margins and one 20 dp gap
                // between each pair, split evenly. At density 2, 540 px with two buttons gives
                // (540 − 80 − 40) / 2 = 210 px each. Integer division drops any remainder.
                int sideMargin = MathUtils.dpToPx(20);
                int gap = MathUtils.dpToPx(20);
                int buttonWidth = (maxContentWidth - sideMargin * 2 - (buttons.size() - 1) * gap) / buttons.size();
                com.bumptech.glide.d_2.x(view).B(new ItemBindingAction(buttonWidth, index, previous, sideMargin, gap, this));
            } else {
                com.bumptech.glide.d_2.x(view).B(new StackBelowBlock(previous, 5));
            }
            previous.element = view;
            index = next;
        }
        LoadedAd ad = this.nativeAd;
        if (ad != null) {
            // A new ad view is built from the stored ad on each rebuild, after the buttons.
            NativeAdView view = ((AdmobNativeAdPresenter) ad).createNativeAdView(AdPlacement.Result, content, this, new MediaFadeAction());
            if (view != null) {
                com.bumptech.glide.d_2.A(view, content, new ApplicationStore(12, view, previous));
                previous.element = view;
            }
        }
        // The footer is created once and is always placed last.
        if (footerView == null) {
            Context context = requireContext();
            footerView = new LinearLayout(context);
            ViewExtensions.ensureViewId(footerView);
        }
        View footer = footerView;
        if (footer != null) {
            ViewParent parent = footer.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(footer);
            }
            content.addView(footer);
            com.bumptech.glide.d_2.x(footer).B(new StackBelowBlock(previous, 6));
        }
        content.invalidate();
    }

    /** The alert takes a native ad while it is on screen and shows none yet. */
    @Override
    public final boolean hasAd() {
        return isAdded() && this.nativeAd == null;
    }

    @Override
    public final void onAdLoaded(LoadedAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Stores the ad and rebuilds; from then on the preview bitmap is left out of the box.
        nativeAd = ad;
        refreshLayout();
    }

    @Override
    public final StatusBarStyle getStatusBarStyle() {
        return statusBarStyle;
    }

    public final boolean prefersOverlay() {
        return true;
    }

    public final boolean isCancelable() {
        // presentationFlag wins: cancelable true with presentationFlag true still answers false.
        return cancelable && !presentationFlag;
    }

    @Override
    public final void onKeyboardHidden() {
        // Both keyboard callbacks apply their blocks to the wrapper that holds the background and
        // the content, so any change reaches the whole box.
        com.bumptech.glide.d_2.x(getKeyboardTopView()).B(new ContinuationStep(this, 2));
    }

    @Override
    public final void onKeyboardShown(int height) {
        // The keyboard height goes into a KeyboardOffsetBlock applied to the same wrapper.
        com.bumptech.glide.d_2.x(getKeyboardTopView()).z(new KeyboardOffsetBlock(height, 1));
    }

    @Override
    public final void setupContentView(ViewHolderRecord containerView, Context context, Bundle bundle) {
        // Builds the wrapper holding background and content, background first, and stores both
        // layouts. It then runs the first refreshLayout that actually builds anything; every
        // earlier call returned early.
        super.setupContentView(containerView, context, bundle);
        keyboardTopView = new UIView(context);
        ViewExtensions.addSubview(containerView, getKeyboardTopView());
        ConstraintLayout background = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(background);
        ViewExtensions.addSubview(getKeyboardTopView(), background);
        ViewExtensions.styleHolder(background).setCornerRadius(cornerRadius);
        ViewExtensions.setBackgroundColor(background, UiColor.POP_UP_BACKGROUND);
        ConstraintLayout content = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(content);
        ViewExtensions.addSubview(getKeyboardTopView(), content);
        com.bumptech.glide.d_2.x(content).z(new ContinuationStep(this, 4));
        contentLayout = content;
        backgroundLayout = background;
        com.bumptech.glide.d_2.x(getKeyboardTopView()).z(new ContainerLayoutBlock(containerView, 3));
        refreshLayout();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        com.google.android.gms.internal.measurement.t_2.z(3, className, "onDetach");
    }

    @Override
    public void onResume() {
        // When fields exist, the first one gets the keyboard again, and the window's soft input
        // mode is set to 5 (SOFT_INPUT_STATE_ALWAYS_VISIBLE).
        super.onResume();
        ArrayList list = textFields;
        if (!list.isEmpty()) {
            Object first = list.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "get(...)");
            ((ClearableTextField) first).showKeyboard();
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setSoftInputMode(5);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // When fields exist, the keyboard is hidden through the first field's window token, and
        // the mode is set to 2 (SOFT_INPUT_STATE_HIDDEN), replacing what onResume set.
        super.onStop();
        ArrayList list = textFields;
        if (!list.isEmpty()) {
            InputMethodManager manager = ContextCompat.getSystemService(requireContext(), InputMethodManager.class);
            if (manager != null) {
                manager.hideSoftInputFromWindow(((ClearableTextField) list.get(0)).getWindowToken(), 0);
            }
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setSoftInputMode(2);
                }
            }
        }
    }

    /** An action-sheet style action as a button: default filled, cancel as cancel, destructive as delete. */
    public final void addAction(alert.StyleBinding action) {
        // cancel maps to CANCEL, destructive to DELETE, and any other style to FILLED; text,
        // enabled state and the applier carry over unchanged.
        ButtonVariant variant = action.style == alert.ContentHost.cancel ? ButtonVariant.CANCEL
                : action.style == alert.ContentHost.destructive ? ButtonVariant.DELETE : ButtonVariant.FILLED;
        addAction(new ButtonConfig(action.text, variant, action.enabled, action.applier));
    }

    public final void addAction(ButtonConfig action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Close-style actions fill their single slot; all others are appended, so buttons appear
        // in the order they were added. The owner is held through a WeakReference, so the action
        // does not keep the controller reachable.
        if (action.getButtonStyle() == ButtonStyle.TopRightClose) {
            topRightCloseAction = action;
        } else if (action.getButtonStyle() == ButtonStyle.CancelBottomOutside) {
            bottomCloseAction = action;
        } else {
            actions.add(action);
        }
        action.owner = new WeakReference<>(this);
        refreshLayout();
    }

    /**
     * Returns a styled button with a click listener but no position. refreshLayout places it, and
     * the caller must keep it in step with its action.
     */
    public final UIButton createButton(ButtonConfig action) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ThemeMode custom = ThemeMode.custom;
        UIButton button = new UIButton(context, custom);
        ButtonStyle style = action.getButtonStyle();
        ButtonStyle topRightClose = ButtonStyle.TopRightClose;
        int borderColor = 0;
        // Corner close: close icon, a tint pair of text color and white, and the close background
        // color. Every other style gets a 17 dp semibold title, a 20 dp corner radius and 16 dp
        // side padding, and a null title shows as empty.
        if (style == topRightClose) {
            button.setImage(new CroppedBitmap(R.drawable.ic_close));
            UiColor textColor = ColorPalette.textColor();
            UiColor white = UiColor.WHITE;
            button.setTintColor(new UiColor(textColor, white));
            ViewExtensions.setBackgroundColor(button, UiColor.CLOSE_BACK_COLOR);
            com.bumptech.glide.d_2.x(button.getImageView()).B(new AlertBlock(9));
        } else {
            Float fontSize = MathUtils.dpToPxFloat(17.0F);
            FontWeight semiBold = FontWeight.SEMI_BOLD;
            WeightedLabel font = new WeightedLabel(fontSize, semiBold);
            button.getTitleLabel().setFont(font);
            ViewExtensions.styleHolder(button).setCornerRadius(MathUtils.dpToPxFloat(20.0F));
            MathUtils.setPaddingDp(button, MathUtils.dpToPx(16), MathUtils.dpToPx(0), MathUtils.dpToPx(16), MathUtils.dpToPx(0));
            String title = action.title;
            button.setTitle(title == null ? "" : title);
        }
        // Circled gives a black border and CircledWarning the warning color, each 1 wide.
        if (action.getButtonStyle() == ButtonStyle.Circled || action.getButtonStyle() == ButtonStyle.CircledWarning) {
            ViewStyleHolder holder = ViewExtensions.styleHolder(button);
            ButtonStyle buttonStyle = action.getButtonStyle();
            switch (buttonStyle) {
                case Circled:
                    borderColor = UiColor.BLACK.resolve();
                    break;
                case CircledWarning:
                    borderColor = ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorWarning);
                    break;
                case Normal:
                    borderColor = ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorAccent);
                    break;
                case Cancel:
                    borderColor = ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorCancel);
                    break;
                case TopRightClose:
                    break;
                default:
                    borderColor = -1;
                    break;
            }
            Integer color = borderColor;
            holder.setBorderColor(new UiColor(color));
            ViewExtensions.styleHolder(button).setBorderWidth(1.0F);
        }
        // Title color depends on the kind: white for FILLED, DELETE, PRO and PLAIN; black for
        // CIRCLED; the secondary text color for CANCEL. Any other kind keeps the button's default.
        if (action.getStyle().equals(ActionKind.FILLED)) {
            button.setTitleColor(UiColor.WHITE);
        } else if (action.getStyle().equals(ActionKind.CIRCLED)) {
            button.setTitleColor(UiColor.BLACK);
        } else if (action.getStyle().equals(ActionKind.DELETE)) {
            button.setTitleColor(UiColor.WHITE);
        } else if (action.getStyle().equals(ActionKind.CANCEL)) {
            button.setTitleColor(ColorPalette.fromResource(R.color.AppTextSecond));
        } else if (action.getStyle().equals(ActionKind.PRO)) {
            button.setTitleColor(UiColor.WHITE);
        } else if (action.getStyle().equals(ActionKind.PLAIN)) {
            button.setTitleColor(UiColor.WHITE);
        }
        ViewExtensions.ensureViewId(button);
        button.setOnClickListener(new ActionClickListener(2, action, this));
        return button;
    }

    /**
     * The state is stored on the action first, so later rebuilds apply it again; then the current
     * button is restyled.
     */
    public final void setActionEnabled(ButtonConfig action, boolean enabled) {
        Intrinsics.checkNotNullParameter(action, "action");
        action.setEnabled(enabled);
        updateButtonState(action, enabled);
    }

    @Override
    public final TransitionType getDefaultTransitionStyle() {
        return TransitionType.Fade;
    }

    /** An action was shown or hidden: the alert is laid out again. */
    public final void updateActionStyle(ButtonConfig action, boolean visible) {
        refreshLayout();
    }

    /**
     * The close slots only toggle enabled, and the corner button also switches between its style's
     * normal and disabled backgrounds. List actions are found by their index in actions; an index
     * outside actionButtons, as before the first rebuild, changes nothing.
     */
    public final void updateButtonState(ButtonConfig action, boolean enabled) {
        Double whiteAlpha = 0.8;
        Double textAlpha = 0.2;
        Intrinsics.checkNotNullParameter(action, "action");
        if (action.getButtonStyle() == ButtonStyle.TopRightClose) {
            UIButton closeButton = this.topRightCloseButton;
            if (closeButton != null) {
                closeButton.setEnabled(enabled);
                if (enabled) {
                    View view = this.topRightCloseButton;
                    Intrinsics.checkNotNull(view);
                    view.setBackgroundColor(action.getButtonStyle().getBackground());
                    return;
                }
                View view = this.topRightCloseButton;
                Intrinsics.checkNotNull(view);
                view.setBackgroundColor(action.getButtonStyle().getDisabledBackground());
                return;
            }
        } else if (action.getButtonStyle() == ButtonStyle.CancelBottomOutside) {
            UIButton bottomButton = this.bottomCloseButton;
            if (bottomButton != null) {
                bottomButton.setEnabled(enabled);
                return;
            }
        } else {
            int index = actions.indexOf(action);
            ArrayList buttons = this.actionButtons;
            if (index >= 0 && index < buttons.size()) {
                Object item = buttons.get(index);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                UIButton button = (UIButton) item;
                button.setEnabled(enabled);
                // Pro buttons keep their gradient whether enabled or not. Disabled FILLED and
                // DELETE buttons get a translucent pair: text color at 0.2 alpha and white at 0.8.
                if (action.getButtonStyle() == ButtonStyle.Pro) {
                    ViewExtensions.setGradient(button, kotlin.collections.CollectionsKt.listOf(new UiColor[]{new UiColor("#3AC5E9"), new UiColor("#B006FF")}),
                            kotlin.collections.CollectionsKt.listOf(new Float[]{0.0F, 1.0F}), GradientDrawable.Orientation.TL_BR);
                    return;
                }
                if (action.getStyle().equals(ActionKind.FILLED)) {
                    if (enabled) {
                        button.setTitleColor(UiColor.WHITE);
                        ViewExtensions.setBackgroundColor(button, ColorPalette.fromResource(R.color.colorAccent));
                        return;
                    }
                    button.setTitleColor(ColorPalette.disabledTextColor());
                    ViewExtensions.setBackgroundColor(button, new UiColor(ColorPalette.textColor().withAlpha(textAlpha), UiColor.WHITE.withAlpha(whiteAlpha)));
                    return;
                }
                if (action.getStyle().equals(ActionKind.DELETE)) {
                    if (enabled) {
                        ViewExtensions.setBackgroundColor(button, UiColor.DELETE_COLOR);
                        return;
                    }
                    ViewExtensions.setBackgroundColor(button, new UiColor(ColorPalette.textColor().withAlpha(textAlpha), UiColor.WHITE.withAlpha(whiteAlpha)));
                    return;
                }
                if (enabled) {
                    button.setBackgroundColor(action.getButtonStyle().getBackground());
                    return;
                }
                button.setBackgroundColor(action.getButtonStyle().getDisabledBackground());
            }
        }
    }

    public final boolean isChecked() {
        // Reads the live box when it exists, otherwise the stored checkboxChecked flag.
        CheckBoxView box = checkBox;
        if (box != null) {
            return box.getCheckState() == CheckState.checked;
        }
        return checkboxChecked;
    }

    /** The alert's container: the fragment's content view (its safe-area guide places the buttons). */
    public final ViewHolderRecord getContainerView() {
        return getContentView2();
    }

    public final UIView getKeyboardTopView() {
        // Throws when accessed before setupContentView has created the view.
        UIView view = this.keyboardTopView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyboardTopView");
            throw null;
        }
        return view;
    }

    public AlertViewController(String title, String message) {
        // setTitle and setMessage run before the view exists, so their rebuilds return at once.
        this();
        setTitle(title);
        setMessage(message);
    }

    public AlertViewController(String title, String message, int mask) {
        // Mask bit 1 drops the title and bit 2 the message; for example, mask 2 makes a title-only
        // alert.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message);
    }

    public AlertViewController(String title, String message, CroppedBitmap image, Number topMargin, Number padding) {
        this();
        setTitle(title);
        setMessage(message);
        // iconPadding is set after setImage. That order is harmless because no layout is built
        // before setupContentView, which reads the final value.
        iconTopMargin = topMargin.intValue();
        setImage(image);
        iconPadding = padding.floatValue();
    }
}
