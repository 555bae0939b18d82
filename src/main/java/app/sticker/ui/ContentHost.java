/*
 * Hosts a collection view of sticker groups and serves as both its data source and delegate, so
 * the collection view calls back here to bind cells, size sections and decide selection. The
 * groups live in stickerGroupViewModels. setStickerGroupViewModels stores the list and at once
 * hands it to the collection view as a single section, so collectionView must be set before that
 * call. configureCell reads the view model at the cell's item index, shows or hides the selection
 * container, loads the thumbnail from a resource id or an asset path, sizes the cell from cellSize
 * and installs a click listener. The download host delegate is held only through a weak reference.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;

import app.cloud.ui.ToolClickListener;
import cn.evnemex.pv.utilities.UIImageView;
import collection.CellHolder;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import collection.adapter.GridIndexPath;
import defaults.StringUtils;
import kotlin.collections.CollectionsKt;
import app.sticker.StickerGroup;
import app.theme.ThemeDefaults;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.ViewExtensions;
import viewmodels.StickerGroupViewModel;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ContentHost extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
    public UICollectionView collectionView;
    /**
     * Weak, so this view does not keep the download host alive; getDelegate returns null when no
     * delegate was set or once it has been collected.
     */
    public WeakReference<StickersDownloadHost> delegateReference;
    public List<StickerGroupViewModel> stickerGroupViewModels;
    /**
     * Applied unchanged to every cell's item view in configureCell, so all group cells share one
     * size.
     */
    public FloatOffset cellSize;

    public ContentHost(Context context) {
        super(context);
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    public final WeakReference<StickersDownloadHost> get_delegate() {
        return this.delegateReference;
    }

    public final StickersDownloadHost getDelegate() {
        WeakReference delegateReference = this.delegateReference;
        if (delegateReference != null) {
            return (StickersDownloadHost) delegateReference.get();
        }
        return null;
    }

    public final void set_delegate(WeakReference<StickersDownloadHost> weakReference) {
        this.delegateReference = weakReference;
    }

    public final void setDelegate(StickersDownloadHost stickersDownloadHost) {
        // A null argument clears the reference instead of wrapping null, so the null check in
        // getDelegate covers both cases.
        this.delegateReference = stickersDownloadHost != null ? new WeakReference<>(stickersDownloadHost) : null;
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    public final void setCollectionView(UICollectionView uICollectionView) {
        this.collectionView = uICollectionView;
    }

    public final FloatOffset getCellSize() {
        return this.cellSize;
    }

    public final void setCellSize(FloatOffset floatOffset) {
        this.cellSize = floatOffset;
    }

    public final List<StickerGroupViewModel> getMyStickerGroupViewModels() {
        // Unlike getStickerGroupViewModels, this returns the field with no null check and may
        // return null.
        return this.stickerGroupViewModels;
    }

    public final void setMyStickerGroupViewModels(List<StickerGroupViewModel> list) {
        this.stickerGroupViewModels = list;
    }

    public final List<StickerGroupViewModel> getStickerGroupViewModels() {
        List<StickerGroupViewModel> list = this.stickerGroupViewModels;
        // Throws NullPointerException when no list has been set; configureCell and
        // setStickerGroupViewModels both read the list through this getter.
        Objects.requireNonNull(list);
        return list;
    }

    public final void setStickerGroupViewModels(List<StickerGroupViewModel> newValue) {
        this.stickerGroupViewModels = newValue;
        // Reloads the collection view with the new list as its only section and no completion
        // callback; getCollectionView must already return a view or this throws.
        getCollectionView().J0(CollectionsKt.listOf(getStickerGroupViewModels()), null);
    }

    @Override
    public final float getItemSpacing(UICollectionView collectionView, int section) {
        // No gap between items; together with the zero line spacing, layout depends only on
        // cellSize and the section insets.
        return 0.0F;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView collectionView, String kind, GridIndexPath indexPath, List items, CellHolder cell) {
        StringUtils.configureSupplementaryView(collectionView, kind, indexPath, items, cell);
    }

    @Override
    public final FloatOffset getFooterSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List items) {
        // The helper's result is not used; this always reports null for the footer size.
        StringUtils.getFooterSize(collectionView, layout, items);
        return null;
    }

    @Override
    public final Insets2 getItemInsets(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        StringUtils.getItemInsets(collectionView, layout);
        return null;
    }

    @Override
    public final float getLineSpacing(UICollectionView collectionView, int section) {
        return 0.0F;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem, UICollectionView collectionView) {
        return StringUtils.areContentsTheSame(oldItem, newItem, collectionView);
    }

    @Override
    public final FloatOffset getHeaderSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List items) {
        StringUtils.getHeaderSize(collectionView, layout, items);
        return null;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder cell) {
        try {
            // The cast assumes every cell this collection view creates is a StickerCellHolder; any
            // other holder type throws ClassCastException.
            StickerCellHolder stickerCellHolder = (StickerCellHolder) cell;
            View itemView = stickerCellHolder.itemView;
            UIImageView imageView = stickerCellHolder.imageView;
            // indexPath.item indexes the flat list directly, which matches the single-section load
            // in setStickerGroupViewModels.
            StickerGroupViewModel viewModel = this.getStickerGroupViewModels().get(indexPath.item);
            StickerGroup group = viewModel.group;
            boolean selected = viewModel.selected;
            // The tinted container is hidden when the group is not selected, so the highlight
            // follows viewModel.selected on every bind.
            ViewExtensions.setInvisible(stickerCellHolder.container, !selected);
            Integer num = group.thumbnailRes;
            // A bundled resource id takes precedence; only when it is null is the thumbnail
            // decoded from the app's assets by path, which can throw IOException.
            if (num != null) {
                imageView.setImage(new CroppedBitmap(num.intValue()));
            } else {
                InputStream open = com.bumptech.glide.AppContext.get().getAssets().open(group.thumbnailPath);
                imageView.setImage(ViewExtensions.decodeBitmap(open));
            }
            ViewExtensions.setSize(itemView, this.cellSize);
            // A new listener is built on each bind so that it carries this cell's current index
            // path.
            itemView.setOnClickListener(new ToolClickListener(this, indexPath, collectionView, 7));
        } catch (Throwable thrown) {
            // The catch only lets checked exceptions from the asset read leave this method, which
            // declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean shouldSelectItem(UICollectionView collectionView, int section, ArrayList items) {
        StringUtils.shouldSelectItem(collectionView, items);
        // Returns false whatever the helper does, so the collection view never selects items
        // itself; the selection shown comes only from viewModel.selected.
        return false;
    }

    @Override
    public final boolean shouldHighlightItem(UICollectionView collectionView, int section, ArrayList items) {
        StringUtils.shouldHighlightItem(collectionView, items);
        return false;
    }

    @Override
    public final boolean shouldShowMenu(UICollectionView collectionView, int section, List items) {
        StringUtils.shouldShowMenu(collectionView, items);
        return false;
    }

    @Override
    public final void onCellWillDisplay(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.onCellWillDisplay(collectionView, indexPath, cell);
    }

    @Override
    public final String getSupplementaryIdentifier(UICollectionView collectionView, String kind, GridIndexPath indexPath, List items) {
        StringUtils.getSupplementaryIdentifier(collectionView, kind, indexPath, items);
        return "";
    }

    @Override
    public final void onCellEndDisplay(CellHolder cell) {
        StringUtils.onCellEndDisplay(cell);
    }

    @Override
    public final void onCellDidSelect(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.onCellDidSelect(collectionView, indexPath, cell);
    }

    @Override
    public final String getCellIdentifier(UICollectionView collectionView, GridIndexPath indexPath, List items) {
        StringUtils.getCellIdentifier(collectionView, indexPath, items);
        return "";
    }

    @Override
    public final Insets2 getSectionInsets(UICollectionView collectionView, int section) {
        // Two of the four insets come from the theme's default top and start padding; the other
        // two are zero.
        return new Insets2(0, ThemeDefaults.defaultPaddingTop, 0, ThemeDefaults.defaultPaddingStart);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem, UICollectionView collectionView) {
        return StringUtils.areItemsTheSame(oldItem, newItem, collectionView);
    }

    @Override
    public final Float getItemAlpha(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        StringUtils.getItemAlpha(collectionView, layout);
        return null;
    }

    @Override
    public final FloatOffset getItemSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, GridIndexPath indexPath, List items) {
        StringUtils.getItemSize(collectionView, layout, indexPath, items);
        return null;
    }

    @Override
    public final Float getMinimumSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        StringUtils.getMinimumSpacing(collectionView, layout);
        return null;
    }

    // Rethrows checked exceptions (such as IOException from the asset stream) unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable is thrown unchanged and the declared
        // RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
