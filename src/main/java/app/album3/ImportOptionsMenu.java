/*
 * ConstraintLayout holding a floating import button and a column of five option buttons
 * (recording, photos, camera, camera video, new album) over a blur overlay. The constructor builds
 * every view, gives each option button its starting constraints and hides it. animateButtons
 * remakes each button's constraints from a row counter and animates the change, while
 * updateButtonVisibility shows the first buttons after 25 ms. collapse drives both through
 * ImportAnimationStep. recordVideo and showCreateAlbumDialog reach the host fragment through the
 * weakly held ImportMenuDelegate.
 */
package app.album3;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.CameraHelper;

import app.editor2.CoverTransitionListener;
import app.editor2.ViewUtils;

import app.gesture.TouchHandler;

import app.passcode.PasscodeCallback;

import app.ui.TransitionFragment;
import app.ui.VoiceRecordFragment;

import app.ui2.BlurView;
import app.ui2.Spacing;
import app.ui2.StyleHolder;
import app.ui2.TextInputDialog;
import app.ui2.ToolbarFragment;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.StringUtils;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.vault2.VaultAlbum;

import albumview.MakerStyler;

import kotlin.jvm.functions.Function0;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.MiscUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.dynamicanimation.animation.SpringAnimation;

import permissions.PermissionChecks;

import kotlin.ranges.RangesKt;

import kotlin.ranges.IntProgression;

public final class ImportOptionsMenu extends ConstraintLayout {
    /** Read by its callbacks only to load the class. */
    public static final int stability = 0;
    /**
     * Zero; used as the first index of the button loops, as mode 0 for the import button's
     * ImportButtonsLayoutAction, and as the row counter for a full collapse.
     */
    public static final int defaultIndex = 0;
    public final VaultAlbum album;
    /**
     * Cleared by collapse and by each option action; it is set only through setExpanded.
     */
    public boolean expanded;
    public final CameraHelper cameraHelper;
    public final AlbumLauncher importHelper;
    /**
     * Weak, so the menu does not keep its delegate alive; getDelegate returns null once the
     * referent is collected.
     */
    public WeakReference<ImportMenuDelegate> delegateRef;
    /**
     * Vertical distance between option rows; row i sits i × 57 above getBottomMargin.
     */
    public final float lineHeight;
    /**
     * Set in the constructor to button 0's icon width, and used as each button's height in
     * ButtonOffsetAction.
     */
    public float buttonHeight;
    public float importButtonBottomMargin;
    public final float importButtonSize;
    public final float rightMargin;
    /**
     * The order fixes the row order: index 0, the recording button, takes the lowest row, and
     * index 4, the album button, takes the highest.
     */
    public List<TitledIconButton> buttons;
    /**
     * The button whose title has the most characters; it is pinned to the right, and all the
     * others align their left edges to it.
     */
    public TitledIconButton maxWidthButton;
    /**
     * Holds button 0's collapsed width once the constructor loops finish; half of it is
     * getButtonRightOffset.
     */
    public float collapsedWidth;
    public BlurView blurView;
    public ConstraintLayout importButtonBackground;
    /**
     * 0.05 s becomes 50 ms, used both for the ChangeBounds duration and for the delay between
     * ImportAnimationStep visibility steps.
     */
    public final double durationSeconds;
    public boolean shouldShowImportButton;
    public UIButton importButton;
    /**
     * Empty view whose edges are set by MakerStyler(4); it is the bottom and right reference for
     * the import button and the option stack.
     */
    public final View safeAreaGuide;
    public TitledIconButton albumButton;
    public TitledIconButton cameraVideoButton;
    public TitledIconButton cameraButton;
    public TitledIconButton photosButton;
    public TitledIconButton recordingButton;

    public ImportOptionsMenu(final Context context, final AlbumLauncher sysAlbumImportHelper,
                             final CameraHelper cameraHelper,
                             final boolean shouldShowImportButton,
                             final VaultAlbum vaultAlbum) {
        super(context);
        this.blurView = new BlurView(context, new StyleHolder(Spacing.MEDIUM));
        this.importButtonBackground = ViewUtils.createLayout(context);
        this.importButton = new UIButton(context, ThemeMode.custom);
        View view = new View(context);
        ViewExtensions.ensureViewId(view);
        this.safeAreaGuide = view;
        this.albumButton = new TitledIconButton(context,
                new CroppedBitmap(R.drawable.importoptionalbum),
                CommonUtilKt.toSafeString("Create New Album", "Create New Album"));
        this.cameraVideoButton = new TitledIconButton(context,
                new CroppedBitmap(R.drawable.importoptioncameravideo),
                Localizer.localize("Record Video"));
        this.cameraButton = new TitledIconButton(context,
                new CroppedBitmap(R.drawable.importoptioncamera), Localizer.localize("Take Photo"));
        this.photosButton = new TitledIconButton(context,
                new CroppedBitmap(R.drawable.importoptionphotos),
                CommonUtilKt.toSafeString("Import Photos & Videos", "Import Photos & Videos"));
        this.recordingButton = new TitledIconButton(context,
                new CroppedBitmap(R.drawable.importoptionrecord), Localizer.localize("Recording"));
        this.lineHeight = 57.0f;
        this.durationSeconds = 0.05;
        this.importButtonBottomMargin = 16.0f;
        this.importButtonSize = 50.0f;
        this.rightMargin = 20.0f;
        this.buttons = CollectionsKt.listOf(
                new TitledIconButton[]{this.recordingButton, this.photosButton,
                        this.cameraButton, this.cameraVideoButton, this.albumButton});
        this.shouldShowImportButton = true;
        ViewExtensions.ensureViewId(this);
        setClipChildren(false);
        ViewExtensions.addViewDetached(this, this.safeAreaGuide);
        MiscUtils.createEdgeAnchors(this.safeAreaGuide).makeConstraints(new MakerStyler(4));
        this.buttons = CollectionsKt.listOf(
                new TitledIconButton[]{this.recordingButton, this.photosButton,
                        this.cameraButton, this.cameraVideoButton, this.albumButton});
        this.shouldShowImportButton = shouldShowImportButton;
        this.importHelper = sysAlbumImportHelper;
        this.cameraHelper = cameraHelper;
        // Both helpers are pointed at this album before the click listeners below are attached.
        cameraHelper.album = vaultAlbum;
        sysAlbumImportHelper.mediaFilter = vaultAlbum;
        this.album = vaultAlbum;
        this.blurView.setBackgroundColor(
                Localizer.dimColor().withAlpha(Double.valueOf(0.5d)).resolve());
        // The mode numbers select the action in OptionClickListener: 0 is the album dialog, 1 a
        // photo, 2 video capture, 3 gallery import and 4 recording.
        this.albumButton.setOnClickListener(new OptionClickListener(this, 0));
        this.cameraButton.setOnClickListener(new OptionClickListener(this, 1));
        this.cameraVideoButton.setOnClickListener(new OptionClickListener(this, 2));
        this.photosButton.setOnClickListener(new OptionClickListener(this, 3));
        this.recordingButton.setOnClickListener(new OptionClickListener(this, 4));
        ViewExtensions.addViewDetached(this, this.blurView);
        // Button 0 is the starting candidate for maxWidthButton; a null title counts as length 0.
        String firstTitle = this.buttons.get(defaultIndex).getTitle();
        int maxTitleLength = firstTitle != null ? firstTitle.length() : 0;
        this.maxWidthButton = (TitledIconButton) this.buttons.get(defaultIndex);
        // reversed(0 until 5) walks the indexes 4, 3, 2, 1, 0, so the album button is added first
        // and the recording button last.
        IntProgression addRange =
                RangesKt.reversed(RangesKt.until(defaultIndex, this.buttons.size()));
        int index = addRange.getFirst();
        int last = addRange.getLast();
        int step = addRange.getStep();
        // Standard empty-progression test; with the five buttons assigned above the range is never
        // empty, so the loop body runs.
        if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
            // Empty body
        } else {
            while (true) {
                TitledIconButton titledIconButton = (TitledIconButton) this.buttons.get(index);
                ViewExtensions.addViewDetached(this, titledIconButton);
                // Overwritten on every pass, so after the loop both fields hold button 0's values.
                this.collapsedWidth = titledIconButton.getCollapsedWidth();
                this.buttonHeight = titledIconButton.getIconWidth();
                String title = ((TitledIconButton) this.buttons.get(index)).getTitle();
                int titleLength = title != null ? title.length() : 0;
                // The strict comparison keeps the earlier candidate on a tie, and it counts
                // characters, not drawn width. Example: titles of lengths 9, 22, 10, 22, 16 by
                // index are visited as 16, 22, 10, 22, 9, so button 3 wins.
                if (titleLength > maxTitleLength) {
                    String title2 = ((TitledIconButton) this.buttons.get(
                            index)).getTitle();
                    // Cannot be null here: a null title counts as 0, and 0 is never more than the
                    // running maximum.
                    maxTitleLength = title2.length();
                    this.maxWidthButton = (TitledIconButton) this.buttons.get(index);
                }
                if (index == last) {
                    break;
                } else {
                    index += step;
                }
            }
        }
        IntProgression hideRange =
                RangesKt.reversed(RangesKt.until(defaultIndex, this.buttons.size()));
        int hideIndex = hideRange.getFirst();
        int hideLast = hideRange.getLast();
        int hideStep = hideRange.getStep();
        if ((hideStep <= 0 || hideIndex > hideLast) && (hideStep >= 0 || hideLast > hideIndex)) {
            // Empty body
        } else {
            while (true) {
                TitledIconButton titledIconButton2 = (TitledIconButton) this.buttons.get(hideIndex);
                // Every option button starts hidden and stacked in the resting place given by
                // ImportButtonsLayoutAction mode 1.
                ViewExtensions.setInvisible(titledIconButton2, true);
                MiscUtils.createEdgeAnchors(titledIconButton2).makeConstraints(
                        new ImportButtonsLayoutAction(this, 1));
                this.collapsedWidth = titledIconButton2.getCollapsedWidth();
                if (hideIndex == hideLast) {
                    break;
                } else {
                    hideIndex += hideStep;
                }
            }
        }
        ViewExtensions.addViewDetached(this, this.importButton);
        // The tinted background sits inside the import button, and bringToFront keeps the button's
        // image view above it.
        ViewExtensions.addViewDetached(this.importButton, this.importButtonBackground);
        UIButton uIButton = this.importButton;
        ViewExtensions.bringToFront(uIButton, uIButton.getImageView());
        MiscUtils.createEdgeAnchors(this.blurView).makeConstraints(new MakerStyler(9));
        // The overlay starts transparent and non-clickable; step 2 and step 19 of
        // ImportAnimationStep return it to this state.
        this.blurView.setAlpha(0.0f);
        ViewExtensions.setClickableAndFocusable(this.blurView, false);
        this.importButton.setElevation(6.0f);
        MiscUtils.createEdgeAnchors(this.importButton)
                .makeConstraints(new ImportButtonsLayoutAction(this, defaultIndex));
        MiscUtils.createEdgeAnchors(this.importButton.getImageView()).remakeConstraints(
                new MakerStyler(5));
        MiscUtils.createEdgeAnchors(this.importButtonBackground).makeConstraints(new MakerStyler(8));
        ViewExtensions.setBackgroundTint(this.importButtonBackground,
                new UiColor(Float.valueOf(0.0f), Float.valueOf(0.6039216f),
                        Float.valueOf(0.9647059f), Float.valueOf(1.0f)));
        // A radius of 25 is half the 50-unit importButtonSize, which rounds the square background
        // and button into circles.
        ViewExtensions.wrapInHolder(this.importButtonBackground).setCornerRadius(25.0f);
        ViewUtils.setImageFromId(R.drawable.importplus, this.importButton);
        this.importButton.setOnTouchListener(new TouchHandler(4, this));
        ViewExtensions.wrapInHolder(this.importButton).setCornerRadius(25.0f);
        this.importButton.setTintColor(UiColor.iconTint);
        // When the import button is not to be shown, both it and its background are hidden;
        // collapse repeats this check.
        if (!this.shouldShowImportButton) {
            ViewExtensions.setInvisible(this.importButton, true);
            ViewExtensions.setInvisible(this.importButtonBackground, true);
        }
    }

    public final VaultAlbum getAlbum() {
        return this.album;
    }

    public final TitledIconButton getAlbumButton() {
        return this.albumButton;
    }

    public final BlurView getBlurView() {
        return this.blurView;
    }

    /**
     * 16 + 80 = 96 by default, so the option stack starts 80 above the import button's bottom
     * margin.
     */
    public final float getBottomMargin() {
        return this.importButtonBottomMargin + 80.0f;
    }

    public final float getButtonHeight() {
        return this.buttonHeight;
    }

    /**
     * A collapsedWidth of 40 gives 20, the inset of the widest button's end that
     * ButtonOffsetAction and ImportButtonsLayoutAction use.
     */
    public final float getButtonRightOffset() {
        return this.collapsedWidth / 2.0f;
    }

    public final List<TitledIconButton> getButtons() {
        return this.buttons;
    }

    public final TitledIconButton getCameraButton() {
        return this.cameraButton;
    }

    public final CameraHelper getCameraHelper() {
        return this.cameraHelper;
    }

    public final TitledIconButton getCameraVideoButton() {
        return this.cameraVideoButton;
    }

    public final float getCollapsedWidth() {
        return this.collapsedWidth;
    }

    public final double getDelay() {
        return 0.0d;
    }

    /**
     * Null when no delegate has been set or when the weakly held delegate has been collected;
     * recordVideo and showCreateAlbumDialog then skip their work.
     */
    public final ImportMenuDelegate getDelegate() {
        WeakReference<ImportMenuDelegate> weakReference = this.delegateRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final double getDuration() {
        return this.durationSeconds;
    }

    public final UIButton getImportButton() {
        return this.importButton;
    }

    public final ConstraintLayout getImportButtonBackgroundView() {
        return this.importButtonBackground;
    }

    public final float getImportButtonBottomMargin() {
        return this.importButtonBottomMargin;
    }

    public final float getImportButtonSize() {
        return this.importButtonSize;
    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    public final TitledIconButton getMaxWidthButton() {
        return this.maxWidthButton;
    }

    public final TitledIconButton getPhotosButton() {
        return this.photosButton;
    }

    public final TitledIconButton getRecordingButton() {
        return this.recordingButton;
    }

    public final float getRightMargin() {
        return this.rightMargin;
    }

    public final View getSafeAreaLayoutGuide() {
        return this.safeAreaGuide;
    }

    public final boolean getShouldShowImportButton() {
        return this.shouldShowImportButton;
    }

    public final AlbumLauncher getSysAlbumImportHelper() {
        return this.importHelper;
    }

    public final WeakReference<ImportMenuDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final void setAlbumButton(TitledIconButton titledIconButton) {
        this.albumButton = titledIconButton;
    }

    public final void setBlurView(BlurView blurView) {
        this.blurView = blurView;
    }

    public final void setBluredView(View view) {
        this.blurView.setBlurredView(view);
    }

    public final void setBottomMargin(float f) {
        // Derived from importButtonBottomMargin; nothing to store.
    }

    public final void setButtonHeight(float f) {
        this.buttonHeight = f;
    }

    public final void setButtonRightOffset(float f) {
        // Derived from collapsedWidth; nothing to store.
    }

    public final void setButtons(List<TitledIconButton> list) {
        this.buttons = list;
    }

    public final void setCameraButton(TitledIconButton titledIconButton) {
        this.cameraButton = titledIconButton;
    }

    public final void setCameraVideoButton(TitledIconButton titledIconButton) {
        this.cameraVideoButton = titledIconButton;
    }

    public final void setCollapsedWidth(float f) {
        this.collapsedWidth = f;
    }

    /**
     * The launcher gets its own weak reference to the same delegate; set_delegate replaces only
     * the menu's reference.
     */
    public final void setDelegate(final ImportMenuDelegate importMenuDelegate) {
        this.delegateRef = new WeakReference<>(importMenuDelegate);
        AlbumLauncher albumLauncher = this.importHelper;
        albumLauncher.callbackRef = new WeakReference<>(importMenuDelegate);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setImportButton(UIButton uIButton) {
        this.importButton = uIButton;
    }

    public final void setImportButtonBackgroundView(
            ConstraintLayout constraintLayout) {
        this.importButtonBackground = constraintLayout;
    }

    public final void setImportButtonBottomMargin(float f) {
        this.importButtonBottomMargin = f;
    }

    public final void setMaxWidthButton(TitledIconButton titledIconButton) {
        this.maxWidthButton = titledIconButton;
    }

    public final void setPhotosButton(TitledIconButton titledIconButton) {
        this.photosButton = titledIconButton;
    }

    public final void setRecordingButton(TitledIconButton titledIconButton) {
        this.recordingButton = titledIconButton;
    }

    public final void setShouldShowImportButton(boolean show) {
        this.shouldShowImportButton = show;
    }

    public final void set_delegate(
            WeakReference<ImportMenuDelegate> weakReference) {
        this.delegateRef = weakReference;
    }

    /**
     * Remakes every button's constraints from counter, the number of rows in use. A counter of 0
     * or less uses ConstraintBlock 16 for all buttons; otherwise buttons below counter get their
     * own rows and the rest share row counter − 1. Example: counter 2 puts button 0 at -96 and
     * button 1 at -153, and buttons 2 to 4 also at -153.
     */
    public final void animateButtons(int counter, boolean animated, final Function0 completion) {
        int count = CommonUtilKt.sizeOfList(this.buttons);
        for (int i = 0; i < count; i++) {
            final TitledIconButton titledIconButton = (TitledIconButton) this.buttons.get(i);
            if (counter <= 0) {
                MiscUtils.createEdgeAnchors(titledIconButton)
                        .remakeConstraints(new ConstraintBlock(16, this, titledIconButton));
            } else if (i < counter) {
                MiscUtils.createEdgeAnchors(titledIconButton)
                        .remakeConstraints(new ButtonOffsetAction(this, i, titledIconButton, 0));
            } else {
                MiscUtils.createEdgeAnchors(titledIconButton)
                        .remakeConstraints(new ButtonOffsetAction(this, counter, titledIconButton, 1));
            }
        }
        if (animated) {
            // ChangeBounds lasts durationSeconds × 1000 = 50 ms and animates the buttons' moves to
            // the newly remade constraints.
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration((long) (this.durationSeconds * 1000));
            changeBounds.addListener(new CoverTransitionListener(1, completion));
            TransitionManager.beginDelayedTransition(this, changeBounds);
        } else {
            // With animated set to false, the completion runs here, once. With animated set to
            // true, it runs once, when the transition ends.
            completion.invoke();
        }
    }

    /**
     * Closes the menu. The animated path springs the import button's rotation back to 0 and its
     * background to full alpha, shows four buttons, then starts the falling visibility and row
     * sequences of ImportAnimationStep at 50 ms and 100 ms. The plain path sets the same values at
     * once, hides all buttons after 25 ms, and remakes all constraints, hiding the blur in the
     * completion.
     */
    public final void collapse(boolean animated) {
        this.expanded = false;
        if (!this.shouldShowImportButton) {
            ViewExtensions.setInvisible(this.importButton, true);
            ViewExtensions.setInvisible(this.importButtonBackground, true);
        }
        MiscUtils.createEdgeAnchors(this.importButtonBackground)
                .updateConstraints(new MakerStyler(6));
        if (animated) {
            this.importButton.setElevation(6.0f);
            this.importButton.setTintColor(UiColor.iconTint);
            new SpringAnimation(this.importButton, SpringAnimation.ROTATION, 0.0f).start();
            new SpringAnimation(this.importButtonBackground, SpringAnimation.ALPHA, 1.0f).start();
            // Buttons 0 to 3 are shown and button 4 hidden; this is the first value of the falling
            // visibility sequence 4, 3, 2, 1, 0.
            updateButtonVisibility(4);
            ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
            app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(),
                    (long) (this.durationSeconds * 1000),
                    new ImportAnimationStep(this, 0));
            // The row sequence starts 100 ms in, 50 ms after the visibility sequence.
            app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 100L,
                    new ImportAnimationStep(this, 1));
            return;
        }
        this.importButton.setElevation(6.0f);
        this.importButton.setRotation(0.0f);
        this.importButton.setTintColor(UiColor.iconTint);
        this.importButtonBackground.setAlpha(1.0f);
        int count = CommonUtilKt.sizeOfList(this.buttons);
        if (defaultIndex < count) {
            // Each hide runs 25 ms later, after animateButtons below has already remade the
            // constraints.
            for (int i = defaultIndex; i < count; i++) {
                TitledIconButton titledIconButton = this.buttons.get(i);
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 25L,
                        new ButtonVisibilityAction(titledIconButton, 1));
            }
        }
        // Counter 0 with animated false gives all buttons ConstraintBlock 16 and runs step 2 at
        // once, hiding the blur.
        animateButtons(defaultIndex, false, new ImportAnimationStep(this, 2));
    }

    /**
     * Collapses without animation, then checks media permissions through the launcher's host
     * fragment. If any needed permission is still denied after the unsupported ones are removed,
     * it requests them with a message; otherwise it opens the system album.
     */
    public final void importFromGallery() {
        this.expanded = false;
        collapse(false);
        AlbumLauncher albumLauncher = this.importHelper;
        ToolbarFragment toolbarFragment = albumLauncher.host;
        ArrayList deniedPermissions = PermissionChecks.deniedPermissions(toolbarFragment, app.util.StringUtils.permissions);
        CommonUtilKt.removeUnsupportedPermissions(deniedPermissions);
        if (!deniedPermissions.isEmpty()) {
            ((PasscodeCallback) toolbarFragment).onPasscodeResult(false);
            CommonUtilKt.launchPermissionRequest(
                    albumLauncher.albumLauncher, app.util.StringUtils.permissions,
                    Localizer.localize(
                            "PV requires access to media permissions to import media files to PV"),
                    toolbarFragment);
        } else {
            albumLauncher.launchSystemAlbum();
        }
    }

    /** The album screen's gallery button (FragmentActionFunction 1). */
    public final void selectFromGallery() {
        importFromGallery();
    }

    /**
     * Collapses, then presents a VoiceRecordFragment for this album over the delegate's host with
     * the navigation bar hidden; with no delegate, only the collapse happens.
     */
    public final void recordVideo() {
        this.expanded = false;
        collapse(false);
        ImportMenuDelegate delegate = getDelegate();
        if (delegate != null) {
            TransitionFragment host = delegate.hostFragment();
            ToolbarFragment recordFragment = new VoiceRecordFragment(this.album);
            recordFragment.initialNavBarVisible = false;
            TransitionFragment.present(host, recordFragment, null, null, null, 60);
        }
    }

    /**
     * Collapses, then shows a text input dialog for a new album name on the delegate's host. The
     * result goes to ConstraintBlock 15, built with this menu and the delegate. With no delegate,
     * only the collapse happens.
     */
    public final void showCreateAlbumDialog() {
        this.expanded = false;
        collapse(false);
        ImportMenuDelegate delegate = getDelegate();
        if (delegate != null) {
            TransitionFragment host = delegate.hostFragment();
            new TextInputDialog(Localizer.localize("Create New Album"),
                    Localizer.localize("Album Name"), null, 4)
                    .show(host, null,
                            new ConstraintBlock(15, this, delegate));
        }
    }

    /**
     * Schedules each button's show or hide 25 ms out: indexes below counter are shown and the rest
     * hidden. Counter 2 shows recording and photos and hides the other three; 0 hides all, and 5
     * or more shows all.
     */
    public final void updateButtonVisibility(final int counter) {
        int size = this.buttons.size();
        for (int i = 0; i < size; i++) {
            TitledIconButton titledIconButton = this.buttons.get(i);
            if (i < counter) {
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 25L,
                        new ButtonVisibilityAction(
                                titledIconButton, 0));
            } else {
                ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 25L,
                        new ButtonVisibilityAction(
                                titledIconButton, 1));
            }
        }
    }
}
