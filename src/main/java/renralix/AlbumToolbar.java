/*
 * Shows a rounded menu built on a collection view that is its own data source and delegate.
 * visibleSections lists the sections in order: create folder, view style, then sort by default.
 * buildSectionItems turns them into per-section index lists that are pushed into the collection
 * view. configureCell and didSelectItem map a section and row back to a label, a style or a
 * FileSortOrder pair. Taps are not applied here but reported to a weakly held
 * AlbumToolbarDelegate, and the highlighted sort row follows sortOption, which callers set.
 * calculateContentHeight gives the height a caller needs to fit every row.
 */
package renralix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.grid.SelectionMode;
import app.prefs.AppPrefs;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TaggedPair;
import app.ui.ActionLambda;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import defaults.CollectionDefaults;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

// Menu listing the album actions: create folder, view style and sort order.
public final class AlbumToolbar extends UIView implements CollectionDataSource, CollectionDelegate {
    /**
     * Height of one row in pixels, 36dp converted once when the class loads.
     * calculateContentHeight multiplies it by the row count, and the constructor uses it as the
     * layout's header/footer height.
     */
    public static final float ITEM_HEIGHT;
    /** The menu's width in dp (the 260 of the layout's item size); read by PickerLayoutAction 2. */
    public static final float menuWidth = 260.0F;
    public final UICollectionView collectionView;
    /**
     * Two labels, Grid then List. Row 0 of the style section reads index 0 and maps to
     * SelectionMode.GRID in didSelectItem, so the order here must match.
     */
    public final List styleLabels;
    /**
     * Icon resources parallel to styleLabels, one per style row.
     */
    public final List styleImages;
    /**
     * Five TaggedPairs, each holding an ascending order, a descending order (null for Customized
     * Order) and an untranslated tag that configureCell localizes. A row index in the sort section
     * indexes this list directly.
     */
    public final List sortOptions;
    /**
     * The order whose row is drawn active. It starts at IMPORT_DATE_ASC and no tap changes it;
     * only setSortOption does.
     */
    public FileSortOrder sortOption;
    /**
     * Sections shown, in order; a GridIndexPath's section indexes this list. Replace it through
     * setVisibleSections so the collection view is refilled.
     */
    public List visibleSections;
    /**
     * Held weakly so the menu does not keep its delegate alive; null when no delegate has been
     * set.
     */
    public WeakReference delegateRef;

    public final WeakReference<AlbumToolbarDelegate> get_delegate() {
        // Returns the reference itself, not its target, so callers must handle both null and a
        // cleared reference.
        WeakReference reference = this.delegateRef;
        return reference;
    }

    public final void set_delegate(WeakReference<AlbumToolbarDelegate> delegateRef) {
        // Stores the reference as given; setDelegate is the variant that wraps a plain delegate or
        // clears it on null.
        this.delegateRef = delegateRef;
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    public final List<String> getStyleString() {
        return this.styleLabels;
    }

    public final List<Integer> getStyleImageRes() {
        return this.styleImages;
    }

    public final List<TaggedPair> getSortOptions() {
        return this.sortOptions;
    }

    public final FileSortOrder getSortOption() {
        return this.sortOption;
    }

    public final void setSortOption(FileSortOrder sortOption) {
        this.sortOption = sortOption;
    }

    public final List<RenraLixOption> getVisibleSections() {
        return this.visibleSections;
    }

    public final void setVisibleSections(List<? extends RenraLixOption> value) {
        this.visibleSections = value;
        // The rebuilt index lists are pushed with J0 at once, the same way the constructor fills
        // the view.
        this.collectionView.J0(this.buildSectionItems(), null);
    }

    public final AlbumToolbarDelegate getDelegate() {
        Reference reference = this.delegateRef;
        // Null when no delegate was set or its weak target has been collected. Every tap branch in
        // didSelectItem checks for this and then does nothing.
        return reference != null ? (AlbumToolbarDelegate) reference.get() : null;
    }

    public final void setDelegate(AlbumToolbarDelegate delegate) {
        if (delegate == null) {
            this.delegateRef = null;
        } else {
            this.delegateRef = new WeakReference(delegate);
        }
    }

    /**
     * Sums every section's rows, then adds 10dp per section (the two 5dp layout insets together)
     * and 1dp per gap between sections, matching the 1dp divider headers. With no sections,
     * max(-1, 0) keeps the gap term at zero. Example: sections of 1, 2 and 5 rows give 8 ×
     * ITEM_HEIGHT + 3 × 10dp + 2 × 1dp.
     */
    public final float calculateContentHeight() {
        Iterator iterator = this.visibleSections.iterator();
        int itemCount = 0;

        while (iterator.hasNext()) {
            RenraLixOption option = (RenraLixOption) iterator.next();
            itemCount += option.getItemCount();
        }

        return ITEM_HEIGHT * (float) itemCount + MathUtils.dpToPx(10.0F) * (float) this.visibleSections.size() + MathUtils.dpToPx(1.0F) * (float) Math.max(this.visibleSections.size() - 1, 0);
    }

    // One list of item indices per visible section.
    /** buildSectionItems under the name the picker's layout (PickerLayoutAction) calls. */
    public final ArrayList buildItems() {
        return buildSectionItems();
    }

    /**
     * Produces one list per visible section, holding 0 up to getItemCount() - 1 as Integers. For
     * example, counts 1 and 2 give [[0], [0, 1]]. A count of 0 or less gives that section an empty
     * list, and no sections give an empty outer list.
     */
    public final ArrayList buildSectionItems() {
        Iterable sections = this.visibleSections;
        ArrayList result = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));

        for (RenraLixOption option : (Iterable<RenraLixOption>) sections) {
            kotlin.ranges.IntProgression range = kotlin.ranges.RangesKt.until(0, option.getItemCount());
            ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();

            while (true) {
                kotlin.collections.IntIterator progression = (kotlin.collections.IntIterator) iterator;
                boolean hasNext = progression.hasNext();
                if (!hasNext) {
                    break;
                }
                int next = progression.nextInt();
                items.add(Integer.valueOf(next));
            }

            result.add(items);
        }

        return result;
    }

    @Override
    public FloatOffset getHeaderSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int kindIndex, List assets) {
        FloatOffset large = null;
        // Kind index 0 has no header (zero size, as AlbumStackView's); any other kind becomes a 1dp divider as wide as
        // the collection view.
        if (kindIndex == 0) {
            large = FloatOffset.ZERO;
        } else {
            float width = ViewExtensions.getBoundsRect(collectionView).width;
            float height = MathUtils.dpToPx(1.0F);
            large = new FloatOffset(width, height);
        }
        return large;
    }

    @Override
    public String getFooterText(UICollectionView collectionView, GridIndexPath gridIndexPath, List list) {
        // Returns the class-name key under which the constructor registers AlbumToolbarCell, so
        // every row uses that cell.
        return AlbumToolbarCell.class.getName();
    }

    @Override
    public void registerSupplementaryView(UICollectionView collectionView, String kind, GridIndexPath gridIndexPath, List items, CellHolder cellHolder) {
    }

    @Override
    public String getHeaderText(UICollectionView collectionView, String kind, GridIndexPath gridIndexPath, List list) {
        // Same key the constructor passes to registerSupplementaryType, so section headers are
        // SectionHeaderCell dividers.
        return SectionHeaderCell.class.getName();
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public void configureCell(UICollectionView collectionView, final GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        AlbumToolbarCell cell = (AlbumToolbarCell) cellHolder;
        int section = gridIndexPath.item;
        // The section option is looked up with gridIndexPath.section while the row inside it comes
        // from gridIndexPath.item; didSelectItem uses the same pairing, so the two must change
        // together.
        RenraLixOption box = (RenraLixOption) this.visibleSections.get(gridIndexPath.section);
        // Mask 26 sets bits 2, 8 and 16, so configure$default forces isActive to false and drops
        // any trailing icon. The folder icon is the only image shown.
        if (box == RenraLixOption.createAlbum) {
            AlbumToolbarCell.configure$default(cell, Localizer.localized("Create Folder"), false, R.drawable.gridiconaddalbum, null, 26);
        } else if (box == RenraLixOption.style) {
            SharedPreferences prefs = AppPrefs.prefs;
            // Row 0 is selected when the stored view style is GRID and row 1 when it is LIST. The
            // row also indexes styleLabels and styleImages, which hold two entries each.
            boolean isSelected = AppPrefs.getAssetsViewStyle().equals(SelectionMode.GRID) && section == 0 || AppPrefs.getAssetsViewStyle().equals(SelectionMode.LIST) && section == 1;
            String styleText = (String) this.styleLabels.get(section);
            Integer imageRes = (Integer) this.styleImages.get(section);
            Integer trailingIcon = isSelected ? Integer.valueOf(R.drawable.pvcheck) : null;
            // Style rows pass their icon size directly as 14dp, smaller than the 20dp that
            // configure$default uses.
            cell.bindItem(styleText, isSelected, imageRes, trailingIcon, MathUtils.dpToPx(14.0F));
        } else if (box == RenraLixOption.sort) {
            TaggedPair option = (TaggedPair) this.sortOptions.get(section);
            boolean matchesFirst = Intrinsics.areEqual(this.sortOption, option.first);
            boolean matchesSecond = Intrinsics.areEqual(this.sortOption, option.second);
            // Example: with sortOption FILE_NAME_DESC, the File Name row matches option.second, so
            // it is active. Because isAscending is then false, it shows the descending icon, while
            // the other four rows show none.
            final boolean isActive = matchesFirst || matchesSecond;
            // Options without a descending variant never show the ascending arrow.
            boolean isAscending = option.second != null ? matchesFirst : false;
            Integer trailingIconRes = isActive ? Integer.valueOf(isAscending ? R.drawable.pv_assets_sort_ascending : R.drawable.pv_assets_sort_descending) : null;

            final String text = Localizer.localized(option.tag);
            // Mask 16 sets neither bit 2 nor bit 8, so isActive and the trailing icon pass through
            // unchanged, and no leading icon is shown.
            AlbumToolbarCell.configure$default(cell, text, isActive, null, trailingIconRes, 16);
        } else {
            // Reached only for a section value other than the three handled options.
            throw new NoWhenBranchMatchedException();
        }

    }

    @Override
    public Float getItemSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        CollectionDefaults.getItemSpacing(collectionView, layout);
        return null;
    }

    @Override
    public Float getSectionSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        CollectionDefaults.getSectionSpacing(collectionView, layout);
        return null;
    }

    @Override
    public float getLineSpacing(UICollectionView collectionView, int section) {
        // No gap between rows; the space between sections comes from the layout insets and the
        // divider headers instead.
        return 0.0f;
    }

    @Override
    public Insets2 getInsetForSection(UICollectionView collectionView, int section) {
        return CollectionDefaults.getInsetForSection(collectionView);
    }

    @Override
    public FloatOffset getItemSizeFor(UICollectionView collectionView, UICollectionViewFlowLayout layout, GridIndexPath gridIndexPath, List items) {
        CollectionDefaults.getItemSizeFor(collectionView, layout, gridIndexPath, items);
        return null;
    }

    @Override
    public FloatOffset getItemSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List items) {
        CollectionDefaults.getItemSize(collectionView, layout, items);
        return null;
    }

    @Override
    public void onCellRecycled(CellHolder cellHolder) {
        CollectionDefaults.onCellRecycled(cellHolder);
    }

    @Override
    public boolean canPerformDrop(Object first, Object second, UICollectionView collectionView) {
        // True only when the two objects are equal; first must be non-null, since equals is called
        // on it.
        return first.equals(second);
    }

    @Override
    public boolean canDropItem(Object first, Object second, UICollectionView collectionView) {
        return false;
    }

    @Override
    public Insets2 getSectionInset(UICollectionView collectionView, UICollectionViewFlowLayout section, int indexInSection) {
        CollectionDefaults.getSectionInset(collectionView, section);
        return null;
    }

    @Override
    public boolean canShowContextMenu(UICollectionView collectionView, int section, ArrayList items) {
        CollectionDefaults.canShowContextMenu(collectionView, items);
        return false;
    }

    @Override
    public boolean isDragEnabled(UICollectionView collectionView, int section, ArrayList items) {
        CollectionDefaults.isDragEnabled(collectionView, items);
        return false;
    }

    @Override
    public boolean isHighlightEnabled(UICollectionView collectionView, int indexInSection, List items) {
        boolean enableHighlight = false;

        // Rows are highlightable for any indexInSection other than 0.
        if (indexInSection != 0) {
            enableHighlight = true;
        }

        return enableHighlight;
    }

    @Override
    public void didSelectItem(UICollectionView collectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        int section = gridIndexPath.item;
        RenraLixOption box = (RenraLixOption) this.visibleSections.get(gridIndexPath.section);
        // No branch changes the toolbar's own state; each only forwards to the delegate, and
        // without a delegate the tap has no effect.
        if (box == RenraLixOption.createAlbum) {
            AlbumToolbarDelegate delegate = this.getDelegate();
            if (delegate != null) {
                delegate.onCreateAlbum();
            }
        } else if (box == RenraLixOption.style) {
            AlbumToolbarDelegate delegate = this.getDelegate();
            if (delegate != null) {
                SelectionMode style;
                // Row 0 means GRID and every other row LIST, mirroring the isSelected test in
                // configureCell.
                if (section == 0) {
                    style = SelectionMode.GRID;
                } else {
                    style = SelectionMode.LIST;
                }
                delegate.onStyleChanged(style);
            }
        } else if (box == RenraLixOption.sort) {
            TaggedPair option = (TaggedPair) this.sortOptions.get(section);
            boolean matchesFirst = Intrinsics.areEqual(this.sortOption, option.first);
            boolean matchesSecond = Intrinsics.areEqual(this.sortOption, option.second);
            // Tapping the active option toggles between its two directions.
            FileSortOrder newSortOption;
            // Example: with IMPORT_DATE_ASC current, tapping Import Date sends IMPORT_DATE_DESC,
            // and a second tap sends IMPORT_DATE_ASC. Tapping an inactive row, or Customized Order
            // (whose second is null), sends that row's first value.
            if (option.second != null && (matchesFirst || matchesSecond)) {
                if (matchesFirst) {
                    newSortOption = (FileSortOrder) option.second;
                    if (newSortOption == null) {
                        newSortOption = (FileSortOrder) option.first;
                    }
                } else {
                    newSortOption = (FileSortOrder) option.first;
                }
            } else {
                newSortOption = (FileSortOrder) option.first;
            }

            AlbumToolbarDelegate delegate = this.getDelegate();
            if (delegate != null) {
                // sortOption is not updated here, so the active row moves only once the caller
                // calls setSortOption, as ControllerAction's action 3 does before refilling the
                // view.
                delegate.onSortOptionChanged(newSortOption);
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }

    }

    @Override
    public void didDeselectItem(UICollectionView collectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        CollectionDefaults.didDeselectItem(collectionView, gridIndexPath, cellHolder);
    }

    public AlbumToolbar(Context context) {
        super(context);
        // All list fields are filled before this object becomes the data source and before J0
        // runs, because buildSectionItems and configureCell read them.
        this.collectionView = new UICollectionView(context);
        String[] labels = new String[]{Localizer.localized("Grid"), Localizer.localized("List")};
        this.styleLabels = kotlin.collections.CollectionsKt.listOf(labels);
        Integer[] images = new Integer[]{R.drawable.pvgridstylegrid, R.drawable.pvgridstylelist};
        this.styleImages = kotlin.collections.CollectionsKt.listOf(images);
        // The array order fixes the order of the sort rows on screen; CUSTOM_ORDER has no
        // descending partner.
        TaggedPair[] options = new TaggedPair[]{new TaggedPair(FileSortOrder.FILE_NAME_ASC, FileSortOrder.FILE_NAME_DESC, "File Name"), new TaggedPair(FileSortOrder.CREATE_DATE_ASC, FileSortOrder.CREATE_DATE_DESC, "Creation Date"), new TaggedPair(FileSortOrder.IMPORT_DATE_ASC, FileSortOrder.IMPORT_DATE_DESC, "Import Date"), new TaggedPair(FileSortOrder.FILE_SIZE_ASC, FileSortOrder.FILE_SIZE_DESC, "File Size"), new TaggedPair(FileSortOrder.CUSTOM_ORDER, null, "Customized Order")};
        this.sortOptions = kotlin.collections.CollectionsKt.listOf(options);
        // Default active order; ControllerAction falls back to the same value when the controller
        // has none.
        this.sortOption = FileSortOrder.IMPORT_DATE_ASC;
        RenraLixOption[] sections = new RenraLixOption[]{RenraLixOption.createAlbum, RenraLixOption.style, RenraLixOption.sort};
        this.visibleSections = kotlin.collections.CollectionsKt.listOf(sections);
        ViewExtensions.addSubview(this, this.collectionView);
        com.bumptech.glide.d_2.x(this.collectionView).z(new ActionLambda(25));
        ViewExtensions.setBackgroundTint(this.collectionView, UiColor.SURFACE);
        // Registers the row cell under its class name, the key that getFooterText returns.
        this.collectionView.A0(AlbumToolbarCell.class.getName(), CellType.Normal, AlbumToolbarCell.class);
        this.collectionView.registerSupplementaryType(SectionHeaderCell.class, "elementKindSectionHeader", SectionHeaderCell.class.getName());
        this.collectionView.setDataSource(this);
        this.collectionView.setDelegate(this);

        UICollectionViewFlowLayout layout1 = new UICollectionViewFlowLayout();
        // Header/footer size is 260dp by one row height; the same 260dp width appears in
        // ControllerAction's width constraint.
        layout1.setHeaderFooterSize(new FloatOffset(MathUtils.dpToPx(260.0F), ITEM_HEIGHT));
        Float zero = 0.0F;
        layout1.minimumInteritemSpacing = 0.0F;
        layout1.minimumLineSpacing = 0.0F;
        // The two 5dp values add up to the 10dp per section that calculateContentHeight counts.
        layout1.J = new Insets2(MathUtils.dpToPx(5.0F), zero, MathUtils.dpToPx(5.0F), zero);
        this.collectionView.setLayoutManager(layout1);
        this.collectionView.J0(this.buildSectionItems(), null);
        ViewExtensions.setBackgroundTint(this, UiColor.BACKGROUND);
        // The 13dp corner radius is set on the holder that wraps this view, not on the collection
        // view.
        ViewExtensions.wrapInHolder(this).setCornerRadius(MathUtils.dpToPx(13.0F));
    }

    @Override
    public float getInteritemSpacing(UICollectionView collectionView, int section) {
        return 0.0f;
    }

    static {
        ITEM_HEIGHT = MathUtils.dpToPx(36.0F);
        MathUtils.dpToPx(2.0F);
        MathUtils.dpToPx(10.0F);
    }
}
