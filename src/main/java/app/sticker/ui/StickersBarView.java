/*
 * Horizontal strip of sticker thumbnails that serves as its own collection view's delegate and
 * data source. The constructor stores the list, builds a horizontal flow layout and a collection
 * view, wires this class in, registers CommitCallback as the cell class and loads the stickers as
 * one section. configureCell binds each cell from the sticker at its item index: the image, the
 * selection overlay, a fixed size and a click listener. The same list object is both kept in
 * stickers and handed to the collection view.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.cloud.ui.ToolClickListener;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;
import defaults.StringUtils;
import app.jobs.ConstraintActionHandler;
import kotlin.collections.CollectionsKt;
import app.sticker.StickerItem;
import app.prirezo.CoroutineTask;
import app.theme.ThemeDefaults;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class StickersBarView extends ConstraintLayout implements CollectionDelegate, CollectionDataSource {
    public List<StickerItem> stickers;
    public UICollectionView collectionView;
    /**
     * Getting the delegate yields null when none is set or it has been collected.
     */
    public WeakReference<DownloadJob> delegateReference;
    /**
     * Reported as the line spacing; getItemSpacing stays zero.
     */
    public final float itemSpacing = 8.0f;

    public StickersBarView(Context context, ArrayList<StickerItem> stickers) {
        super(context);
        ViewExtensions.ensureViewId(this);
        // Must be set before the collection view loads, because configureCell reads getStickers
        // when cells bind.
        setStickers(stickers);
        UICollectionLinearLayoutManager layoutManager = new UICollectionViewFlowLayout();
        // Horizontal orientation lays the stickers out in a single scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setCollectionView(new UICollectionView(context, ScrollBarType.none));
        getCollectionView().setLayoutManager(layoutManager);
        ViewExtensions.addViewDetached(this, getCollectionView());
        com.bumptech.glide.d_2.x(getCollectionView()).z((kotlin.jvm.functions.Function1) new ConstraintActionHandler(6, this));
        // Delegate and data source are set before cell registration and the first load, so the
        // first bind already calls back into this class.
        getCollectionView().setDelegate(this);
        getCollectionView().setDataSource(this);
        // CommitCallback is registered as the normal cell class; configureCell casts every cell to
        // it.
        getCollectionView().A0("PVPhotoEditorStickersBarCell", CellType.Normal, CommitCallback.class);
        getCollectionView().setContentInset(new Insets2(0, ThemeDefaults.defaultPaddingTop, 0, ThemeDefaults.defaultPaddingStart));
        ViewExtensions.setBackgroundTint(getCollectionView(), UiColor.background);
        // First load: the sticker list as the only section, with a CoroutineTask built from the
        // same list and layout manager as the second argument, where ContentHost passes null.
        getCollectionView().J0(CollectionsKt.listOf(stickers), new CoroutineTask(22, stickers, layoutManager));
    }

    public final WeakReference<DownloadJob> get_delegate() {
        return this.delegateReference;
    }

    public final DownloadJob getDelegate() {
        WeakReference delegateReference = this.delegateReference;
        if (delegateReference != null) {
            return (DownloadJob) delegateReference.get();
        }
        return null;
    }

    public final void set_delegate(WeakReference<DownloadJob> weakReference) {
        this.delegateReference = weakReference;
    }

    public final void setDelegate(DownloadJob photoEditorStickerViewDelegate) {
        // Null clears the reference rather than wrapping null.
        this.delegateReference = photoEditorStickerViewDelegate != null ? new WeakReference<>(photoEditorStickerViewDelegate) : null;
    }

    public final List<StickerItem> getStickers() {
        // Returned as is, with no null check; configureCell indexes into it directly.
        return this.stickers;
    }

    public final void setStickers(List<StickerItem> list) {
        this.stickers = list;
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    public final void setCollectionView(UICollectionView uICollectionView) {
        this.collectionView = uICollectionView;
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final float getItemSpacing(UICollectionView collectionView, int section) {
        return 0.0F;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView collectionView, String kind, GridIndexPath indexPath, List items, CellHolder cell) {
        StringUtils.configureSupplementaryView(collectionView, kind, indexPath, items, cell);
    }

    @Override
    public final FloatOffset getFooterSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List items) {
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
        return this.itemSpacing;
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
        // Relies on the registration in the constructor; a cell of any other class throws
        // ClassCastException.
        CommitCallback commitCallback = (CommitCallback) cell;
        View itemView = commitCallback.itemView;
        StickerItem sticker = this.getStickers().get(indexPath.item);
        // When loadImage returns null the image view is left as it was.
        CroppedBitmap image = sticker.loadImage();
        if (image != null) {
            commitCallback.imageView.setImage(image);
        }
        // The overlay is visible only for a selected sticker.
        if (sticker.selected) {
            ViewExtensions.setInvisible(commitCallback.selectionOverlay, false);
        } else {
            ViewExtensions.setInvisible(commitCallback.selectionOverlay, true);
        }
        float paddingHorizontal = 2;
        // Evaluates to 2 * 2 + 60 - 2 = 62, used for both width and height of every cell.
        float cellSize = 2.0f * paddingHorizontal + 60.0f - paddingHorizontal;
        ViewExtensions.setSize(itemView, new FloatOffset(cellSize, cellSize));
        // Rebuilt on each bind so the listener holds the current index path.
        itemView.setOnClickListener(new ToolClickListener(this, indexPath, collectionView, 8));
    }

    @Override
    public final boolean shouldSelectItem(UICollectionView collectionView, int section, ArrayList items) {
        StringUtils.shouldSelectItem(collectionView, items);
        // Returns false whatever the helper does, so the collection view does no built-in
        // selection; the overlay follows sticker.selected instead.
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
        // Only the first of the four insets is nonzero, at 9; the content insets set in the
        // constructor come from theme padding instead.
        return new Insets2(9, 0, 0, 0);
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
}
