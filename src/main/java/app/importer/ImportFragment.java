/*
 * Import sheet that previews picked images, lets the user choose a target album and starts the
 * import. onContentViewCreated builds the whole view tree in code, sizes each element from
 * PVApplication.screenScale and hands the argument URIs to ImageUriLoadTask on a background
 * dispatcher. The result view holds the progress bar, success icon and label, and the container
 * view holds the title, album button, three stacked image cards and the Cancel and Add buttons.
 * View fields stay null until that method runs, and each getter throws for an unset one. A Boolean
 * from the sync or move-skip step sets deleteAfterImport and opens the album picker, while
 * startImport and importFiles both launch a TaskContinuation built from the fragment and the
 * callback, each on a different dispatcher.
 */
package app.importer;

import app.ui.OrientationMode;
import app.ui.TaskContinuation;
import app.ui.TransitionFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.vault.TaskCoroutine;

import app.passcode.PasscodeCallback;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;

import app.vault2.VaultAlbum;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiScope;
import app.ui3.ScrollDirection;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.editor2.ConstraintLayoutUpdater;
import app.editor2.ViewUtils;

import kotlin.text.StringsKt;

import app.utils.MetadataReader;

import renralix.RenraLixFragment;

import com.bumptech.glide.AppContext;
import com.bumptech.glide.MiscUtils;

import kotlin.math.MathKt;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class ImportFragment extends ToolbarFragment implements PasscodeCallback {
    public static final int INITIAL_STATE;
    /** INITIAL_STATE under the name the share flow reads (a static touch of this class). */
    public static final int DEFAULT_MODE = 0;
    /**
     * Target album for the import. While it is null, updateAlbumButtonTitle shows the localized
     * "Default Album" name instead of a path.
     */
    public VaultAlbum albumNode;
    public UIButton albumButton;

    /**
     * These view fields stay null until onContentViewCreated assigns them. Any read before that
     * goes through a getter or an inline null check that throws
     * UninitializedPropertyAccessException.
     */
    public UIImageView imageView1;
    public UIImageView imageView2;
    public UIImageView imageView3;
    public CardView imageView1Container;
    public CardView imageView2Container;
    public CardView imageView3Container;
    public ConstraintLayout resultView;
    public UIImageView disclosureIcon;

    public UILabel titleLabel;
    public UIButton cancelButton;
    public UIButton addButton;
    public ProgressBar activityIndicator;
    public UIImageView resultIcon;
    public UILabel resultLabel;
    public ConstraintLayout containerView;
    public ConstraintLayout imageViewContainer;

    /**
     * Items waiting to be imported; startImport counts a null list as zero.
     */
    public ArrayList pendingItems;

    public Context context;
    /** The same context, under the name the import task reads. */
    public Context selfContext;
    public int state;
    /**
     * File count shown in the album button title. Exactly 1 selects the singular text, and every
     * other value, 0 included, selects the plural text.
     */
    public int fileCount;
    public int albumIndex = -1;
    /**
     * Comes from the Boolean that a SyncStatus or MoveSkipAction result carries, and is copied
     * into the album picker each time showAlbumPicker runs.
     */
    public boolean deleteAfterImport;
    /**
     * Written only by onPasscodeResult and returned unchanged by isLocked; it is false until the
     * first callback.
     */
    public boolean cancelable;
    /**
     * ImagePreviewJob variant 1 maps entries 0, 1 and 2 to imageView1, imageView2 and imageView3,
     * and ignores any further entries.
     */
    public final ArrayList previewImages = new ArrayList<>();

    static {
        INITIAL_STATE = 0;
        // Colour instances created at class load; the results are not kept.
        new UiColor(Double.valueOf(0.28627450980392155d), Double.valueOf(0.6039215686274509d), Double.valueOf(0.9529411764705882d), 1);
        Double gray = Double.valueOf(0.19607843137254902d);
        new UiColor(gray, gray, gray, 1);
    }

    public ImportFragment(ArrayList uris) {
        // Building the array with toArray(new Parcelable[0]) requires every element of uris to be
        // Parcelable, or ArrayStoreException is thrown. An empty list still yields a non-null
        // arguments bundle, so onContentViewCreated passes it to ImageUriLoadTask instead of
        // taking its missing-bundle path.
        Bundle args = new Bundle();
        args.putParcelableArray("ARG_PARAM_IMAGE_URIS", (Parcelable[]) uris.toArray(new Parcelable[0]));
        setArguments(args);
    }

    /**
     * Like every getter here, this returns the field only after onContentViewCreated has set it,
     * and throws UninitializedPropertyAccessException before that.
     */
    public final CardView getImageView1Container() {
        CardView cardView = imageView1Container;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageView1Container");
        throw null;
    }

    public final CardView getImageView2Container() {
        CardView cardView = imageView2Container;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageView2Container");
        throw null;
    }

    public final ConstraintLayout getImageViewContainer() {
        ConstraintLayout constraintLayout = imageViewContainer;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageViewContainer");
        throw null;
    }

    public final UIImageView getResultIcon() {
        UIImageView imageView = resultIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resultIcon");
        throw null;
    }

    public final UILabel getResultLabel() {
        UILabel label = resultLabel;
        if (label != null) {
            return label;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
        throw null;
    }

    public final ConstraintLayout getResultView() {
        ConstraintLayout constraintLayout = resultView;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resultView");
        throw null;
    }

    public final UILabel getTitleLabel2() {
        UILabel label = titleLabel;
        if (label != null) {
            return label;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
        throw null;
    }

    @Override
    public final void onPasscodeResult(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Acts only on results from SyncStatus or MoveSkipAction that carry a non-null payload;
     * anything else leaves the fragment unchanged.
     */
    @Override
    public final void onFragmentResult(String fragmentClassName, Serializable serializable, Serializable serializable2) {
        Intrinsics.checkNotNullParameter(fragmentClassName, "fragmentClassName");
        if ((fragmentClassName.equals(SyncStatus.class.getName()) || fragmentClassName.equals(MoveSkipAction.class.getName())) && serializable != null) {
            // The payload must be a Boolean, or this cast throws ClassCastException. Setting the
            // field before launching the job is what lets showAlbumPicker copy the new value into
            // the picker.
            this.deleteAfterImport = ((Boolean) serializable).booleanValue();
            ThreadLocal current = BlockingDispatcher.current;
            UiScope.async(new UiScope(), new ImagePreviewJob(this, null, 0));
        }
    }

    /**
     * Passes the pendingItems count, 0 when the list is null, to a TaskCoroutine on UiScope. It
     * then hands the fragment and callback to a TaskContinuation on BlockingDispatcher.background.
     */
    public final void startImport(MakerSetupAction callback) {
        ArrayList items = pendingItems;
        int count = items != null ? items.size() : 0;
        ThreadLocal current = BlockingDispatcher.current;
        UiScope.async(new UiScope(), new TaskCoroutine(count, this, null, 4));
        BlockingDispatcher.async(BlockingDispatcher.background, new TaskContinuation(this, callback, null, 28));
    }

    public final void showAlbumPicker() {
        RenraLixFragment picker = new RenraLixFragment(Localizer.localize("Import To"), false, new HashSet(), null, 10);
        // The picker gets the value deleteAfterImport holds right now, which is why
        // onFragmentResult assigns it before scheduling this call.
        picker.deleteAfterImport = deleteAfterImport;
        picker.optionEnabled = false;
        // MakerSetupAction variant 2 is registered as the listener for the presented picker.
        TransitionFragment.presentWithListener(this, picker, new MakerSetupAction(this, 2));
    }

    // Album button title: the file count and the album path are drawn in the accent colour.
    public final void updateAlbumButtonTitle() {
        // The whole-string span and the highlighted spans all use this one size: 14 scaled by
        // screenScale, which is 28 at scale 2 before roundWithRule.
        float fontSize = CommonUtilKt.roundWithRule(14 * PVApplication.screenScale, ScrollDirection.up);
        String albumPath = Localizer.localize("Default Album");
        VaultAlbum album = albumNode;
        if (album != null) {
            // Walks from the chosen album up through parent() until it reaches null, inserting
            // each name at the front. A child B under A gives [A, B] and the path "A/B"; the -1
            // limit joins every name without truncation.
            ArrayList names = new ArrayList<>();
            for (; album != null; album = album.parent()) {
                names.add(0, album.name);
            }
            if (!names.isEmpty()) {
                albumPath = CollectionsKt.joinToString(names, "/", "", "", -1, "...", null);
            }
        }
        SpannableString title;
        if (fileCount == 1) {
            String text = String.format(Localizer.localize("Add 1 file to xxx"), Arrays.copyOf(new Object[]{albumPath}, 1));
            title = new SpannableString(text);
            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(MathKt.roundToInt(fontSize));
            AbsoluteSizeSpan albumSize = new AbsoluteSizeSpan(MathKt.roundToInt(fontSize));
            ForegroundColorSpan textColor = new ForegroundColorSpan(UiColor.LABEL.toArgb());
            ForegroundColorSpan albumColor = new ForegroundColorSpan(Localizer.getColor(R.color.colorAccent).toArgb());
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The label colour covers the whole text
            // first, and the accent span is laid on top of the last albumPath.length() characters.
            // This relies on the localized template ending with the album path; otherwise the
            // accent lands on the wrong characters.
            title.setSpan(textSize, 0, text.length(), 17);
            title.setSpan(textColor, 0, text.length(), 17);
            // If the formatted text were "Add 1 file to A/B", which is 17 characters, the
            // 3-character path would span from 14 to 17.
            title.setSpan(albumSize, text.length() - albumPath.length(), text.length(), 17);
            title.setSpan(albumColor, text.length() - albumPath.length(), text.length(), 17);
        } else {
            String text = String.format(Localizer.localize("Add xxx files to xxx"),
                    Arrays.copyOf(new Object[]{String.valueOf(fileCount), albumPath}, 2));
            title = new SpannableString(text);
            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(MathKt.roundToInt(fontSize));
            AbsoluteSizeSpan albumSize = new AbsoluteSizeSpan(MathKt.roundToInt(fontSize));
            AbsoluteSizeSpan countSize = new AbsoluteSizeSpan(MathKt.roundToInt(fontSize));
            ForegroundColorSpan textColor = new ForegroundColorSpan(UiColor.LABEL.toArgb());
            ForegroundColorSpan albumColor = new ForegroundColorSpan(Localizer.getColor(R.color.colorAccent).toArgb());
            ForegroundColorSpan countColor = new ForegroundColorSpan(Localizer.getColor(R.color.colorAccent).toArgb());
            title.setSpan(textSize, 0, text.length(), 17);
            title.setSpan(textColor, 0, text.length(), 17);
            title.setSpan(albumSize, text.length() - albumPath.length(), text.length(), 17);
            title.setSpan(albumColor, text.length() - albumPath.length(), text.length(), 17);
            // The count's start is the index of the first "%s" in the unformatted template. That
            // index holds because formatting leaves the text before it unchanged: with "Add %s
            // files to %s" and 12 files, countStart is 4 and the digits sit at 4 and 5. The
            // template must contain "%s", or indexOf returns -1 and setSpan rejects the range.
            int countStart = StringsKt.indexOf(Localizer.localize("Add xxx files to xxx"), "%s", 0, false);
            // The end of the count's range comes from ViewUtils.endOfNumber given the count and
            // its start, so the size and accent spans here are limited to that range.
            title.setSpan(countSize, countStart, ViewUtils.endOfNumber(fileCount, countStart), 17);
            title.setSpan(countColor, countStart, ViewUtils.endOfNumber(fileCount, countStart), 17);
        }
        getAlbumButton().setTitle(title);
    }

    /**
     * Runs in three phases that must stay in this order: create every view, attach each to its
     * parent, then constrain, style and load. The getters used in the later phases throw if the
     * first phase has not assigned their field.
     */
    @Override
    public final void onContentViewCreated(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        this.context = context;
        this.selfContext = context;
        this.resultView = ViewUtils.createLayout(context);
        this.resultIcon = new UIImageView(context, new CroppedBitmap(R.drawable.ic_success));
        // The horizontal style gives a bar, and the setMax(100) call further down puts its
        // progress on a 0 to 100 scale.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // ensureViewId gives the view an id, which ConstraintLayout needs in order to place
        // constrained children.
        ViewExtensions.ensureViewId(progressBar);
        this.activityIndicator = progressBar;
        this.resultLabel = new UILabel(context);
        this.containerView = ViewUtils.createLayout(context);
        this.titleLabel = new UILabel(context);
        this.albumButton = new UIButton(context, ThemeMode.custom);
        UIImageView disclosureView = new UIImageView(context, new CroppedBitmap(R.drawable.ic_disclosure));
        this.disclosureIcon = disclosureView;
        disclosureView.setTintColor(UiColor.ICON_TINT);
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(constraintLayout);
        this.imageViewContainer = constraintLayout;
        this.imageView1 = new UIImageView(context);
        CardView cardView = new CardView(context, null);
        ViewExtensions.ensureViewId(cardView);
        this.imageView1Container = cardView;
        this.imageView2 = new UIImageView(context);
        CardView cardView2 = new CardView(context, null);
        ViewExtensions.ensureViewId(cardView2);
        this.imageView2Container = cardView2;
        this.imageView3 = new UIImageView(context);
        CardView cardView3 = new CardView(context, null);
        ViewExtensions.ensureViewId(cardView3);
        this.imageView3Container = cardView3;
        this.cancelButton = new UIButton(context, ThemeMode.custom);
        this.addButton = new UIButton(context, ThemeMode.custom);
        ViewExtensions.addViewDetached(viewHolderRecord, getResultView());
        ViewExtensions.addViewDetached(getResultView(), getResultIcon());
        ViewExtensions.addViewDetached(getResultView(), getResultLabel());
        ViewExtensions.addViewDetached(getResultView(), getActivityIndicator());
        ViewExtensions.addViewDetached(viewHolderRecord, getContainerView());
        ViewExtensions.addViewDetached(getContainerView(), getTitleLabel2());
        ViewExtensions.addViewDetached(getContainerView(), getAlbumButton());
        ConstraintLayout containerView = getContainerView();
        UIImageView disclosureIcon = this.disclosureIcon;
        if (disclosureIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disclosureIcon");
            throw null;
        }
        ViewExtensions.addViewDetached(containerView, disclosureIcon);
        ViewExtensions.addViewDetached(getContainerView(), getImageViewContainer());
        ConstraintLayout imageViewContainer = getImageViewContainer();
        CardView cardView4 = this.imageView3Container;
        if (cardView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3Container");
            throw null;
        }
        // The third card is added first and the first card last, so with equal elevation the first
        // card draws above the other two and the stack reads 1 over 2 over 3.
        ViewExtensions.addViewDetached(imageViewContainer, cardView4);
        ViewExtensions.addViewDetached(getImageViewContainer(), getImageView2Container());
        ViewExtensions.addViewDetached(getImageViewContainer(), getImageView1Container());
        CardView cardView5 = this.imageView3Container;
        if (cardView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3Container");
            throw null;
        }
        UIImageView thirdImage = this.imageView3;
        if (thirdImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3");
            throw null;
        }
        ViewExtensions.addViewDetached(cardView5, thirdImage);
        CardView imageView2Container = getImageView2Container();
        UIImageView secondImage = this.imageView2;
        if (secondImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView2");
            throw null;
        }
        ViewExtensions.addViewDetached(imageView2Container, secondImage);
        ViewExtensions.addViewDetached(getImageView1Container(), getImageView1());
        ViewExtensions.addViewDetached(getContainerView(), getCancelButton());
        ViewExtensions.addViewDetached(getContainerView(), getAddButton());
        // Each size below is a design value multiplied by screenScale. At scale 2 the container is
        // 640 by 708 and the first image card is 356 by 256 before roundWithRule; corner radii of
        // the container and images and the insets go through dpToPx instead.
        float scale = PVApplication.screenScale;
        float containerWidth = CommonUtilKt.roundWithRule(320 * scale, ScrollDirection.up);
        float containerHeight = CommonUtilKt.roundWithRule(354 * scale, ScrollDirection.up);
        float containerCornerRadius = MetadataReader.dpToPx(13 * scale);
        float titleHeight = CommonUtilKt.roundWithRule(46 * scale, ScrollDirection.up);
        // Shared by the title font size and, through dpToPx, by the side inset of both bottom
        // buttons.
        float twenty = 20 * scale;
        float titleFontSize = CommonUtilKt.roundWithRule(twenty, ScrollDirection.up);
        float titleTop = MetadataReader.dpToPx(30 * scale);
        float albumButtonHeight = CommonUtilKt.roundWithRule(50 * scale, ScrollDirection.up);
        float image1Width = CommonUtilKt.roundWithRule(178 * scale, ScrollDirection.up);
        float image1Height = CommonUtilKt.roundWithRule(128 * scale, ScrollDirection.up);
        float image2Width = CommonUtilKt.roundWithRule(142 * scale, ScrollDirection.up);
        float image2Height = CommonUtilKt.roundWithRule(100 * scale, ScrollDirection.up);
        float image3Width = CommonUtilKt.roundWithRule(113 * scale, ScrollDirection.up);
        float image3Height = CommonUtilKt.roundWithRule(scale * 100, ScrollDirection.up);
        float imageCornerRadius = MetadataReader.dpToPx(10 * scale);
        float buttonWidth = CommonUtilKt.roundWithRule(110 * scale, ScrollDirection.up);
        float buttonHeight = CommonUtilKt.roundWithRule(40 * scale, ScrollDirection.up);
        float buttonFontSize = CommonUtilKt.roundWithRule(16 * scale, ScrollDirection.up);
        float buttonSideInset = MetadataReader.dpToPx(twenty);
        float buttonBottomInset = MetadataReader.dpToPx(25 * scale);
        float resultWidth = CommonUtilKt.roundWithRule(228 * scale, ScrollDirection.up);
        float resultHeight = CommonUtilKt.roundWithRule(164 * scale, ScrollDirection.up);
        float resultCornerRadius = CommonUtilKt.roundWithRule(13 * scale, ScrollDirection.up);
        float iconWidth = CommonUtilKt.roundWithRule(56 * scale, ScrollDirection.up);
        float iconHeight = CommonUtilKt.roundWithRule(56 * scale, ScrollDirection.up);
        float iconTop = CommonUtilKt.roundWithRule(34 * scale, ScrollDirection.up);
        float resultLabelTop = CommonUtilKt.roundWithRule(63 * scale, ScrollDirection.up);
        float resultFontSize = CommonUtilKt.roundWithRule(16 * scale, ScrollDirection.up);
        MiscUtils.createEdgeAnchors(getResultView()).apply(new ConstraintLayoutUpdater(resultWidth, resultHeight, 4));
        MiscUtils.createEdgeAnchors(getResultIcon()).apply(new SpacingAction(iconWidth, iconHeight, iconTop));
        MiscUtils.createEdgeAnchors(getResultLabel()).apply(new MakerLayoutAction(resultLabelTop, this, 0));
        // The tint colour is resolved against AppContext.get(), not against the context this
        // method received.
        getActivityIndicator().setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(AppContext.get(), R.color.colorAccent)));
        getActivityIndicator().setMax(100);
        MiscUtils.createEdgeAnchors(getActivityIndicator()).apply(new MakerSetupAction(this, 0));
        MiscUtils.createEdgeAnchors(getContainerView()).apply(new ConstraintLayoutUpdater(containerWidth, containerHeight, 1));
        MiscUtils.createEdgeAnchors(getTitleLabel2()).apply(new ConstraintLayoutUpdater(titleTop, titleHeight, 2));
        MiscUtils.createEdgeAnchors(getAlbumButton()).apply(new MakerLayoutAction(this, albumButtonHeight));
        UIImageView disclosureView2 = this.disclosureIcon;
        if (disclosureView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disclosureIcon");
            throw null;
        }
        MiscUtils.createEdgeAnchors(disclosureView2).apply(new MakerSetupAction(this, 1));
        MiscUtils.createEdgeAnchors(getImageView1Container()).apply(new ConstraintLayoutUpdater(image1Width, image1Height, 3));
        // -1 by -1 is used for the image views' size; this line targets the first image view,
        // the two below the second and third.
        ViewExtensions.setSizeDp(getImageView1(), -1, -1);
        // The second card's action also receives scale and image1Height, so its placement depends
        // on the first card's height.
        MiscUtils.createEdgeAnchors(getImageView2Container()).apply(new OffsetAction(image2Width, image2Height, this, scale, image1Height));
        ViewExtensions.setSizeDp(this.imageView2, -1, -1);
        CardView cardView6 = this.imageView3Container;
        if (cardView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3Container");
            throw null;
        }
        MiscUtils.createEdgeAnchors(cardView6).apply(new TransitionAction(image3Width, image3Height, this, scale, 0));
        ViewExtensions.setSizeDp(this.imageView3, -1, -1);
        // Cancel and Add get the same size and insets; only the final argument, 0 or 1, differs
        // between their actions.
        MiscUtils.createEdgeAnchors(getCancelButton()).apply(new PaddingAction(buttonWidth, buttonHeight, buttonBottomInset, buttonSideInset, 0));
        MiscUtils.createEdgeAnchors(getAddButton()).apply(new PaddingAction(buttonWidth, buttonHeight, buttonBottomInset, buttonSideInset, 1));
        java.util.Objects.requireNonNull(Localizer.localize("Import To"));
        // The localized "Import To" string above is only checked for null and is not displayed;
        // the title text is the fixed "PV".
        getTitleLabel2().setText("PV");
        getTitleLabel2().setFont(Localizer.getFont(Float.valueOf(titleFontSize), FontWeight.BOLD));
        getTitleLabel2().setTextColor(Localizer.getColor(R.color.colorAccent));
        // Radii go through roundToInt before CardView gets them, so 25.4 becomes 25.
        getImageView1Container().setRadius(MathKt.roundToInt(imageCornerRadius));
        getImageView1().setContentMode(Level2.LARGE);
        getImageView2Container().setRadius(MathKt.roundToInt(imageCornerRadius));
        UIImageView secondImage2 = this.imageView2;
        if (secondImage2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView2");
            throw null;
        }
        secondImage2.setContentMode(Level2.LARGE);
        CardView cardView7 = this.imageView3Container;
        if (cardView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3Container");
            throw null;
        }
        cardView7.setRadius(MathKt.roundToInt(imageCornerRadius));
        UIImageView thirdImage2 = this.imageView3;
        if (thirdImage2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView3");
            throw null;
        }
        thirdImage2.setContentMode(Level2.LARGE);
        ViewExtensions.setBackgroundTint(getContainerView(), UiColor.BACKGROUND);
        // The container radius comes from dpToPx, whereas the result view's radius further down
        // comes from roundWithRule.
        ViewExtensions.wrapInHolder(getContainerView()).setCornerRadiusValue(containerCornerRadius);
        getCancelButton().getTitleLabel().setFont(Localizer.getFont(Float.valueOf(buttonFontSize), FontWeight.REGULAR));
        getCancelButton().setTitle(Localizer.localize("Cancel"));
        getCancelButton().setTitleColor(Localizer.getColor(R.color.colorAccent));
        // Cancel is a rounded outline with an accent title, stroke width 1 and a radius of half
        // the button height, for example 40 for an 80-pixel-high button.
        ViewExtensions.wrapInHolder(getCancelButton()).setFillColor(Localizer.getColor(R.color.colorAccent));
        ViewExtensions.wrapInHolder(getCancelButton()).setStrokeWidth(1.0f);
        ViewExtensions.wrapInHolder(getCancelButton()).setCornerRadiusValue(buttonHeight / 2);
        // The three click listeners differ only by variant: 0 for Cancel, 1 for Add, 2 for the
        // album button.
        getCancelButton().setOnClickListener(new ButtonClickListener(this, 0));
        getAddButton().getTitleLabel().setFont(Localizer.getFont(Float.valueOf(buttonFontSize), FontWeight.REGULAR));
        getAddButton().setTitle(Localizer.localize("Add"));
        getAddButton().setTitleColor(UiColor.BUTTON_TEXT);
        ViewExtensions.wrapInHolder(getAddButton()).setCornerRadiusValue(buttonHeight / 2);
        ViewExtensions.setBackgroundTint(getAddButton(), Localizer.getColor(R.color.colorAccent));
        getAddButton().setOnClickListener(new ButtonClickListener(this, 1));
        // Add starts hidden, and nothing in this method shows it again.
        ViewExtensions.setInvisible(getAddButton(), true);
        getAlbumButton().getTitleLabel().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        getAlbumButton().setOnClickListener(new ButtonClickListener(this, 2));
        getResultLabel().setFont(Localizer.getFont(Float.valueOf(resultFontSize), FontWeight.REGULAR));
        getResultLabel().setText(Localizer.localize("Added!"));
        getResultLabel().setTextColor(UiColor.SUCCESS_TEXT);
        getResultLabel().setGravity(Gravity.CENTER);
        ViewExtensions.wrapInHolder(getResultView()).setCornerRadiusValue(resultCornerRadius);
        ViewExtensions.setBackgroundTint(getResultView(), UiColor.BACKGROUND);
        // Icon and progress bar start hidden, so the result view shows only the "Added!" label
        // until other code changes it.
        ViewExtensions.setInvisible(getResultIcon(), true);
        ViewExtensions.setInvisible(getActivityIndicator(), true);
        // A saved-state bundle takes precedence, and the arguments are the fallback.
        if (bundle == null) {
            bundle = getArguments();
        }
        // With neither bundle, the dialog is hidden, the icon is shown and the label text becomes
        // the localized "UnsupportedFileFormat". After 1500 ms on the main dispatcher,
        // BackPressAction variant 2 runs.
        if (bundle == null) {
            ViewExtensions.setInvisible(getContainerView(), true);
            ViewExtensions.setInvisible(getResultIcon(), false);
            getResultLabel().setText(Localizer.localize("UnsupportedFileFormat"));
            ThreadLocal current = BlockingDispatcher.current;
            app.ui3.Utils.asyncAfter(BlockingDispatcher.main, 1500L, new BackPressAction(this, 2));
            return;
        }
        // Hands the bundle, the scale and the first card's width to ImageUriLoadTask on the
        // background dispatcher.
        BlockingDispatcher.async(BlockingDispatcher.background, new ImageUriLoadTask(context, bundle, this, scale, image1Width, null));
    }

    public final ProgressBar getActivityIndicator() {
        ProgressBar progressBar = activityIndicator;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityIndicator");
        throw null;
    }

    public final UIButton getAddButton() {
        UIButton button = addButton;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addButton");
        throw null;
    }

    public final UIButton getAlbumButton() {
        UIButton button = albumButton;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("albumButton");
        throw null;
    }

    public final UIButton getCancelButton() {
        UIButton button = cancelButton;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
        throw null;
    }

    public final ConstraintLayout getContainerView() {
        ConstraintLayout constraintLayout = containerView;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("containerView");
        throw null;
    }

    public final UIImageView getImageView1() {
        UIImageView imageView = imageView1;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imageView1");
        throw null;
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final boolean isLocked() {
        return this.cancelable;
    }

    public ImportFragment() {
        this(new ArrayList());
    }

    /**
     * Imports pendingItems from albumIndex on, one after the other, off the main thread
     * (TaskContinuation case 28 imports one and calls this again); callback gets the first error,
     * or null once all are in.
     */
    public final void importFiles(MakerSetupAction callback) {
        // Unlike startImport, this launches in a fresh CoroutineScope on Dispatchers.IO and starts
        // no TaskCoroutine, so no item count reaches UiScope.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.ui.TaskContinuation(this, callback, null, 28));
    }

    /** The album button's title after the target album changed. */
    public final void updateTitle() {
        // Only forwards, so the title is rebuilt from albumNode and fileCount as they stand at
        // call time.
        updateAlbumButtonTitle();
    }

    /** The import dialog when no passcode is set: the "Import To" album picker. */
    public final void showImportDialog() {
        showAlbumPicker();
    }
}
