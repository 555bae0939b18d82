/*
 * Hosts a filter picker as a ConstraintLayout that holds the group bar, filter list, intensity
 * slider, Pro button and action bar. It passes user actions to a weakly referenced delegate, which
 * the handlers cast to AlbumFragment. Cancel, confirm and slider-changed events each resolve that
 * delegate first. Confirming either blocks a locked filter with a purchase sheet or commits the
 * preview image, while a slider change updates the selected filter's intensity and re-runs it.
 * Views and the image are wired in through setters after construction, and several fields are also
 * exposed under a second accessor name.
 */
package app.filter.ui;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIButton;

import app.billing.BillingManager;
import app.data.Record;
import beautifyfilters.BeautifyFilter;
import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;
import app.jobs.AndroidMembershipFragment;
import app.jobs.RestorePurchasesFragment;
import app.media.TaggedDelegate;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.ui3.Analytics;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import app.photo.util.AppFlags;
import logging.EventLogger;
import ui.slider.CropActions;
import ui.slider.RangeSliderView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class FilterBar extends ConstraintLayout implements FilterListDelegate, FilterDelegate, ActionListener, CropActions {
    /**
     * Set in the static block below, which runs before barHeight's initializer because static
     * initializers run in source order, so barHeight reads 210 rather than 0.
     */
    public static final float PANEL_HEIGHT;
    /**
     * Held weakly, so the bar does not keep its owner alive; each handler checks the reference and
     * its target for null and does nothing if either is missing.
     */
    public WeakReference delegate;
    /**
     * Backing field for the image; get_image throws if it is read before any setter has assigned
     * it.
     */
    public CroppedBitmap imageBacking;
    /**
     * Assign through setGroupBar, which also copies the value into sectionIndicator; writing this
     * field directly leaves the two out of step.
     */
    public FilterGroupBar groupBar;
    /** The group bar under the name the filter list's scroll listener (ScrollDispatcher 1) reads. */
    public FilterGroupBar sectionIndicator;
    public ConstraintLayout sliderBarContainer;
    public FilterListView filtersBar;
    public ActionBarView bottomBar;
    public RangeSliderView slider;
    public ConstraintLayout proButtonContainer;
    public UIButton proButton;

    static {
        PANEL_HEIGHT = 210.0F;
    }

    @Override
    public final void onCancel() {
        Reference reference = this.delegate;
        if (reference != null) {
            FilterBarDelegate filterBarDelegate = (FilterBarDelegate) reference.get();
            if (filterBarDelegate != null) {
                AlbumFragment albumFragment = (AlbumFragment) filterBarDelegate;
                albumFragment.canceledImage = albumFragment.getOriginalImage();
                albumFragment.closeFilterPanel(null);
            }
        }
    }

    @Override
    public final void onConfirm() {
        Reference reference = this.delegate;
        if (reference != null) {
            FilterBarDelegate filterBarDelegate = (FilterBarDelegate) reference.get();
            if (filterBarDelegate != null) {
                AlbumFragment albumFragment = (AlbumFragment) filterBarDelegate;
                BeautifyFilter filterItem = albumFragment.selectedFilter;
                Reference groupReference;
                Record filterGroup;
                String groupTitle;
                // The title is null when no filter is selected, the filter has no group reference,
                // or the reference's target is gone; a null title counts as free.
                if (filterItem != null && (groupReference = filterItem.group) != null && (filterGroup = (Record) groupReference.get()) != null) {
                    groupTitle = filterGroup.title;
                } else {
                    groupTitle = null;
                }
                boolean isFreeGroup;
                // isFreeGroup ends up false for a title of "Film" or "Art", and true for any other
                // title or for null.
                if (!Intrinsics.areEqual(groupTitle, "Film")) {
                    BeautifyFilter filterItem2 = albumFragment.selectedFilter;
                    Reference groupReference2;
                    Record filterGroup2;
                    String groupTitle2;
                    if (filterItem2 != null && (groupReference2 = filterItem2.group) != null && (filterGroup2 = (Record) groupReference2.get()) != null) {
                        groupTitle2 = filterGroup2.title;
                    } else {
                        groupTitle2 = null;
                    }
                    isFreeGroup = !Intrinsics.areEqual(groupTitle2, "Art");
                } else {
                    isFreeGroup = false;
                }
                // Filters of the "Film" and "Art" groups need a purchase.
                if (!AppFlags.isPremiumUnlocked() && !isFreeGroup) {
                    // The event is logged only if a filter with a reachable group is selected, but
                    // the sheet below is shown either way.
                    BeautifyFilter loggedFilter = albumFragment.selectedFilter;
                    if (loggedFilter != null) {
                        Reference loggedGroup = loggedFilter.group;
                        // Reaching here means the title matched Film or Art, so these values were
                        // non-null during the lookup above; each check throws if one has since
                        // become null.
                        Intrinsics.checkNotNull(loggedGroup);
                        if (loggedGroup.get() != null) {
                            BeautifyFilter groupSource = albumFragment.selectedFilter;
                            Intrinsics.checkNotNull(groupSource);
                            Reference groupSourceReference = groupSource.group;
                            Intrinsics.checkNotNull(groupSourceReference);
                            Object group = groupSourceReference.get();
                            Intrinsics.checkNotNull(group);
                            String title = ((Record) group).title;
                            Pair groupPair = new Pair("group", title);
                            BeautifyFilter nameSource = albumFragment.selectedFilter;
                            Intrinsics.checkNotNull(nameSource);
                            String filterName = nameSource.name;
                            Map eventParams = MapsKt.mapOf(groupPair, new Pair("filter", filterName));
                            EventLogger logger = Analytics.eventSink;
                            Analytics.logEvent("filter_pro_okay", eventParams);
                        }
                    }
                    // One exact billing channel value gets the restore-purchases sheet; every
                    // other value, including null, gets the membership sheet.
                    ToolbarFragment toolbarFragment = "AliWei".equals(BillingManager.channel) ? new RestorePurchasesFragment() : new AndroidMembershipFragment();
                    renralix.SheetNamesKt.setDismissible(toolbarFragment, false);
                    TransitionFragment.presentFragment$default(albumFragment, toolbarFragment, null, null, null, 62);
                    return;
                }
                // Compares references, not pixels: when the preview is the original object, the
                // history push and the event are skipped.
                if (albumFragment.getPreviewImage() != albumFragment.getOriginalImage()) {
                    albumFragment.getImageHistory().push(albumFragment.getPreviewImage());
                    // Whenever the preview differs from the original, a selected filter with a
                    // reachable group is required here, or these checks throw.
                    BeautifyFilter groupSource = albumFragment.selectedFilter;
                    Intrinsics.checkNotNull(groupSource);
                    Reference groupSourceReference = groupSource.group;
                    Intrinsics.checkNotNull(groupSourceReference);
                    Object group = groupSourceReference.get();
                    Intrinsics.checkNotNull(group);
                    String title = ((Record) group).title;
                    Pair groupPair = new Pair("group", title);
                    BeautifyFilter nameSource = albumFragment.selectedFilter;
                    Intrinsics.checkNotNull(nameSource);
                    String filterName = nameSource.name;
                    Map eventParams = MapsKt.mapOf(groupPair, new Pair("filter", filterName));
                    EventLogger logger = Analytics.eventSink;
                    Analytics.logEvent("filter_okay", eventParams);
                }
                // Assigned even when nothing changed, in which case confirmedImage becomes the
                // original image.
                albumFragment.confirmedImage = albumFragment.getPreviewImage();
                albumFragment.closeFilterPanel(null);
            }
        }
    }

    public final ActionBarView getBottomBar() {
        return this.bottomBar;
    }

    /** The delegate's reference under the name the Pro button's handler (ClickRouter 27) reads. */
    public final WeakReference<FilterBarDelegate> getOwnerRef() {
        return getDelegate();
    }

    public final WeakReference<FilterBarDelegate> getDelegate() {
        return this.delegate;
    }

    public final FilterListView getFiltersBar() {
        return this.filtersBar;
    }

    public final FilterGroupBar getGroupBar() {
        return this.groupBar;
    }

    public final CroppedBitmap getImage() {
        return get_image();
    }

    public final UIButton getProButton() {
        return this.proButton;
    }

    public final ConstraintLayout getProButtonContainer() {
        return this.proButtonContainer;
    }

    public final RangeSliderView getSlider() {
        return this.slider;
    }

    public final ConstraintLayout getSliderBarContaner() {
        return this.sliderBarContainer;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException naming "_image" when neither setImage
     * nor set_image has run; getImage reads through here.
     */
    public final CroppedBitmap get_image() {
        CroppedBitmap croppedBitmap = this.imageBacking;
        if (croppedBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_image");
            throw null;
        }
        return croppedBitmap;
    }

    @Override
    public final void onSliderValueChanged(float f) {
        Reference reference = this.delegate;
        if (reference != null) {
            FilterBarDelegate filterBarDelegate = (FilterBarDelegate) reference.get();
            if (filterBarDelegate != null) {
                AlbumFragment albumFragment = (AlbumFragment) filterBarDelegate;
                BeautifyFilter filterItem = albumFragment.selectedFilter;
                if (filterItem != null) {
                    filterItem.intensity = f / 100.0F;
                    albumFragment.refreshPreview();
                    Object companion = TaggedDelegate.Companion;
                    BeautifyFilter currentFilter = albumFragment.selectedFilter;
                    Intrinsics.checkNotNull(currentFilter);
                    TaggedDelegate taggedDelegate = new TaggedDelegate("filterAction", currentFilter);
                    albumFragment.filterTask = taggedDelegate;
                    taggedDelegate.launchImageFilter(albumFragment.getOriginalImage(), new EditActionHandler(albumFragment, 20));
                }
            }
        }
    }

    @Override
    public final void onSliderValueChanging(float f) {
        Reference reference = this.delegate;
        if (reference != null) {
            FilterBarDelegate filterBarDelegate = (FilterBarDelegate) reference.get();
        }
    }

    public final void setBottomBar(ActionBarView actionBarView) {
        this.bottomBar = actionBarView;
    }

    public final void setDelegate(WeakReference<FilterBarDelegate> weakReference) {
        this.delegate = weakReference;
    }

    public final void setFiltersBar(FilterListView filterListView) {
        this.filtersBar = filterListView;
    }

    public final void setGroupBar(FilterGroupBar filterGroupBar) {
        this.groupBar = filterGroupBar;
        this.sectionIndicator = filterGroupBar;
    }

    /**
     * Stores the full image first, then hands the filter list a 55 by 60 centre crop, the same
     * size as a filter cell's thumbnail, and reloads the list so the cells redraw. filtersBar must
     * be set beforehand or this throws NullPointerException.
     */
    public final void setImage(CroppedBitmap newValue) {
        set_image(newValue);
        FloatOffset thumbnailSize = new FloatOffset(55.0f, 60.0f);
        this.filtersBar.setThumbnailImage(newValue.centerCrop(thumbnailSize));
        this.filtersBar.reloadData();
    }

    public final void setProButton(UIButton uIButton) {
        this.proButton = uIButton;
    }

    public final void setProButtonContainer(ConstraintLayout constraintLayout) {
        this.proButtonContainer = constraintLayout;
    }

    public final void setSlider(RangeSliderView rangeSliderView) {
        this.slider = rangeSliderView;
    }

    public final void setSliderBarContaner(ConstraintLayout constraintLayout) {
        this.sliderBarContainer = constraintLayout;
    }

    public final void set_image(CroppedBitmap croppedBitmap) {
        this.imageBacking = croppedBitmap;
    }

    public FilterBar(Context context) {
        // Creates an empty bar; its child views, delegate and image are all supplied later through
        // the setters.
        super(context);
    }

    // The names the tool panel's setup uses for the fields above.
    public final ConstraintLayout getSliderContainer() { return sliderBarContainer; }
    public final void setSliderContainer(ConstraintLayout value) { sliderBarContainer = value; }
    public final FilterListView getFilterListView() { return filtersBar; }
    public final void setFilterListView(FilterListView value) { filtersBar = value; }
    public final ActionBarView getActionBar() { return bottomBar; }
    public final void setActionBar(ActionBarView value) { bottomBar = value; }
    public final RangeSliderView getIntensitySlider() { return slider; }
    public final void setIntensitySlider(RangeSliderView value) { slider = value; }
    public final ConstraintLayout getProContainer() { return proButtonContainer; }
    public final void setProContainer(ConstraintLayout value) { proButtonContainer = value; }
    /** The panel's height in dp, as the tool panel's setup reads it. */
    public static final float barHeight = PANEL_HEIGHT;
}
