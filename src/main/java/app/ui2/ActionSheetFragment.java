/*
 * Builds a dimmed full-screen action sheet. A rounded tile in it holds a title label, a top row of
 * PRIMARY buttons, a one-dp separator and a bottom stack of all other buttons, plus an optional
 * footer button. onAssetViewCreated builds the view tree, stores the two button containers and
 * then calls rebuildButtons, which clears both containers and creates one UIButton per ButtonSpec
 * in items. The container getters throw until onAssetViewCreated has stored the containers, so
 * rebuildButtons calls loadViewIfNeeded before touching them. Each button's click goes through
 * ButtonClickListener, which dismisses the sheet and hands the spec's action to a TimerAction.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import alert.ViewLayoutApplier;
import alert2.ButtonLayoutBlock;
import alert2.DispatchLambda;
import app.cells.StyleLambda;
import app.media.TaggedDelegate;
import app.sortoptions.ConstraintBinder;
import app.ui.ClickRouter;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ActionSheetFragment extends AssetPageFragment {
    // Class marker its lambdas read.
    public static final int DEFAULT_CONSTANT_14 = 0;
    public static final int DEFAULT_MODE;
    public ConstraintLayout topButtonContainer;
    public ConstraintLayout bottomButtonContainer;
    public UIButton footerButton;
    /**
     * ButtonSpec entries split by style in rebuildButtons. Edits take effect only when
     * rebuildButtons runs again.
     */
    public ArrayList items;
    /**
     * Read once when the title label is created in onAssetViewCreated, so later assignments do not
     * change a label that already exists.
     */
    public String title;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Starts with an empty list and an empty title, so rebuildButtons can run before any items are
     * added and creates no buttons.
     */
    public ActionSheetFragment() {
        this.items = new ArrayList();
        this.title = "";
    }

    @Override
    public final void setCurrentItem2(TaggedDelegate taggedDelegate) {
        super.setCurrentItem2(taggedDelegate);
        UIButton uIButton = this.footerButton;
        if (uIButton != null) {
            int bottomInset = taggedDelegate.getBottomInset();
            MathUtils.setInsets(uIButton, null, null, null, MathUtils.dpToPxInt(10) + bottomInset);
        }
    }

    @Override
    public final void onAssetViewCreated(AssetPageView vaultAlbum, Context context, Bundle bundle) {
        // Tints the root black at 30% alpha, which dims whatever lies behind the sheet.
        ViewExtensions.setBackgroundTint(vaultAlbum, UiColor.BLACK.withAlpha(Double.valueOf(0.3)));

        vaultAlbum.setOnClickListener(new ClickRouter(17, this));

        ConstraintLayout wrapper =
            new ConstraintLayout(context);
        ViewExtensions.ensureViewId(wrapper);
        ViewExtensions.addViewDetached(vaultAlbum, wrapper);
        com.bumptech.glide.d_2.x(wrapper)
            .makeConstraints(new StyleLambda(6));
        ViewExtensions.setBackgroundTint(wrapper, Localizer.defaultColor());

        // The tile is made clickable, so Android delivers touches inside it to the tile rather
        // than to the root's click listener.
        ConstraintLayout tile =
            new ConstraintLayout(context);
        ViewExtensions.ensureViewId(tile);
        ViewExtensions.addViewDetached(vaultAlbum, tile);
        com.bumptech.glide.d_2.x(tile)
            .makeConstraints(new StyleLambda(2));
        tile.setClickable(true);
        ViewExtensions.setBackgroundTint(tile, Localizer.defaultColor());
        ViewExtensions.wrapInHolder(tile).setCornerRadius(MathUtils.dpToPx(10));

        ConstraintLayout bottomContainer =
            new ConstraintLayout(context);
        ViewExtensions.ensureViewId(bottomContainer);
        // The container is stored before the getter on the next line reads it, because that getter
        // throws while the field is still null.
        this.bottomButtonContainer = bottomContainer;
        ViewExtensions.addViewDetached(tile, getBottomButtonContainer());
        com.bumptech.glide.d_2.x(getBottomButtonContainer())
            .makeConstraints(new StyleLambda(3));

        ConstraintLayout separator =
            new ConstraintLayout(context);
        ViewExtensions.ensureViewId(separator);
        ViewExtensions.addViewDetached(tile, separator);
        // ConstraintAction mode 0 anchors the separator to the bottom container's top, so the
        // bottom container must already be added and stored.
        com.bumptech.glide.d_2.x(separator)
            .makeConstraints(new ConstraintAction(this, 0));
        ViewExtensions.setBackgroundTint(separator, UiColor.SEPARATOR);

        ConstraintLayout topContainer =
            new ConstraintLayout(context);
        ViewExtensions.ensureViewId(topContainer);
        // Stored before use for the same reason as the bottom container. It is constrained
        // relative to the separator through ConstraintBinder.
        this.topButtonContainer = topContainer;
        ViewExtensions.addViewDetached(tile, getTopButtonContainer());
        com.bumptech.glide.d_2.x(getTopButtonContainer())
            .makeConstraints(new ConstraintBinder(5, separator));

        // Title style: 10 dp regular text at 50% of the text colour's alpha. Zero lines means an
        // unlimited line count, and break strategy 0 is Android's simple strategy.
        UILabel titleLabel = new UILabel(context);
        titleLabel.setText(this.title);

        float subtitleSize = MathUtils.dpToPx(10.0f);

        WeightedLabel subtitleFont = new WeightedLabel(Float.valueOf(subtitleSize), FontWeight.REGULAR);

        titleLabel.setFont(subtitleFont);
        titleLabel.setTextColor(
            Localizer.textColor().withAlpha(Double.valueOf(0.5d)));
        titleLabel.setNumberOfLines(0);
        titleLabel.setBreakStrategy(0);

        ViewExtensions.addViewDetached(tile, titleLabel);

        com.bumptech.glide.d_2.x(titleLabel)
            .makeConstraints(new ConstraintAction(this, 1));

        // Runs last, after both containers exist.
        rebuildButtons();
    }

    public final ConstraintLayout getBottomButtonContainer() {
        ConstraintLayout constraintLayout = this.bottomButtonContainer;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bottomButtonContainer");
        return null;
    }

    public final ConstraintLayout getTopButtonContainer() {
        ConstraintLayout constraintLayout = this.topButtonContainer;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topButtonContainer");
        return null;
    }

    /**
     * Returns without doing anything when the fragment has no context. Otherwise it clears both
     * containers first, so repeated calls replace the buttons instead of adding duplicates.
     */
    public final void rebuildButtons() {
        Context requireContext = getContext();
        if (requireContext != null) {
            loadViewIfNeeded();
            getTopButtonContainer().removeAllViews();
            getBottomButtonContainer().removeAllViews();
            // The first list collects specs whose style equals PRIMARY (top row). The second
            // collects every other style (bottom stack), and each list keeps the order of items.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();

            Iterator it = this.items.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                ButtonSpec buttonSpec = (ButtonSpec) next;
                if (Intrinsics.areEqual(buttonSpec.buttonStyle, ButtonStyle.PRIMARY)) {
                    arrayList.add(buttonSpec);
                    continue;
                }
                arrayList2.add(buttonSpec);
            }

            // Bottom buttons are added from last to first, each constrained against the previous one
            ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
            // Walks the bottom list from its last index down to 0. With three specs, indices 2, 1
            // and 0 are built in that order. objectRef is null for index 2, then holds button 2
            // while index 1 is built, then button 1 while index 0 is built.
            IntRef intRef = new IntRef();
            intRef.element = arrayList2.size() - 1;
            while (true) {
                int i = intRef.element;
                if (i < 0) {
                    break;
                }
                Object obj = arrayList2.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                ButtonSpec buttonSpec2 = (ButtonSpec) obj;
                UIButton uIButton =
                     new UIButton(requireContext, ThemeMode.custom);
                // The button image is made from the spec's textResId and its title from the spec's
                // text.
                uIButton.setImage(new CroppedBitmap(buttonSpec2.textResId));
                uIButton.setTitle(buttonSpec2.text);
                uIButton.setTintColor(UiColor.TEXT_PRIMARY);
                ViewExtensions.addViewDetached(getBottomButtonContainer(), uIButton);
                com.bumptech.glide.d_2.x(uIButton)
                    .makeConstraints(new DispatchLambda(objectRef, this, uIButton, intRef, 7));
                com.bumptech.glide.d_2.x(uIButton.getImageView()).makeConstraints(new StyleLambda(4));
                com.bumptech.glide.d_2.x(uIButton.getTitleLabel()).makeConstraints(new ButtonLayoutBlock(2, uIButton));
                UILabel titleLabel = uIButton.getTitleLabel();
                float titleSize = MathUtils.dpToPx(13.0f);
                // Bottom-stack titles use 13 dp regular text.
                titleLabel.setFont(new WeightedLabel(Float.valueOf(titleSize), FontWeight.REGULAR));
                // Mode 0 marks a bottom-stack button for ButtonClickListener.
                uIButton.setOnClickListener(new ButtonClickListener(this, buttonSpec2, 0));
                intRef.element--;
                objectRef.element = uIButton;
            }

            // Resets the shared refs, so the first top-row button sees no previous button and the
            // count starts again at 0.
            objectRef.element = null;
            intRef.element = 0;

            Iterator it2 = arrayList.iterator();
            Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
            while (it2.hasNext()) {
                Object next = it2.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                ButtonSpec buttonSpec2 = (ButtonSpec) next;
                UIButton uIButton =
                     new UIButton(requireContext, ThemeMode.custom);
                uIButton.setImage(
                    new CroppedBitmap(buttonSpec2.textResId));
                uIButton.setTitle(buttonSpec2.text);
                uIButton.setTintColor(UiColor.TEXT_PRIMARY);
                ViewExtensions.addViewDetached(getTopButtonContainer(), uIButton);
                // Only objectRef goes to ViewLayoutApplier, which gives each top button the
                // previously added button, or null for the first.
                com.bumptech.glide.d_2.x(uIButton).makeConstraints(new ViewLayoutApplier(objectRef, 8));
                com.bumptech.glide.d_2.x(uIButton.getImageView()).makeConstraints(new StyleLambda(5));
                com.bumptech.glide.d_2.x(uIButton.getTitleLabel()).makeConstraints(new ButtonLayoutBlock(3, uIButton));
                UILabel titleLabel = uIButton.getTitleLabel();
                float titleSize = MathUtils.dpToPx(10.0f);
                // Top-row titles use 10 dp semi-bold text, smaller than the bottom stack's 13 dp.
                titleLabel.setFont(new WeightedLabel(Float.valueOf(titleSize), FontWeight.SEMI_BOLD));
                uIButton.setOnClickListener(new ButtonClickListener(this, buttonSpec2, 1));
                intRef.element++;
                objectRef.element = uIButton;
            }
            return;
        }
    }

    /**
     * Sets neither items nor title, unlike the no-argument constructor, so items must be assigned
     * before rebuildButtons iterates it.
     */
    public ActionSheetFragment(int i) {
    }
}
