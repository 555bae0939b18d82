/*
 * Shows notes editing for one or more vault assets: a notes text field, a media view and two
 * toolbar items, plus either a single asset view or a grid of asset previews. After the base class
 * builds the content view, configureViews adds the views, picks the title and chooses the
 * single-asset or grid layout from the list size. In the grid case this fragment is both data
 * source and delegate, and configureCell and getItemSize look up assets by the row of the index
 * path. Keyboard callbacks update the media view's constraints, and onDestroy releases the video
 * player held by the asset view.
 */
package app.gesture;

import alert.ViewConfigurator;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;

import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.PlaceholderTextField;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import app.vault2.VaultAsset;

import cn.evnemex.pv.utilities.UIView;

import collectionkit.ScrollBarType;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import com.bumptech.glide.d_2;

import kotlin.Lazy;

import defaults.CollectionDefaults;

import kotlin.collections.CollectionsKt;

import app.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public final class AssetPreviewFragment extends ToolbarFragment implements CollectionDataSource, CollectionDelegate {
    /**
     * Assets in display order; index 0 is the asset used by the single-asset layout, and grid rows
     * map straight to list indexes.
     */
    public final List assets;
    public final Lazy assetView$delegate;
    public final Lazy mediaView$delegate;
    public final Lazy notesField$delegate;
    public final Lazy addAction$delegate;
    public final Lazy deleteAction$delegate;

    @Override
    public final float getMinimumLineSpacing(UICollectionView collection, int section) {
        return 0.0f;
    }

    @Override
    public final float getMinimumInteritemSpacing(UICollectionView collection, int section) {
        return 0.0f;
    }

    @Override
    public final boolean shouldDeleteItems(UICollectionView collection, int section, List indexPaths) {
        // The default helper is still called but its result is not used; this fragment answers
        // false for every section and selection.
        CollectionDefaults.shouldDeleteItems(collection, indexPaths);
        return false;
    }

    public AssetPreviewFragment(List assets) {
        super();
        // Only the Lazy holders are created here; ViewFactory2 runs for a given index when its
        // Lazy is first read, so the order of these lines does not decide when each view is built.
        this.mediaView$delegate = kotlin.LazyKt.lazy(new ViewFactory2(this, 1));
        this.notesField$delegate = kotlin.LazyKt.lazy(new ViewFactory2(this, 2));
        this.addAction$delegate = kotlin.LazyKt.lazy(new ViewFactory2(this, 3));
        this.deleteAction$delegate = kotlin.LazyKt.lazy(new ViewFactory2(this, 4));
        this.assetView$delegate = kotlin.LazyKt.lazy(new ViewFactory2(this, 0));
        this.assets = assets;
    }

    /** The content view is built: the notes screen adds its views into it. */
    @Override
    public void onContentViewCreated(app.ui2.ViewHolderRecord view, android.content.Context context, android.os.Bundle savedInstanceState) {
        super.onContentViewCreated(view, context, savedInstanceState);
        configureViews();
    }

    public final void configureViews() {
        getNavigationBar().setBackgroundColor(UiColor.overlayBackground);
        ViewExtensions.setBackgroundTint(getContentView2(), UiColor.chatInputBackground);
        // Adding the notes field and media view makes their Lazy delegates build them; the same
        // instances are reused later when their constraints are made.
        ViewExtensions.addViewDetached(getContentView2(), (PlaceholderTextField) this.notesField$delegate.getValue());
        ViewExtensions.addViewDetached(getContentView2(), (UIView) this.mediaView$delegate.getValue());
        this.weakSelf.setExtraItem((ItemStyle) this.addAction$delegate.getValue());
        this.weakSelf.setItem((ItemStyle) this.deleteAction$delegate.getValue());

        String addTitle = Localizer.localize("Add Notes");
        // The title stays "Add Notes" only for exactly one asset whose sourceText is empty; two
        // assets, or one asset with any text, give "Edit Notes". Because of the short-circuit ||,
        // assets.get(0) is read only once the count check has found one asset.
        String notesTitle = CommonUtilKt.count(this.assets) != 1 || !"".equals(((VaultAsset) this.assets.get(0)).sourceText)
                ? Localizer.localize("Edit Notes")
                : addTitle;
        this.weakSelf.setTitle(notesTitle);

        // Exactly one asset uses the full asset view; an empty list or two or more assets fall
        // through to the grid branch.
        if (this.assets.size() == 1) {
            VaultAssetView assetView = (VaultAssetView) this.assetView$delegate.getValue();
            // The asset is set before the view is added and constrained, and the notes field is
            // prefilled with the same asset's sourceText so editing starts from the stored text.
            assetView.setVaultAsset((VaultAsset) this.assets.get(0));
            ViewExtensions.addViewDetached(getContentView2(), (VaultAssetView) this.assetView$delegate.getValue());
            d_2.x((VaultAssetView) this.assetView$delegate.getValue()).makeConstraints(new ActionHandler(this, 2));
            ((PlaceholderTextField) this.notesField$delegate.getValue()).setText(((VaultAsset) this.assets.get(0)).sourceText);
        } else {
            UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout(0);
            layout.setRecycleChildrenOnDetach(true);
            UICollectionView collectionView = new UICollectionView(requireContext(), layout, ScrollBarType.vertical);
            collectionView.A0(PreviewViewHolder.class.getName(), CellType.Normal, PreviewViewHolder.class);
            // The collection view reads its cells and item sizes back from this fragment through
            // the data source and delegate set here.
            collectionView.setDataSource(this);
            collectionView.setDelegate(this);
            layout.minimumInteritemSpacing = MathUtils.toPx(10.0f);
            layout.J = new Insets2(
                    0,
                    MathUtils.toPxInt(10),
                    0,
                    MathUtils.toPxInt(10)
            );
            ViewExtensions.addViewDetached(getContentView2(), collectionView);
            d_2.x(collectionView).makeConstraints(new ActionHandler(this, 3));
            // The asset list is handed over as the single element of an outer list built by
            // CollectionsKt.listOf.
            collectionView.J0(CollectionsKt.listOf(this.assets), null);
        }

        // Media view and notes field constraints are made in both branches, after the asset view
        // or grid has already been added to the content view.
        d_2.x((UIView) this.mediaView$delegate.getValue()).makeConstraints(new ActionHandler(this, 4));
        d_2.x((PlaceholderTextField) this.notesField$delegate.getValue()).makeConstraints(new ActionHandler(this, 5));
    }

    @Override
    public final String getCellIdentifier(UICollectionView collection, GridIndexPath indexPath, List visible) {
        CollectionDefaults.getCellIdentifier(collection, indexPath, visible);
        return "";
    }

    @Override
    public final String getSupplementaryIdentifier(UICollectionView collection, String kind, GridIndexPath indexPath, List visible) {
        CollectionDefaults.getSupplementaryIdentifier(collection, kind, indexPath, visible);
        return "";
    }

    @Override
    public final void configureCell(UICollectionView collection, GridIndexPath indexPath, List of, CellHolder holder) {
        PreviewViewHolder h = (PreviewViewHolder) holder;
        // Rows at or past the asset count leave the holder untouched; any other row is used
        // directly as the list index.
        int index = indexPath.row;
        if (index < CommonUtilKt.count(this.assets)) {
            VaultAsset asset = (VaultAsset) this.assets.get(index);
            h.content.setVaultAsset(asset);
        }
    }

    @Override
    public final void configureSupplementary(UICollectionView collection, String kind, GridIndexPath indexPath, List of, CellHolder bindable) {
        CollectionDefaults.configureSupplementary(collection, kind, indexPath, of, bindable);
    }

    @Override
    public final void onCellDisplayed(UICollectionView collection, GridIndexPath indexPath, CellHolder holder) {
        CollectionDefaults.onCellDisplayed(collection, indexPath, holder);
    }

    @Override
    public final void onCellEndDisplay(UICollectionView collection, GridIndexPath indexPath, CellHolder holder) {
        CollectionDefaults.onCellEndDisplay(collection, indexPath, holder);
    }

    @Override
    public final void onCellRecycled(CellHolder holder) {
        CollectionDefaults.onCellRecycled(holder);
    }

    @Override
    public final androidx.lifecycle.LifecycleOwner getObserverOwner() {
        return null;
    }

    @Override
    public final FloatOffset getHeaderSize(UICollectionView collection, UICollectionViewFlowLayout indexPath, int section, List items) {
        CollectionDefaults.getHeaderSize(collection, indexPath, items);
        // This and the other hooks below that return null call their CollectionDefaults helper and
        // discard its result.
        return null;
    }

    @Override
    public final FloatOffset getFooterSize(UICollectionView collection, UICollectionViewFlowLayout indexPath, int section, List items) {
        CollectionDefaults.getFooterSize(collection, indexPath, items);
        return null;
    }

    // Items keep the asset's aspect ratio at a fixed height; 16:9 when the size is unknown.
    @Override
    public final FloatOffset getItemSize(UICollectionView collectionView, UICollectionViewFlowLayout indexPath, GridIndexPath item, List extraItems) {
        int index = item.row;
        if (index < CommonUtilKt.count(this.assets)) {
            VaultAsset asset = (VaultAsset) this.assets.get(index);
            Integer width = asset.getWidth();
            Integer height = asset.getHeight();
            // Example: a 1080 by 1920 asset, with toPxInt(200) giving 400, is sized 1080 * 400 /
            // 1920 = 225 wide and 400 high. A null or zero side, or a row past the list, uses the
            // fallback size below.
            if (width != null && height != null && width.intValue() != 0 && height.intValue() != 0) {
                float targetHeight = MathUtils.toPxInt(200);
                float scaledWidth = width.floatValue() * targetHeight / height.floatValue();
                return new FloatOffset(scaledWidth, MathUtils.toPxInt(200));
            }
        }
        return new FloatOffset(MathUtils.toPxInt(200) / 9 * 16, MathUtils.toPxInt(200));
    }

    @Override
    public final Insets2 getContentInsets(UICollectionView collectionView, int section) {
        return CollectionDefaults.getContentInsets(collectionView);
    }

    @Override
    public final Float getItemAspectRatio(UICollectionView collection, UICollectionViewFlowLayout indexPath, int section) {
        CollectionDefaults.getItemAspectRatio(collection, indexPath);
        return null;
    }

    @Override
    public final Float getSectionSpacing(UICollectionView collection, UICollectionViewFlowLayout indexPath, int section) {
        CollectionDefaults.getSectionSpacing(collection, indexPath);
        return null;
    }

    @Override
    public final Insets2 getSectionInsets(UICollectionView collection, UICollectionViewFlowLayout indexPath, int section) {
        CollectionDefaults.getSectionInsets(collection, indexPath);
        return null;
    }

    @Override
    public final boolean canMoveItem(Object source, Object dest, UICollectionView collection) {
        return CollectionDefaults.canMoveItem(source, dest, collection);
    }

    @Override
    public final boolean canMoveItemTo(Object source, Object destination, UICollectionView collection) {
        return CollectionDefaults.canMoveItemTo(source, destination, collection);
    }

    @Override
    public final boolean shouldDragItems(UICollectionView collection, int section, ArrayList of) {
        CollectionDefaults.shouldDragItems(collection, of);
        // Dragging is answered false, and so is reordering below, the same as deleting.
        return false;
    }

    @Override
    public final boolean shouldReorderItems(UICollectionView collection, int section, ArrayList of) {
        CollectionDefaults.shouldReorderItems(collection, of);
        return false;
    }

    @Override
    public final void onKeyboardHidden() {
        // Both keyboard callbacks only update the media view's existing constraints; the shown
        // case passes the keyboard height on to ViewConfigurator.
        d_2.x((UIView) this.mediaView$delegate.getValue()).updateConstraints(new ActionHandler(this, 6));
    }

    @Override
    public final void onKeyboardShown(int height) {
        d_2.x((UIView) this.mediaView$delegate.getValue()).updateConstraints(new ViewConfigurator(this, height, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reading assetView$delegate builds the asset view if it was never built, as in the grid
        // layout, before its videoView is checked; a null videoView skips the release.
        VideoPlayerView videoView = ((VaultAssetView) this.assetView$delegate.getValue()).videoView;
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

}
