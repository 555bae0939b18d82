/*
 * Builds an alert or action-sheet popup on a page fragment from a title, a message and a list of
 * StyleBinding actions; the two-argument constructor picks the alert style. Every setter and
 * reload method ends in buildLayout, which does nothing until onViewReady has set viewReady. Once
 * the view is ready, buildLayout throws away the views from the previous build and lays everything
 * out again from the current fields. Each action becomes a button whose click listener gets this
 * controller and that action. buildLayout accepts at most one cancel-styled action, and
 * dismissSelf only dismisses when there is exactly one.
 */
package alert;

import app.sortoptions.ConstraintBinder;
import app.ui.ContinuationStep;
import app.ui.TransitionType;
import app.ui2.AssetPageFragment;
import app.ui2.AssetPageView;
import app.ui3.FontWeight;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.editor2.ViewUtils;
import app.util.MathUtils;
import renralix.ViewStyleAction;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class AlertController extends AssetPageFragment {
    /**
     * Either text may be null; buildLayout leaves out the label for a null one, and with both null
     * no label is built at all.
     */
    public String title;
    public String message;
    /**
     * Fixed in the constructor; buildLayout branches on it between the action-sheet layout and the
     * alert layout.
     */
    public final PopupStyle style;
    /**
     * Set only by onViewReady, so setters called earlier just store their values and the first
     * real build happens when the view arrives.
     */
    public boolean viewReady;

    /**
     * Holds StyleBinding objects in insertion order, which becomes the button order except that a
     * cancel action is moved; entries are cast to StyleBinding wherever they are read.
     */
    public final ArrayList actions;

    /** An alert (not an action sheet). */
    public AlertController(String title, String message) {
        this(title, message, PopupStyle.alert);
    }

    /** Adds an action button (UIAlertController.addAction). */
    public final void addAction(StyleBinding action) {
        // Appends without rebuilding, so once the view is showing a call to reloadActions is
        // needed before the new button appears.
        this.actions.add(action);
    }

    public AlertController(String title, String message, PopupStyle preferredStyle) {
        this.title = title;
        this.message = message;
        this.style = preferredStyle;
        this.actions = new ArrayList();
    }

    /** Shows another title / message (the caller's progress state) and lays the alert out again. */
    public final void setTitleText(String text) { this.title = text; buildLayout(); }

    /**
     * Same pattern as setTitleText; a null message drops the message label at the rebuild.
     */
    public final void setMessageText(String text) { this.message = text; buildLayout(); }

    /** Enables or disables an action's button (UIAlertAction.isEnabled). */
    public final void setActionEnabled(StyleBinding action, boolean enabled) { action.enabled = enabled; buildLayout(); }

    /** Lays the alert out again with its current title, message and actions. */
    public final void reloadData() { buildLayout(); }

    /** Rebuilds the sheet after its actions changed (no-op until the view is ready). */
    public final void reloadActions() {
        buildLayout();
    }

    public final void build() {
        // Has the same effect as reloadData and reloadActions: a full rebuild, skipped until the
        // view is ready.
        buildLayout();
    }

    /** Shows the sheet over the host screen (fading in); the completion runs once it is shown. */
    public final void present(app.ui.TransitionFragment host, kotlin.jvm.functions.Function0 completion) {
        // Delegates to the base fragment's fade presentation, which matches the Fade transition
        // returned below.
        presentFadeJava(host, completion);
    }

    /** The sheet's container: the page's view (with its safe-area guide). */
    public final AssetPageView getContainerView() {
        return getAssetView();
    }

    @Override
    public final void dismissSelf() {
        // Collects cancel-styled actions with the same filter buildLayout uses.
        ArrayList cancelActions = new ArrayList();
        for (Object action : this.actions) {
            if (((StyleBinding) action).style == ContentHost.cancel) {
                cancelActions.add(action);
            }
        }

        // Dismissal with a deferred runner happens only when exactly one cancel action exists;
        // with none, this method returns without dismissing.
        if (cancelActions.size() == 1) {
            // Dismisses with animation and hands DeferredActionRunner the value 0 and the
            // one-element cancel list.
            this.dismiss(true, null, new DeferredActionRunner(0, cancelActions));
        }
    }

    @Override
    public final TransitionType getDefaultTransitionStyle() {
        return TransitionType.Fade;
    }

    @Override
    public final void onViewReady(AssetPageView view, Context context, Bundle savedInstanceState) {
        // The flag has to be set before the call, because buildLayout returns at once while it is
        // false.
        this.viewReady = true;
        this.buildLayout();
    }

    public final void buildLayout() {
        try {
            // A fragment without a context also skips the rebuild, even when the view was marked
            // ready.
            Context context = this.getContext();
            if (context != null && this.viewReady) {
                // Sizes are converted from dp on every rebuild: 53dp goes to the buttons' layout
                // objects, 19dp is the alert title size and 18dp the button title size.
                int margin = MathUtils.dpToPx(53);
                int titleFontSize = MathUtils.dpToPx(19);
                int buttonFontSize = MathUtils.dpToPx(18);
                float cornerRadius = MathUtils.dpToPxFloat(10.0F);
                UiColor typeColor = UiColor.ACTION_TEXT;
                UiColor dangerColor = UiColor.DESTRUCTIVE_TEXT;

                // Remove child views other than the safe-area guide.
                ViewGroup assetView = this.getAssetView();
                int next;
                // The index stays in place after a removal, so the child that shifts into the
                // removed slot is checked next.
                for (int index = 0; index < assetView.getChildCount(); index = next) {
                    next = index + 1;
                    View child = assetView.getChildAt(index);
                    if (child == null) {
                        throw new IndexOutOfBoundsException();
                    }

                    // Only the safe-area guide survives; every other child comes from an earlier
                    // build, so repeated rebuilds replace views instead of stacking them.
                    if (child != this.getAssetView().getSafeAreaLayoutGuide()) {
                        ViewExtensions.removeFromParent(child);
                        // Example with children [guide, A, B]: index 0 is the guide, so next
                        // becomes 1; A is removed and index stays 1; B shifts into slot 1 and is
                        // removed; the count is now 1, so the loop ends.
                        next = index;
                    }
                }

                if (this.style == PopupStyle.actionSheet) {
                    // Gap of 7dp passed to the layout objects of both sheet containers.
                    int padding = MathUtils.dpToPx(7);
                    ArrayList sheetActions = new ArrayList();
                    for (Object item : this.actions) {
                        if (((StyleBinding) item).style != ContentHost.cancel) {
                            sheetActions.add(item);
                        }
                    }

                    ArrayList cancelActions = new ArrayList();
                    for (Object item : this.actions) {
                        if (((StyleBinding) item).style == ContentHost.cancel) {
                            cancelActions.add(item);
                        }
                    }

                    // This checked Exception is caught by the catch at the end and rethrown
                    // unchanged through sneakyThrow, so whoever triggered the rebuild, such as a
                    // setter, receives it.
                    if (cancelActions.size() > 1) {
                        throw new Exception("UIAlertController can only have one action with a style of UIAlertActionStyleCancel");
                    }

                    ConstraintLayout cancelContainer = ViewUtils.createLayout(context);
                    ConstraintLayout contentContainer = ViewUtils.createLayout(context);
                    ViewExtensions.addViewDetached(this.getAssetView(), cancelContainer);
                    ViewExtensions.addViewDetached(this.getAssetView(), contentContainer);
                    // A single cancel action gets a bold button in its own rounded panel, kept
                    // apart from the panel holding the other actions.
                    if (cancelActions.size() == 1) {
                        com.bumptech.glide.d_2.x(cancelContainer).z(new SafeAreaConstraint(this, padding, margin));
                        StyleBinding cancelAction = (StyleBinding) cancelActions.get(0);
                        UIButton cancelButton = new UIButton(context, ThemeMode.custom);
                        ViewExtensions.addViewDetached(cancelContainer, cancelButton);
                        com.bumptech.glide.d_2.x(cancelButton).z(new ViewStyleAction(19));
                        String cancelTitle = cancelAction.text;
                        if (cancelTitle != null) {
                            cancelButton.setTitle(cancelTitle);
                        }

                        cancelButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.BOLD));
                        cancelButton.getTitleLabel().setTextColor(typeColor);
                        ViewExtensions.setBackgroundTint(cancelContainer, UiColor.PANEL_BACKGROUND.withAlpha(0.98));
                        ViewExtensions.wrapInHolder(cancelContainer).setCornerRadius(cornerRadius);
                        // The last listener argument differs by button kind: 2 for this cancel
                        // button, 0 for the other sheet buttons and 1 for alert buttons.
                        cancelButton.setOnClickListener(new StyleClickListener(this, cancelAction, 2));
                    } else {
                        com.bumptech.glide.d_2.x(cancelContainer).z(new ViewConfigurator(this, padding, 0));
                        // Without a cancel action the container is still added, with an empty
                        // background, because the content panel below is positioned against it.
                        ViewExtensions.setBackgroundTint(cancelContainer, UiColor.EMPTY_BACKGROUND);
                    }

                    com.bumptech.glide.d_2.x(contentContainer).z(new ViewConfigurator(cancelContainer, padding, 1));
                    ViewExtensions.setBackgroundTint(contentContainer, UiColor.PANEL_BACKGROUND.withAlpha(0.95));
                    ViewExtensions.wrapInHolder(contentContainer).setCornerRadius(cornerRadius);
                    // Holds the view the next element is placed under; the layout objects built
                    // below get this holder, and it is updated after each text block, separator
                    // and button.
                    ObjectRef previousView = new ObjectRef();
                    String info = this.message;
                    String alertTitle = this.title;
                    if (info != null || alertTitle != null) {
                        // A separate title label exists only when both texts are set; with only
                        // one set, that text goes into the single label below.
                        if (info != null && alertTitle != null) {
                            UILabel titleLabel = new UILabel(context);
                            ViewExtensions.addViewDetached(contentContainer, titleLabel);
                            com.bumptech.glide.d_2.x(titleLabel).z(new ConstraintBinder(2, contentContainer));
                            titleLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(13)), FontWeight.SEMI_BOLD));
                            titleLabel.setTextColor(UiColor.SHEET_TEXT);
                            titleLabel.setGravity(Gravity.CENTER);
                            titleLabel.setText(alertTitle);
                            titleLabel.setNumberOfLines(0);
                            previousView.element = titleLabel;
                        }

                        String text;
                        if (info != null) {
                            text = info;
                        } else {
                            // Only the title is set here, because the enclosing check rules out
                            // both being null.
                            text = alertTitle;
                        }

                        UILabel textLabel = new UILabel(context);
                        ViewExtensions.addViewDetached(contentContainer, textLabel);
                        com.bumptech.glide.d_2.x(textLabel).z(new ContinuationStep(8, previousView, contentContainer));
                        // A lone message gets the semi-bold weight; a lone title, or a message
                        // under a title, gets the regular weight. Example: title "Delete?" and
                        // message null gives the text "Delete?" in regular weight.
                        if (info != null && alertTitle == null) {
                            textLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(13)), FontWeight.SEMI_BOLD));
                        } else {
                            textLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(13)), FontWeight.REGULAR));
                        }

                        textLabel.setTextColor(UiColor.SHEET_TEXT);
                        textLabel.setGravity(Gravity.CENTER);
                        textLabel.setText(text);
                        textLabel.setNumberOfLines(0);
                        // The label is positioned through this holder, and the holder, not the
                        // label, becomes the anchor for the first separator.
                        UIView textHolder = new UIView(context);
                        ViewExtensions.addViewDetached(contentContainer, textHolder);
                        com.bumptech.glide.d_2.x(textHolder).z(new LabelLayoutApplier(textLabel, 0));
                        previousView.element = textHolder;
                    }

                    for (Object item : sheetActions) {
                        StyleBinding action = (StyleBinding) item;
                        // A separator is added only below an earlier element, so with no title and
                        // no message the first button has none.
                        if (previousView.element != null) {
                            View separator = new View(context);
                            ViewExtensions.ensureViewId(separator);
                            ViewExtensions.addViewDetached(contentContainer, separator);
                            com.bumptech.glide.d_2.x(separator).z(new ViewLayoutApplier(previousView, 0));
                            ViewExtensions.setBackgroundTint(separator, UiColor.SEPARATOR);
                            ViewExtensions.addViewDetached(contentContainer, separator);
                            previousView.element = separator;
                        }

                        UIButton actionButton = new UIButton(context, ThemeMode.custom);
                        ViewExtensions.addViewDetached(contentContainer, actionButton);
                        com.bumptech.glide.d_2.x(actionButton).z(new LayoutAndUploadHandler(previousView, contentContainer, margin, 0));
                        String actionTitle = action.text;
                        if (actionTitle != null) {
                            actionButton.setTitle(actionTitle);
                        }
                        // Read on every rebuild, which is how setActionEnabled takes effect.
                        actionButton.setEnabled(action.enabled);

                        actionButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.REGULAR));
                        // Destructive actions use the danger color; every other non-cancel style
                        // uses the action color.
                        actionButton.getTitleLabel().setTextColor(action.style == ContentHost.destructive ? dangerColor : typeColor);
                        actionButton.setOnClickListener(new StyleClickListener(this, action, 0));
                        previousView.element = actionButton;
                    }

                } else {
                    // Alerts use a 37dp gap where the sheet uses 7dp.
                    int padding = MathUtils.dpToPx(37);
                    ArrayList alertActions = new ArrayList();
                    for (Object item : this.actions) {
                        if (((StyleBinding) item).style != ContentHost.cancel) {
                            alertActions.add(item);
                        }
                    }

                    // The cancel action, at most one, gets the last button, below the others.
                    ArrayList cancelActions = new ArrayList();
                    for (Object item : this.actions) {
                        if (((StyleBinding) item).style == ContentHost.cancel) {
                            cancelActions.add(item);
                        }
                    }

                    if (cancelActions.size() > 1) {
                        throw new Exception("UIAlertController can only have one action with a style of UIAlertActionStyleCancel");
                    }
                    alertActions.addAll(cancelActions);

                    ConstraintLayout alertContainer = ViewUtils.createLayout(context);
                    ViewExtensions.addViewDetached(this.getAssetView(), alertContainer);
                    com.bumptech.glide.d_2.x(alertContainer).z(new DataEduReminderApplier(padding, 0));
                    ViewExtensions.setBackgroundTint(alertContainer, UiColor.PANEL_BACKGROUND.withAlpha(0.95));
                    ViewExtensions.wrapInHolder(alertContainer).setCornerRadius(cornerRadius);
                    ObjectRef lastView = new ObjectRef();
                    String title = this.title;
                    // The title is shown first, and the message, when set, goes below it.
                    if (title != null) {
                        // The title label sits inside a wrapper view, and the wrapper is what the
                        // message or the first separator is placed under.
                        UIView titleView = new UIView(context);
                        UILabel titleLabel = new UILabel(context);
                        ViewExtensions.addViewDetached(titleView, titleLabel);
                        ViewExtensions.addViewDetached(alertContainer, titleView);
                        com.bumptech.glide.d_2.x(titleView).z(new ConstraintBinder(3, alertContainer));
                        com.bumptech.glide.d_2.x(titleLabel).z(new ViewStyleAction(18));
                        titleLabel.setFont(new WeightedLabel(Float.valueOf(titleFontSize), FontWeight.SEMI_BOLD));
                        titleLabel.setTextColor(UiColor.ALERT_TITLE_TEXT);
                        titleLabel.setGravity(Gravity.CENTER);
                        titleLabel.setText(title);
                        lastView.element = titleView;
                    }

                    String info = this.message;
                    if (info != null) {
                        UILabel messageLabel = new UILabel(context);
                        ViewExtensions.addViewDetached(alertContainer, messageLabel);
                        // The message is chained to lastView, which holds the title wrapper when
                        // there is a title and is still empty otherwise.
                        com.bumptech.glide.d_2.x(messageLabel).z(new ContinuationStep(8, lastView, alertContainer));
                        messageLabel.setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(13)), FontWeight.REGULAR));
                        messageLabel.setTextColor(UiColor.ALERT_TITLE_TEXT);
                        messageLabel.setGravity(Gravity.CENTER);
                        messageLabel.setText(info);
                        messageLabel.setNumberOfLines(0);
                        UIView messageHolder = new UIView(context);
                        ViewExtensions.addViewDetached(alertContainer, messageHolder);
                        com.bumptech.glide.d_2.x(messageHolder).z(new LabelLayoutApplier(messageLabel, 0));
                        // The holder, not the label, is the anchor for the following separator, as
                        // in the sheet branch.
                        lastView.element = messageHolder;
                    }

                    for (Object item : alertActions) {
                        StyleBinding action = (StyleBinding) item;
                        // lastView starts null when there is no title or message, so the first
                        // button then has no separator above it.
                        if (lastView.element != null) {
                            View separator = new View(context);
                            ViewExtensions.ensureViewId(separator);
                            ViewExtensions.addViewDetached(alertContainer, separator);
                            com.bumptech.glide.d_2.x(separator).z(new ViewLayoutApplier(lastView, 1));
                            ViewExtensions.setBackgroundTint(separator, UiColor.SEPARATOR);
                            ViewExtensions.addViewDetached(alertContainer, separator);
                            lastView.element = separator;
                        }

                        UIButton actionButton = new UIButton(context, ThemeMode.custom);
                        ViewExtensions.addViewDetached(alertContainer, actionButton);
                        com.bumptech.glide.d_2.x(actionButton).z(new LayoutAndUploadHandler(lastView, alertContainer, margin, 1));
                        String actionTitle = action.text;
                        if (actionTitle != null) {
                            actionButton.setTitle(actionTitle);
                        }
                        actionButton.setEnabled(action.enabled);

                        actionButton.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.REGULAR));
                        actionButton.getTitleLabel().setTextColor(action.style == ContentHost.destructive ? dangerColor : typeColor);
                        // Every alert button, including the cancel one appended last, gets
                        // listener kind 1.
                        actionButton.setOnClickListener(new StyleClickListener(this, action, 1));
                        lastView.element = actionButton;
                    }

                }
            }
        } catch (Throwable thrown) {
            // Every failure, including the checked Exception for more than one cancel action,
            // propagates unchanged; the throw keyword only tells the compiler that this path ends,
            // because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the original Throwable is thrown
        // as it is, and because T is inferred as RuntimeException at the call site, no throws
        // clause is needed.
        throw (T) thrown;
    }
}
