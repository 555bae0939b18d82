/*
 * Drives a slideshow settings screen and the slideshow it starts. The screen is a collection view
 * of five rows whose order comes from sectionTitles; getItemTypeName, getRowHeight and bindCell
 * map each row title to its holder, height and stored value. The SlideShowCallbacks set on the
 * holders write changes back to AppPrefs, and the getters write a default when a key is missing.
 * For playback, onViewCreated pulls assets section by section from the data source, groupSlides
 * flattens them and records group offsets, and toIndexPath maps a flat position back to an item
 * and section. advanceSlide and the scheduled SlideShowViewFactory step call each other to move
 * the pager until the slideshow ends, when the opening viewer is moved to the current slide and
 * the screen is dismissed.
 */
package app.settings3;

import app.album4.TitleRowHolder;

import app.cloud.drive.MultiActionLambda;
import app.cloud.ui.MakerAction;

import app.prefs.PrefUtils;

import app.text2.TextValidator;

import app.prefs.AppPrefs;
import app.ui.AssetLargeViewFragment;
import app.ui.AsyncUtils;
import app.ui.ConstraintSetter;
import app.ui.ItemDelegate;
import app.ui.PageProvider;
import app.ui.TransitionFragment;

import app.ui2.AssetHeaderHolder;
import app.ui2.BaseViewController;
import app.ui2.VaultAssetPageDataSource;
import app.ui2.VaultAssetPageViewController;
import app.ui2.ViewHolderRecord;

import app.ui3.ActionButton;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.vault2.VaultAsset;

import vault.VaultHelper;

import androidx.recyclerview.widget.UICollectionView;
import androidx.viewpager2.widget.ViewPager2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.view.Gravity;

import app.fragments.FragmentUtils;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;

import app.util.MathUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kotlin.collections.EmptyList;

public class SlideShowFragment extends BaseViewController implements PageProvider, ItemDelegate {
    // Selectable slide intervals in seconds.
    public static final List INTERVALS = CollectionsKt.listOf(new Float[]{Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(2.0f), Float.valueOf(3.0f), Float.valueOf(4.0f), Float.valueOf(5.0f), Float.valueOf(6.0f), Float.valueOf(7.0f), Float.valueOf(8.0f), Float.valueOf(9.0f), Float.valueOf(10.0f), Float.valueOf(15.0f), Float.valueOf(20.0f), Float.valueOf(30.0f), Float.valueOf(45.0f), Float.valueOf(60.0f), Float.valueOf(90.0f), Float.valueOf(120.0f), Float.valueOf(180.0f), Float.valueOf(300.0f), Float.valueOf(600.0f), Float.valueOf(900.0f), Float.valueOf(1200.0f), Float.valueOf(1800.0f), Float.valueOf(2700.0f)});
    public int pageIndex;
    /**
     * Read by collectSlideGroups; its referent is cast to VaultAssetPageViewController, so it must
     * be one.
     */
    public WeakReference dataSourceRef;
    public WeakReference controllerRef;
    /** The viewer that opened the slideshow (a SlideController). */
    public WeakReference delegateRef;
    /**
     * Set by onDestroy and when the slideshow ends; once set, advanceSlide schedules no further
     * steps.
     */
    public boolean finished;
    public ViewPager2 slidesView;
    /**
     * In this class it is only stopped and released, in onDestroy.
     */
    public MediaPlayer musicPlayer;
    public boolean musicPlaying;
    /** Cleared when a slideshow starts. */
    public boolean paused;
    public final String repeatKey = "SlideShowRepeatEnabled";
    public final boolean repeatDefault = true;
    public final String shuffleKey = "SlideShowShuffleEnabled";
    public final String intervalKey = "SlideShowInterval";
    public final String transitionKey = "SlideShowTransitionInterval";
    public final float defaultTransitionInterval = 1.5f;
    public final String styleKey = "SlideShowStyle";
    /**
     * FADE's wrapped value as an int; getStyle writes it when no style is stored.
     */
    public final int defaultStyle = ((Number) TransitionStyle.FADE.value).intValue();
    /**
     * Flat list of every asset in section order, rebuilt by onViewCreated.
     */
    public final ArrayList slides = new ArrayList();
    /**
     * Backs getPage; advanceSlide treats its last index as the final slide.
     */
    public final ArrayList items = new ArrayList();
    /**
     * For each pager position, the flat asset index it shows; it is read with getOrNull when the
     * slideshow ends, so a position with no entry leaves the viewer where it was.
     */
    public final ArrayList slideStarts = new ArrayList();
    public final ArrayList slideGroups = new ArrayList();
    /**
     * Start offset of each group followed by the total, rebuilt by groupSlides; empty until
     * groupSlides has run.
     */
    public ArrayList<Integer> groupOffsets = new ArrayList<>();
    public GridIndexPath currentIndex = new GridIndexPath(0, 0);
    /** Where the viewer was when it opened the slideshow; it becomes currentIndex. */
    public GridIndexPath startIndexPath;
    public final String intervalTitle = Localizer.localize("Interval");
    public final String styleTitle = Localizer.localize("Style");
    public final String repeatTitle = Localizer.localize("Repeat");
    public final String shuffleTitle = Localizer.localize("Shuffle");
    public final String musicTitle = Localizer.localize("Background Music");
    /**
     * Row order of the settings list: each cell's item index looks up its title here, and the
     * title, not the index, picks holder, height and binding.
     */
    public final List sectionTitles = CollectionsKt.listOf(new String[]{intervalTitle, styleTitle, repeatTitle, shuffleTitle, musicTitle});
    /**
     * Built by SlideShowViewFactory kinds 1 to 3 on first read, which needs the fragment attached
     * to a context.
     */
    public final Lazy titleLabelLazy = kotlin.LazyKt.lazy(new SlideShowViewFactory(this, 1));
    public final Lazy startButtonLazy = kotlin.LazyKt.lazy(new SlideShowViewFactory(this, 2));
    public final Lazy iconButtonLazy = kotlin.LazyKt.lazy(new SlideShowViewFactory(this, 3));

    /**
     * Builds one list per section of the data source's parent controller, each holding that
     * section's non-null assets in item order. A section without assets still adds an empty list,
     * so group numbers stay equal to section numbers. Returns an empty list when the reference is
     * unset or cleared, and a null parent controller counts as zero sections or items.
     */
    public final List collectSlideGroups() {
        WeakReference weakReference = this.dataSourceRef;
        SlideDataSource slideDataSource;
        if (weakReference != null) {
            slideDataSource = (SlideDataSource) weakReference.get();
        } else {
            slideDataSource = null;
        }
        if (slideDataSource == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        VaultAssetPageViewController vaultAssetPageViewController = (VaultAssetPageViewController) slideDataSource;
        VaultAssetPageDataSource parentController = vaultAssetPageViewController.getParentController();
        int sectionCount = parentController != null ? parentController.sectionCount(vaultAssetPageViewController) : 0;
        for (int i = 0; i < sectionCount; i++) {
            ArrayList arrayList2 = new ArrayList();
            VaultAssetPageDataSource parentController2 = vaultAssetPageViewController.getParentController();
            int itemCount = parentController2 != null ? parentController2.itemCount(vaultAssetPageViewController, i) : 0;
            for (int i2 = 0; i2 < itemCount; i2++) {
                GridIndexPath gridIndexPath = new GridIndexPath(i2, i);
                VaultAssetPageDataSource parentController3 = vaultAssetPageViewController.getParentController();
                VaultAsset itemAt = parentController3 != null ? parentController3.itemAt(vaultAssetPageViewController, gridIndexPath) : null;
                if (itemAt != null) {
                    arrayList2.add(itemAt);
                }
            }
            arrayList.add(arrayList2);
        }
        return arrayList;
    }

    // Binary search for the group that contains the flat index i.
    public final GridIndexPath toIndexPath(int i) {
        if (this.groupOffsets.isEmpty()) {
            // Before groupSlides has run, every index is treated as an item of section 0.
            return new GridIndexPath(i, 0);
        }
        int sizeOfList = CommonUtilKt.sizeOfList(this.groupOffsets);
        int i2 = sizeOfList / 2;
        int i3 = 0;
        // i3 is the highest entry found at or below i and sizeOfList an exclusive upper bound; the
        // loop ends when they are adjacent, leaving i2 equal to i3.
        while (i3 < sizeOfList - 1) {
            if (i >= ((Number) this.groupOffsets.get(i2)).intValue()) {
                i3 = i2;
            } else {
                sizeOfList = i2;
            }
            i2 = (i3 + sizeOfList) / 2;
        }
        Object obj = this.groupOffsets.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        int intValue = i - ((Number) obj).intValue();
        // Equal offsets mark empty groups; this moves forward to the last of them, which is the
        // group that actually holds index i. With offsets [0, 2, 2, 5], if the search stops on
        // entry 1 for index 2, it moves on to entry 2.
        while (true) {
            int i4 = i2 + 1;
            if (i4 >= CommonUtilKt.sizeOfList(this.groupOffsets) || !Intrinsics.areEqual(this.groupOffsets.get(i2), this.groupOffsets.get(i4))) {
                break;
            }
            i2 = i4;
        }
        return new GridIndexPath(intValue, i2);
    }

    @Override // app.ui.PageProvider
    public final AssetLargeViewFragment getPage(int i) {
        VaultAsset vaultAsset;
        ArrayList arrayList = this.items;
        if (i < arrayList.size()) {
            vaultAsset = (VaultAsset) arrayList.get(i);
        } else {
            vaultAsset = null;
        }
        AssetLargeViewFragment newPreviewFragment = VaultHelper.newPreviewFragment(vaultAsset, true);
        newPreviewFragment.weakRef = new WeakReference(this);
        return newPreviewFragment;
    }

    @Override
    public final String getItemTypeName(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        List list2 = this.sectionTitles;
        String str = (String) list2.get(gridIndexPath.item);
        if (Intrinsics.areEqual(str, this.intervalTitle)) {
            return IntervalHolder.class.getName();
        }
        if (Intrinsics.areEqual(str, this.styleTitle)) {
            return StyleHolder.class.getName();
        }
        if (Intrinsics.areEqual(str, this.repeatTitle)) {
            return AssetHeaderHolder.class.getName();
        }
        if (Intrinsics.areEqual(str, this.shuffleTitle)) {
            return AssetHeaderHolder.class.getName();
        }
        return TitleRowHolder.class.getName();
    }

    @Override
    public final void onItemClick(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        // Only the music row reacts; its picker opens with the nav bar hidden, and on return
        // SlideShowCallbacks kind 0 reloads the rows.
        if (Intrinsics.areEqual((String) this.sectionTitles.get(gridIndexPath.item), this.musicTitle)) {
            SlideMusicFragment slideMusicFragment = new SlideMusicFragment();
            slideMusicFragment.initialNavBarVisible = false;
            TransitionFragment.presentWithCallback(this, slideMusicFragment, new SlideShowCallbacks(this, 0), 62);
        }
    }

    public final void onNothingSelected() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set before the player is released so that advanceSlide schedules no more steps once this
        // screen is gone.
        this.finished = true;
        MediaPlayer mediaPlayer = this.musicPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.musicPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
    }

    @Override
    public final boolean onItemLongClick(Object obj, Object obj2, UICollectionView uICollectionView) {
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // groupSlides also resets slideGroups and groupOffsets, so toIndexPath gives section-aware
        // results only after this has run.
        List collectSlideGroups = collectSlideGroups();
        ArrayList arrayList = this.slides;
        CommonUtilKt.clearList(arrayList);
        arrayList.addAll(groupSlides(collectSlideGroups));
    }

    @Override
    public final float getRowHeight(GridIndexPath gridIndexPath) {
        List list = this.sectionTitles;
        String str = (String) list.get(gridIndexPath.item);
        if (Intrinsics.areEqual(str, this.intervalTitle)) {
            return MathUtils.dpFloat(183.0f);
        }
        if (Intrinsics.areEqual(str, this.styleTitle)) {
            return MathUtils.dpFloat(79.0f);
        }
        return MathUtils.dpFloat(43.0f);
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder baseViewHolder) {
        Integer num;
        Intrinsics.checkNotNullParameter(list, "items");
        String str = (String) this.sectionTitles.get(gridIndexPath.item);
        if (Intrinsics.areEqual(str, this.intervalTitle)) {
            IntervalHolder intervalHolder = (IntervalHolder) baseViewHolder;
            intervalHolder.intervalListener = new SlideShowCallbacks(this, 2);
            intervalHolder.transitionListener = new SlideShowCallbacks(this, 3);
            float intervalSeconds = getIntervalSeconds();
            float transitionInterval = getTransitionInterval();
            ProgressBar progressBar = intervalHolder.intervalSeekBar;
            ProgressBar progressBar2 = intervalHolder.transitionSeekBar;
            List list2 = INTERVALS;
            Float valueOf = Float.valueOf(intervalSeconds);
            // Progress is the position of the stored interval in INTERVALS, compared exactly: 2.0
            // gives 2, while a value not in the list, such as 2.5, falls back to the position of
            // 3.0, which is 3.
            int indexOf = list2.indexOf(valueOf);
            if (indexOf >= 0) {
                num = Integer.valueOf(indexOf);
            } else {
                num = null;
            }
            progressBar.setProgress(num != null ? num.intValue() : list2.indexOf(Float.valueOf(3.0f)));
            // Lets the holder update its own display from the progress just set.
            intervalHolder.onIntervalProgress(progressBar.getProgress());
            // Converts seconds to a step count by subtracting the holder's minimum and dividing by
            // its step size; the cast truncates, so a value between steps shows the lower step.
            progressBar2.setProgress((int) ((transitionInterval - intervalHolder.minValue) / intervalHolder.stepSize));
            intervalHolder.onTransitionProgress(progressBar2.getProgress());
            return;
        }
        if (Intrinsics.areEqual(str, this.styleTitle)) {
            StyleHolder styleHolder = (StyleHolder) baseViewHolder;
            styleHolder.styleListener = new SlideShowCallbacks(this, 4);
            // Receives the stored style, or FADE once getStyle has written it as the default.
            styleHolder.updateSelection(getStyle());
            return;
        }
        if (Intrinsics.areEqual(str, this.repeatTitle)) {
            AssetHeaderHolder assetHeaderHolder = (AssetHeaderHolder) baseViewHolder;
            assetHeaderHolder.onSwitchChanged = new SlideShowCallbacks(this, 5);
            boolean isRepeatEnabled = isRepeatEnabled();
            assetHeaderHolder.toggle.setOn(isRepeatEnabled);
            assetHeaderHolder.titleLabel.setText(str);
            return;
        }
        if (Intrinsics.areEqual(str, this.shuffleTitle)) {
            AssetHeaderHolder assetHeaderHolder2 = (AssetHeaderHolder) baseViewHolder;
            assetHeaderHolder2.onSwitchChanged = new SlideShowCallbacks(this, 6);
            SharedPreferences sharedPreferences = AppPrefs.prefs;
            String str2 = this.shuffleKey;
            // Unlike repeat, which defaults to on through isRepeatEnabled, shuffle defaults to off
            // and writes that default here.
            Boolean booleanPref = CommonUtilKt.getBooleanPref(sharedPreferences, str2);
            if (booleanPref == null) {
                booleanPref = false;
                AsyncUtils.putBoolean(sharedPreferences, str2, false);
            }
            assetHeaderHolder2.toggle.setOn(booleanPref.booleanValue());
            assetHeaderHolder2.titleLabel.setText(str);
            return;
        }
        TitleRowHolder titleRowHolder = (TitleRowHolder) baseViewHolder;
        titleRowHolder.titleLabel.setText(str);
        titleRowHolder.hideDisclosure();
        Object obj = SlideMusicFragment.MUSIC_FILES;
        // The music row's subtitle is Localizer's text for the language code from PrefUtils.
        titleRowHolder.subtitleLabel.setText(Localizer.localize(PrefUtils.languageCode()));
    }

    /**
     * Reads the raw map so that a value stored as any Number or as a numeric String is accepted. A
     * missing or unparseable value is replaced by 3.0, which is written and returned. A usable
     * value of another type, such as the String "2", is rewritten as the Float 2.0 so later reads
     * find a Float.
     */
    public final float getIntervalSeconds() {
        Map<String, ?> all = AppPrefs.prefs.getAll();
        String str = this.intervalKey;
        Object obj = all.get(str);
        Float f;
        if (obj instanceof Number) {
            f = Float.valueOf(((Number) obj).floatValue());
        } else if (obj instanceof String) {
            String str2 = (String) obj;
            try {
                if (TextValidator.isNumeric(str2)) {
                    f = Float.valueOf(Float.parseFloat(str2));
                } else {
                    f = null;
                }
            } catch (NumberFormatException unused) {
                f = null;
            }
        } else {
            f = null;
        }
        if (f == null) {
            AppPrefs.prefs.edit().putFloat(str, 3.0f).apply();
            return 3.0f;
        }
        if (!(obj instanceof Float)) {
            AppPrefs.prefs.edit().putFloat(str, f.floatValue()).apply();
        }
        return f.floatValue();
    }

    /**
     * A missing key stores and returns repeatDefault, which is true.
     */
    public final boolean isRepeatEnabled() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        String str = this.repeatKey;
        Boolean booleanPref = CommonUtilKt.getBooleanPref(sharedPreferences, str);
        if (booleanPref == null) {
            boolean z = this.repeatDefault;
            AsyncUtils.putBoolean(sharedPreferences, str, z);
            return z;
        }
        return booleanPref.booleanValue();
    }

    /**
     * Returns a new wrapper on each call; a missing key stores defaultStyle first.
     */
    public final TransitionStyle getStyle() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        Integer intPref = CommonUtilKt.getIntPref(sharedPreferences, this.styleKey);
        if (intPref == null) {
            sharedPreferences.edit().putInt(this.styleKey, this.defaultStyle).apply();
            return new TransitionStyle(this.defaultStyle);
        }
        return new TransitionStyle(intPref.intValue());
    }

    /**
     * A missing key stores and returns 1.5 seconds.
     */
    public final float getTransitionInterval() {
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        Float floatPref = CommonUtilKt.getFloatPref(sharedPreferences, this.transitionKey);
        if (floatPref == null) {
            sharedPreferences.edit().putFloat(this.transitionKey, this.defaultTransitionInterval).apply();
            return this.defaultTransitionInterval;
        }
        return floatPref.floatValue();
    }

    @Override
    public final void setupContentView(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        super.setupContentView(viewHolderRecord, context, bundle);
        if (this.startIndexPath != null) {
            this.currentIndex = this.startIndexPath;
        }
        setNavBarVisible(true);
        ViewExtensions.setBackgroundTint(viewHolderRecord, Localizer.backgroundColor());
        // Each class is registered under its own name, which is the name getItemTypeName returns.
        getCollectionView().A0(TitleRowHolder.class.getName(), CellType.Normal, TitleRowHolder.class);
        getCollectionView().A0(IntervalHolder.class.getName(), CellType.Normal, IntervalHolder.class);
        getCollectionView().A0(StyleHolder.class.getName(), CellType.Normal, StyleHolder.class);
        getCollectionView().A0(AssetHeaderHolder.class.getName(), CellType.Normal, AssetHeaderHolder.class);
        ViewPager2 viewPager2 = new ViewPager2(context);
        // The pager needs an id before constraints can refer to it.
        ViewExtensions.ensureViewId(viewPager2);
        this.slidesView = viewPager2;
        // The title label is added before the icon button's constraint (SlideShowCallbacks kind 1)
        // runs, since that constraint centres on it.
        ViewExtensions.addViewDetached(viewHolderRecord, getTitleLabel3());
        ViewExtensions.addViewDetached(viewHolderRecord, getIconButton());
        getIconButton().setOnClickListener(new SlideshowClickListener(this, 1));
        getTitleLabel3().setFont(new WeightedLabel(Float.valueOf(MathUtils.dp(17)), FontWeight.SEMI_BOLD));
        getTitleLabel3().setTextColor(UiColor.labelColor);
        getTitleLabel3().setText(Localizer.localize("Slideshow"));
        getTitleLabel3().setGravity(Gravity.CENTER);
        getIconButton().setImage(new CroppedBitmap(R.drawable.shutdown));
        getIconButton().setTintColor(UiColor.labelColor.withAlpha(0.8d));
        com.bumptech.glide.d_2.x(getIconButton().getImageView()).constrain(new MakerAction(10));
        com.bumptech.glide.d_2.x(getTitleLabel3()).constrain(new ConstraintSetter(viewHolderRecord, 16));
        com.bumptech.glide.d_2.x(getIconButton()).constrain(new SlideShowCallbacks(this, 1));
        com.bumptech.glide.d_2.x(getCollectionView()).constrain((kotlin.jvm.functions.Function1) new MultiActionLambda(12, this, viewHolderRecord));
        ViewExtensions.addViewDetached(viewHolderRecord, getStartButton());
        com.bumptech.glide.d_2.x(getStartButton()).constrainWith(new ConstraintSetter(viewHolderRecord, 17));
        ViewExtensions.setBackgroundTint(getStartButton(), Localizer.color(R.color.colorAccent));
        ViewExtensions.wrapInHolder(getStartButton()).setCornerRadius(MathUtils.dp(40) / 2);
        getStartButton().setTitleColor(UiColor.titleColor);
        getStartButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(MathUtils.dpFloat(17.0f)), FontWeight.SEMI_BOLD));
        getStartButton().setTitle(Localizer.localize("Start"));
        getStartButton().setOnClickListener(new SlideshowClickListener(this, 0));
        // Added last, so the pager sits above the other views; it starts invisible.
        ViewExtensions.addViewDetached(viewHolderRecord, getSlidesView());
        com.bumptech.glide.d_2.x(getSlidesView()).constrain(new MakerAction(11));
        ViewExtensions.setBackgroundTint(getSlidesView(), UiColor.backgroundColor);
        ViewExtensions.setInvisible(getSlidesView(), true);
        // Loads one section whose items are the five row titles.
        getCollectionView().J0(CollectionsKt.listOf(this.sectionTitles), null);
    }

    public final UIButton getStartButton() {
        return (UIButton) this.startButtonLazy.getValue();
    }

    /** The header above the style list (MultiActionLambda 12 puts the list below it): the title label. */
    public final UILabel headerView() {
        return getTitleLabel3();
    }

    public final UILabel getTitleLabel3() {
        return (UILabel) this.titleLabelLazy.getValue();
    }

    public final ViewPager2 getSlidesView() {
        ViewPager2 viewPager2 = this.slidesView;
        if (viewPager2 != null) {
            return viewPager2;
        }
        // Throws until setupContentView has created the pager.
        Intrinsics.throwUninitializedPropertyAccessException("slidesView");
        throw null;
    }

    public final ActionButton getIconButton() {
        return (ActionButton) this.iconButtonLazy.getValue();
    }

    /**
     * Copies each group into slideGroups, records each group's start offset plus the total as
     * groupOffsets, and returns all assets as one flat list in group order. For groups of 3, 0 and
     * 2 assets, it returns 5 assets and offsets [0, 3, 3, 5].
     */
    public final List groupSlides(List list) {
        Intrinsics.checkNotNullParameter(this.currentIndex, "currentIndex");
        ArrayList arrayList = this.slideGroups;
        CommonUtilKt.clearList(arrayList);
        CommonUtilKt.clearList(this.groupOffsets);
        ArrayList arrayList2 = new ArrayList();
        int offset = 0;
        int groupIndex = 0;
        for (List group : (List<List>) list) {
            arrayList.add(new ArrayList());
            for (VaultAsset vaultAsset : (List<VaultAsset>) group) {
                Object obj = arrayList.get(groupIndex);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                ((List) obj).add(vaultAsset);
            }
            arrayList2.add(Integer.valueOf(offset));
            Object obj2 = arrayList.get(groupIndex);
            Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
            offset += ((List) obj2).size();
            groupIndex++;
        }
        // The final total closes the last group, so every group has both a start entry and an end
        // entry.
        arrayList2.add(Integer.valueOf(offset));
        this.groupOffsets = arrayList2;
        ArrayList arrayList3 = new ArrayList();
        for (List group : (List<List>) list) {
            arrayList3.addAll(group);
        }
        return arrayList3;
    }

    @Override // app.ui.ItemDelegate
    public final void restartSlideshow() {
        this.finished = true;
        Integer num = (Integer) CollectionsKt.getOrNull(this.slideStarts, getSlidesView().getCurrentItem());
        if (num != null) {
            WeakReference weakReference = this.delegateRef;
            SlideController slideController;
            if (weakReference != null) {
                slideController = (SlideController) weakReference.get();
            } else {
                slideController = null;
            }
            if (slideController != null) {
                GridIndexPath indexPath = toIndexPath(num.intValue());
                // The viewer must be a VaultAssetPageViewController; the cast throws otherwise.
                VaultAssetPageViewController vaultAssetPageViewController = (VaultAssetPageViewController) slideController;
                vaultAssetPageViewController.setCurrentIndexPath(indexPath);
            }
        }
        TransitionFragment.dismissWithResult(this, null, 6);
    }

    /** Before the pager is shown: the close button stays above it, so the slideshow can be closed. */
    public final void prepareSlides() {
        getIconButton().bringToFront();
    }

    /**
     * Keeps going unless the pager is on the last item and repeat is off. While going, it
     * schedules the next step after the interval plus the transition, in milliseconds: 3.0 s and
     * 1.5 s give 4500 ms. That step scrolls the pager and calls this method again, which forms the
     * loop.
     */
    public final void advanceSlide() {
        if (getSlidesView().getCurrentItem() != this.items.size() - 1 || isRepeatEnabled()) {
            // After onDestroy or an earlier end, no further step is scheduled.
            if (this.finished) {
                return;
            }
            float intervalSeconds = getIntervalSeconds();
            FragmentUtils.runDelayed((long) ((getTransitionInterval() + intervalSeconds) * 1000), new SlideShowViewFactory(this, 0));
            return;
        }
        // End of a non-repeating slideshow: the same steps as restartSlideshow.
        this.finished = true;
        Integer num = (Integer) CollectionsKt.getOrNull(this.slideStarts, getSlidesView().getCurrentItem());
        if (num != null) {
            WeakReference weakReference = this.delegateRef;
            SlideController slideController = weakReference != null ? (SlideController) weakReference.get() : null;
            if (slideController != null) {
                GridIndexPath indexPath = toIndexPath(num.intValue());
                VaultAssetPageViewController vaultAssetPageViewController = (VaultAssetPageViewController) slideController;
                vaultAssetPageViewController.setCurrentIndexPath(indexPath);
            }
        }
        TransitionFragment.dismissWithResult(this, null, 6);
    }
}
