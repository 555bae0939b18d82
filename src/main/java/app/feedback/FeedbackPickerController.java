/*
 * Restricts an album picker titled "Feedback" to at most maxSelection items. Selection calls are
 * refused once the limit is hit unless they touch an already selected item, and crossing the limit
 * in either direction calls G0 on the collection view, while configureCell dims or restores
 * unselected cells from the current count. The subtitle shows the count against the limit, and
 * header action views and album cell buttons are hidden. Child albums get a new controller of this
 * type with the same limit.
 */
package app.feedback;

import androidx.recyclerview.widget.UICollectionView;

import app.album2.AlbumHeaderHolder;
import app.albumlist.AlbumViewHolder;
import app.grid.AssetCell;
import app.ui.AsyncUtils;
import kotlinx.coroutines.Job;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.ui3.ViewStyleHolder;
import app.vault2.VaultAlbum;

import renralix.AlbumRenraLixController;
import renralix.AssetStatusView;
import renralix.SelectionModel;

import cn.evnemex.pv.utilities.UILabel;

import kotlin.collections.CollectionsKt;

import collection.CellHolder;
import collection.adapter.GridIndexPath;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedbackPickerController extends AlbumRenraLixController {
    /**
     * Upper bound on entries in selectedResult's map; sizes are compared with >=, so reaching the
     * bound counts as full.
     */
    public final int maxSelection;

    public FeedbackPickerController(int maxSelection, VaultAlbum collection, ArrayList parentAlbums, SelectionModel selectionModel, ViewStyleHolder selectedResult) {
        super(collection, Localizer.localized("Feedback"), parentAlbums, selectionModel, selectedResult);
        Intrinsics.checkNotNullParameter(parentAlbums, "parentAlbums");
        Intrinsics.checkNotNullParameter(selectedResult, "selectedResult");
        this.maxSelection = maxSelection;
    }

    @Override
    public AlbumRenraLixController createChildController(VaultAlbum childColleciton, String vcTitle, ArrayList parentAlbums, SelectionModel selectionModel, ViewStyleHolder selectedResult) {
        Intrinsics.checkNotNullParameter(vcTitle, "vcTitle");
        Intrinsics.checkNotNullParameter(parentAlbums, "parentAlbums");
        Intrinsics.checkNotNullParameter(selectedResult, "selectedResult");
        // Carries maxSelection into nested albums; the other arguments pass through unchanged.
        return new FeedbackPickerController(maxSelection, childColleciton, parentAlbums, selectionModel, selectedResult);
    }

    @Override
    public void updateBottomBarState() {
        super.updateBottomBarState();
        Job provider = this.bitmapProvider;
        if (provider != null) {
            // After the base update, any running bitmapProvider job is cancelled; a null job is
            // skipped.
            provider.cancel(null);
        }
    }

    @Override
    public void updateItemSelection(GridIndexPath indexPath, boolean selected) {
        Intrinsics.checkNotNullParameter(indexPath, "indexPath");
        // Full-state flags taken before and after the base call; with maxSelection 3, going from 2
        // to 3 items flips 0 to 1 and triggers G0, while 1 to 2 leaves both 0 and skips it.
        int n = CommonUtilKt.sizeOfMap((Map) selectedResult.value) >= maxSelection ? 1 : 0;
        super.updateItemSelection(indexPath, selected);
        int n2 = CommonUtilKt.sizeOfMap((Map) selectedResult.value) >= maxSelection ? 1 : 0;
        // Redraw visible cells when the selection limit was reached or left
        if (n != n2) {
            this.getCollectionView().G0();
        }
    }

    @Override
    public void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder cell) {
        Intrinsics.checkNotNullParameter(items, "items");
        super.configureCell(collectionView, indexPath, items, cell);
        if (cell instanceof AssetCell) {
            // At the limit, unselected cells are dimmed
            if (CommonUtilKt.sizeOfMap((Map) selectedResult.value) >= maxSelection) {
                // Selected items keep alpha 1.0; below the limit every asset cell is set back to
                // 1.0, which undoes earlier dimming when a cell is configured again.
                if (this.isItemSelected(indexPath)) {
                    ((AssetCell) cell).contentView.setAlpha(1.0f);
                } else {
                    ((AssetCell) cell).contentView.setAlpha(0.5f);
                }
            } else {
                ((AssetCell) cell).contentView.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void updateSelectAllButton() {
        int selectedCount = CommonUtilKt.sizeOfMap((Map) selectedResult.value);
        // hasSelection follows the count alone; zero selected items leaves it false.
        this.hasSelection = (selectedCount > 0);
        UILabel subtitleLabel = this.getHeaderView().getSubtitleLabel();
        // Fills the two placeholders with the count and then the limit, for example 2 and 5.
        AsyncUtils.setFormattedText(new Object[]{selectedCount, this.maxSelection}, 2, Localizer.localized("xxx / xxx selected"), subtitleLabel);
        // Hides the action view on the first header of both the album and photo sections; a null
        // header or one of another type is skipped.
        for (Object item : CollectionsKt.listOf(new Integer[]{this.albumSectionIndex, this.photosSectionIndex})) {
            int n = ((Number) item).intValue();
            UICollectionView collectionView = this.getCollectionView();
            int ignored = UICollectionView.DEFAULT_INDEX;
            CellHolder cellAt = (CellHolder) collectionView.getHeaderCellAt(new GridIndexPath(0, n));
            AlbumHeaderHolder albumHeaderHolder = cellAt instanceof AlbumHeaderHolder ? ((AlbumHeaderHolder) cellAt) : null;
            if (albumHeaderHolder != null) {
                ViewExtensions.setInvisible(albumHeaderHolder.header.actionView, true);
            }
        }
        // Bar buttons are refreshed last, after hasSelection is set.
        this.updateBarButtonItems();
    }

    @Override
    public void registerSupplementaryView(UICollectionView collectionView, String kind, GridIndexPath indexPath, List items, CellHolder view) {
        Intrinsics.checkNotNullParameter(items, "items");
        super.registerSupplementaryView(collectionView, kind, indexPath, items, view);
        if (view instanceof AlbumHeaderHolder) {
            // Hides the same action view when a header is registered, covering headers bound after
            // updateSelectAllButton ran.
            ViewExtensions.setInvisible(((AlbumHeaderHolder) view).header.actionView, true);
        }
    }

    @Override
    public void setItemSelected(GridIndexPath indexPath, boolean selected) {
        final ViewStyleHolder ref = selectedResult;
        final int selectedCount = CommonUtilKt.sizeOfMap((Map) ref.value);
        final int maxSelection = this.maxSelection;
        final boolean b = selectedCount >= maxSelection;
        // Once the limit is reached, only already selected items can change
        if (!b || this.isItemSelected(indexPath)) {
            // A refused call leaves the selection unchanged with no feedback; with maxSelection 3
            // and 3 items chosen, selecting a fourth does nothing, while deselecting one drops the
            // count to 2 and the flip triggers G0.
            super.setItemSelected(indexPath, selected);
            if (b != (CommonUtilKt.sizeOfMap((Map) ref.value) >= maxSelection)) {
                this.getCollectionView().G0();
            }
        }
    }

    @Override
    public void configureAlbumCell(AlbumViewHolder albumViewHolder, GridIndexPath indexPath) {
        super.configureAlbumCell(albumViewHolder, indexPath);
        if (albumViewHolder instanceof AssetStatusView) {
            // Hides the button on album cells that implement AssetStatusView.
            ViewExtensions.setInvisible(((AssetStatusView) albumViewHolder).getButton(), true);
        }
    }
}
