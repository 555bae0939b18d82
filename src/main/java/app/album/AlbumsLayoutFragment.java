/*
 * Shows a settings screen where the user picks how album cells are laid out. The options come in
 * two sections of five sizes each, under the headers "New layout" and "Old layout". Each row draws
 * a live preview of sample albums sized to the content width. When the content view is created,
 * the fragment builds the collection view, makes itself both data source and delegate, and marks
 * the option that matches the stored preference. Tapping an option either shows a Pro prompt or
 * saves the option's kind, moves the selection marks and posts "AlbumCellConfigChange" on the
 * event bus.
 */
package app.album;

import app.ui.ActionLambda2;
import app.ui.ConstraintSetter;
import app.ui.OrientationMode;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import anchors.SizeConstraintSetter;

import app.gesture.LayoutConfigurator;

import app.ui2.LabelViewHolder;
import app.ui2.ToolbarFragment;
import app.ui2.ToolbarView;
import app.ui2.ViewHolderRecord;

import app.photo.util.AppFlags;

import app.vault2.AlbumType;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.google.android.gms.internal.measurement.t_2;

import app.utils.ImageUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.prefs.AppPrefs;

import app.util.MathUtils;

import app.ui3.CgRect;
import util.ColorTheme;
import app.ui3.CommonUtilKt;
import app.ui3.ControlSize;
import app.ui3.Insets2;
import app.ui3.EventBus;
import app.ui3.FloatOffset;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import defaults.CollectionDefaults;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;


public final class AlbumsLayoutFragment extends ToolbarFragment implements CollectionDataSource, CollectionDelegate {
    /** Read by its callbacks only to load the class. */
    public static final int INIT_MARKER = 0, LAYOUT_COUNT = 0;
    /**
     * Assigned only in onContentViewCreated, so getCollectionView returns null before that
     * callback has run.
     */
    public UICollectionView collectionView;

    /**
     * Fixed table of options: section 0 holds the tall sizes and section 1 the short ones.
     * bindCell, sizeForItem and didSelectItem index it by GridIndexPath section and item, so
     * reordering entries changes which option each row shows, sizes and saves.
     */
    public final List albumCellSections = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new AlbumLayoutHolder[]{new AlbumLayoutHolder(ControlSize.DEFAULT), new AlbumLayoutHolder(ControlSize.MINI_TALL), new AlbumLayoutHolder(ControlSize.BAR_TALL), new AlbumLayoutHolder(ControlSize.SMALL_TALL), new AlbumLayoutHolder(ControlSize.LARGE_TALL)}), CollectionsKt.listOf(new AlbumLayoutHolder[]{new AlbumLayoutHolder(ControlSize.STANDARD_SHORT), new AlbumLayoutHolder(ControlSize.MINI_SHORT), new AlbumLayoutHolder(ControlSize.BAR_SHORT), new AlbumLayoutHolder(ControlSize.SMALL_SHORT), new AlbumLayoutHolder(ControlSize.LARGE_SHORT)})});

    public AlbumsLayoutFragment() {
    }

    @Override
    public final OrientationMode getOrientationMode() {
        return OrientationMode.portrait;
    }

    @Override
    public final androidx.lifecycle.LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final void onContentViewCreated(ViewHolderRecord viewHolderRecord, Context context, Bundle bundle) {
        collectionView = new UICollectionView(context);
        titleText.set(Localizer.localize("Albums Layout"));
        ToolbarView navigationBar = getNavigationBar();
        ColorTheme theme = ColorTheme.current;
        navigationBar.setBackgroundColor(Localizer.backgroundColor());
        ViewExtensions.addViewDetached(viewHolderRecord, getCollectionView());
        com.bumptech.glide.d_2.x(getCollectionView()).apply(new ConstraintSetter(viewHolderRecord, 5));
        // This identifier string must match the one cellIdentifierFor returns for every index
        // path.
        getCollectionView().A0("AlbumsLayoutCollectionCell", CellType.Normal, AlbumListSection.class);
        // Headers of this kind are filled by bindSupplementaryView and sized by
        // referenceSizeForHeader.
        getCollectionView().registerSupplementaryType(LabelViewHolder.class, "elementKindSectionHeader", LabelViewHolder.class.getName());
        getCollectionView().setDataSource(this);
        getCollectionView().setDelegate(this);
        // Spacing for this flow layout comes from interitemSpacingForSection and
        // lineSpacingForSection, which both return zero, so rows sit flush.
        getCollectionView().setLayoutManager(new UICollectionViewFlowLayout());
        ViewExtensions.setBackgroundTint(getCollectionView(), Localizer.backgroundColor());
        ViewExtensions.setBackgroundTint(viewHolderRecord, Localizer.backgroundColor());
        // Sets each holder's selected flag from the stored preference before the first bind, so
        // bindCell can draw the mark. If the stored config equals none of the ten options, no row
        // starts selected.
        int sizeOfList = CommonUtilKt.sizeOfList(this.albumCellSections);
        for (int i = 0; i < sizeOfList; i++) {
            int sizeOfList2 = CommonUtilKt.sizeOfList((List) this.albumCellSections.get(i));
            for (int i2 = 0; i2 < sizeOfList2; i2++) {
                AlbumLayoutHolder holder = (AlbumLayoutHolder) ((List) this.albumCellSections.get(i)).get(i2);
                ControlSize config = ((AlbumLayoutHolder) ((List) this.albumCellSections.get(i)).get(i2)).albumConfig;
                SharedPreferences preferences = app.prefs.AppPrefs.preferences;
                holder.selected = Objects.equals(config, AppPrefs.albumCellConfig());
            }
        }
        viewHolderRecord.getViewTreeObserver().addOnGlobalLayoutListener(new DeferredLayoutListener(0, viewHolderRecord, this));
    }

    @Override
    public final Insets2 contentInsetFor(UICollectionView uICollectionView, int i) {
        return CollectionDefaults.contentInsetFor(uICollectionView);
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    @Override
    public final float interitemSpacingForSection(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final float lineSpacingForSection(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final Insets2 insetForSection(UICollectionView uICollectionView, UICollectionViewFlowLayout indexPath, int i) {
        CollectionDefaults.insetForSection(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final void bindSupplementaryView(UICollectionView uICollectionView, String kind, GridIndexPath gridIndexPath, List items, CellHolder cell) {
        TextView label = ((LabelViewHolder) cell).label;
        com.bumptech.glide.d_2.x(label).apply(new LayoutConfigurator(26));
        boolean isNewLayout = false;
        if (gridIndexPath.section == 0) {
            isNewLayout = true;
        }
        if (isNewLayout) {
            label.setText(Localizer.localize("New layout"));
            return;
        }
        label.setText(Localizer.localize("Old layout"));
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List items, CellHolder cell) {
        AlbumListSection albumCell = (AlbumListSection) cell;
        AlbumLayoutHolder cellData = (AlbumLayoutHolder) ((List) albumCellSections.get(gridIndexPath.section)).get(gridIndexPath.item);
        // Width of the content view bounds, read again at each bind so the column count and
        // heights follow the current width.
        float width = ViewExtensions.getBoundsRect(getContentView()).width;
        UIImageView selectionView = albumCell.thumbnailView;
        UICollectionView previewView = albumCell.collectionView;
        ControlSize config = cellData.albumConfig;
        List samples = AlbumListSection.SAMPLE_ITEMS;
        // This is decided from the DEFAULT size's column count at this width, not from the cell's
        // own size, so every preview at a given width agrees. For example, if DEFAULT gives 3
        // columns and this size gives 4, slots 0 to 2 take SAMPLE_ITEMS 0 to 2 and slot 3 becomes
        // the Recently Deleted folder.
        boolean showsRecentlyDeleted = ImageUtils.albumColumnCount(ControlSize.DEFAULT, width) > 2;
        int columns = ImageUtils.albumColumnCount(config, width);
        // Uses the same albumsCellHeight call as sizeForItem, so the preview height and the cell
        // height stay in step.
        float height = ImageUtils.albumsCellHeight(cellData, width);
        com.bumptech.glide.d_2.x(previewView).apply(new SizeConstraintSetter(height, 5));
        // A new list on each bind keeps a recycled cell from keeping the previous row's previews.
        // SAMPLE_ITEMS must hold at least as many entries as columns, or get throws.
        albumCell.items = new ArrayList<>();
        for (int i2 = 0; i2 < columns; i2++) {
            // with wide default rows the last preview slot is the Recently Deleted folder
            if (showsRecentlyDeleted && i2 == columns - 1) {
                CommonUtilKt.append(albumCell.items, new AlbumTemplate(AlbumType.RecentlyDeleted.title(), R.drawable.folderrecentdeleted, 0));
            } else {
                CommonUtilKt.append(albumCell.items, AlbumListSection.SAMPLE_ITEMS.get(i2));
            }
        }
        albumCell.selectedAlbum = cellData;
        albumCell.availableWidth = width;
        // The indicator image depends only on the holder's selected flag, which didSelectItem
        // keeps current.
        if (cellData.selected) {
            t_2.q(R.drawable.pvalbumlistallselected, selectionView);
        } else {
            t_2.q(R.drawable.pvalbumlistnoneselected, selectionView);
        }
        albumCell.titleLabel.setText(Localizer.localize(config.label));
        previewView.J0(CollectionsKt.listOf(albumCell.items), null);
        previewView.G0();
    }

    @Override
    public final void didSelectItem(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cell) {
        int section = gridIndexPath.section;
        List albumCellSections = this.albumCellSections;
        List sectionItems = (List) albumCellSections.get(section);
        int item = gridIndexPath.item;
        ControlSize config = ((AlbumLayoutHolder) sectionItems.get(item)).albumConfig;
        // only the two default layouts are free
        if (!AppFlags.isPro() && !Objects.equals(config, ControlSize.DEFAULT) && !Objects.equals(config, ControlSize.STANDARD_SHORT)) {
            String message = Localizer.localize("Change albums layout is a Pro feature, get Pro membership to change albums layout");
            AlertViewController alertViewController = new AlertViewController(Localizer.localize("Change Albums Layout"), message);
            ButtonConfig getProButton = new ButtonConfig(Localizer.localize("Get Pro"), ButtonVariant.PRO, true, new ActionLambda2(12, this));
            ButtonConfig cancelButton = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new LayoutConfigurator(27));
            alertViewController.addAction(getProButton);
            alertViewController.addAction(cancelButton);
            alertViewController.present(this, null);
            return;
        }
        SharedPreferences preferences = app.prefs.AppPrefs.preferences;
        // Saves the size's kind as an int; apply writes the preference to disk in the background.
        app.prefs.AppPrefs.preferences.edit().putInt("SETTING_ALBUM_CELL_CONFIG", config.kind).apply();
        int size = albumCellSections.size();
        // Walks every option and works only on those whose selected flag is about to change, so
        // untouched rows are not redrawn. For example, moving from section 0 item 0 to section 1
        // item 2 touches exactly those two rows.
        for (int i = 0; i < size; i++) {
            int sizeOfList = CommonUtilKt.sizeOfList((List) albumCellSections.get(i));
            for (int i2 = 0; i2 < sizeOfList; i2++) {
                boolean selected;
                if (i == section && i2 == item) {
                    selected = true;
                } else {
                    selected = false;
                }
                if (((AlbumLayoutHolder) ((List) albumCellSections.get(i)).get(i2)).selected != selected) {
                    CellHolder visibleCell = (CellHolder) uICollectionView.getCellForItem(new GridIndexPath(i2, i));
                    AlbumListSection albumCell;
                    // A visible cell gets its indicator swapped in place. Otherwise that index
                    // path is passed to refreshVisibleIndexes.
                    if (visibleCell instanceof AlbumListSection) {
                        albumCell = (AlbumListSection) visibleCell;
                    } else {
                        albumCell = null;
                    }
                    if (albumCell != null) {
                        UIImageView selectionView = albumCell.thumbnailView;
                        if (selected) {
                            t_2.q(R.drawable.pvalbumlistallselected, selectionView);
                        } else {
                            t_2.q(R.drawable.pvalbumlistnoneselected, selectionView);
                        }
                    } else {
                        uICollectionView.refreshVisibleIndexes(CollectionsKt.listOf(new GridIndexPath(i2, i)));
                    }
                }
                ((AlbumLayoutHolder) ((List) albumCellSections.get(i)).get(i2)).selected = selected;
            }
        }
        // Posted only after the preference and every flag are updated, so listeners read the new
        // setting.
        CollectionDefaults.postNotification("AlbumCellConfigChange", EventBus.instance, null);
    }

    @Override
    public final boolean shouldBeginDragSession(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        CollectionDefaults.shouldBeginDragSession(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldPerformDropSession(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        CollectionDefaults.shouldPerformDropSession(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldBeginReorderGesture(UICollectionView uICollectionView, int i, List list) {
        CollectionDefaults.shouldBeginReorderGesture(uICollectionView, list);
        return false;
    }

    @Override
    public final void didEndDisplayingCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cell) {
        CollectionDefaults.didEndDisplayingCell(uICollectionView, gridIndexPath, cell);
    }

    @Override
    public final String supplementaryIdentifierFor(UICollectionView uICollectionView, String kind, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.supplementaryIdentifierFor(uICollectionView, kind, gridIndexPath, list);
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cell) {
        CollectionDefaults.onCellRecycled(cell);
    }

    @Override
    public final String cellIdentifierFor(UICollectionView uICollectionView, GridIndexPath indexPath, List list) {
        return "AlbumsLayoutCollectionCell";
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2, UICollectionView uICollectionView) {
        return false;
    }

    @Override
    public final FloatOffset sizeForItem(UICollectionView uICollectionView, UICollectionViewFlowLayout indexPath, GridIndexPath indexPathNext, List items) {
        // The value is computed but unused: the result always uses the content width and the
        // computed height.
        Object zero = FloatOffset.ZERO;
        float width = ViewExtensions.getBoundsRect(getContentView()).width;
        int labelHeight = MathUtils.dp(43);
        // The extra height is dp(20) twice plus dp(43), added on top of the preview height from
        // albumsCellHeight.
        float extraHeight = MathUtils.dp(20) * 2 + labelHeight;
        List samples = AlbumListSection.SAMPLE_ITEMS;
        float height = ImageUtils.albumsCellHeight((AlbumLayoutHolder) ((List) this.albumCellSections.get(indexPathNext.section)).get(indexPathNext.item), ViewExtensions.getBoundsRect(getContentView()).width) + extraHeight;
        return new FloatOffset(width, height);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2, UICollectionView uICollectionView) {
        // Rows are matched by their size's kind, which relies on the ten options all having
        // different kinds.
        return ((AlbumLayoutHolder) obj).albumConfig.kind == ((AlbumLayoutHolder) obj2).albumConfig.kind;
    }

    @Override
    public final FloatOffset referenceSizeForHeader(UICollectionView uICollectionView, UICollectionViewFlowLayout indexPath, int i, List items) {
        CgRect bounds = ViewExtensions.getBoundsRect(uICollectionView);
        // Headers span the full collection width at a fixed dp(32) height.
        return new FloatOffset(bounds.width, MathUtils.dp(32));
    }

    @Override
    public final FloatOffset referenceSizeForFooter(UICollectionView uICollectionView, UICollectionViewFlowLayout indexPath, int i, List list) {
        CollectionDefaults.footerViewSizeFor(uICollectionView, indexPath, list);
        return null;
    }

    public final Float estimatedHeightFor(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        CollectionDefaults.estimatedHeightFor(uICollectionView, indexPath);
        return null;
    }

    public final Float estimatedWidthFor(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        CollectionDefaults.estimatedWidthFor(uICollectionView, indexPath);
        return null;
    }
}
