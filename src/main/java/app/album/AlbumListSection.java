/*
 * Builds a rounded card that holds a selection-mark image, a title label, a grid of album cells
 * and a thin separator, and acts as both data source and delegate of that grid. Cells are filled
 * from the items list, whose entries must be AlbumTemplate values. Cell sizes come from the
 * selected layout style and availableWidth, so both must be set before any item gets a nonzero
 * size. Apart from configureCell and getItemSizeFor, the callbacks either forward to the
 * StringUtils defaults or return fixed values, which turn off context menus, drag and highlight.
 */
package app.album;

import app.albumlist.AlbumViewHolder;
import app.albumlist.AlbumViewHolder2;
import app.ui.ActionLambda2;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.vault2.AlbumType;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.d_2;

import constraints.LayoutAction;

import app.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collectionkit.ContentInsetAdjustmentBehavior;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

import kotlin.collections.CollectionsKt;

public final class AlbumListSection extends collection.CellHolder implements CollectionDataSource, CollectionDelegate {
    /**
     * Seven fixed samples, each holding a title, a drawable for its thumbnail and the count shown
     * as the cell subtitle. configureCell reads the instance items list, not this list.
     */
    public static final List albumTemplates = CollectionsKt.listOf(new AlbumTemplate[]{new AlbumTemplate("Home", R.drawable.albumlayout1, 5),
            new AlbumTemplate("Relax", R.drawable.albumlayout2, 14), new AlbumTemplate("Morning", R.drawable.albumlayout3, 8),
            new AlbumTemplate("Love", R.drawable.albumlayout6, 15), new AlbumTemplate("Sport", R.drawable.albumlayout7, 2),
            new AlbumTemplate("Parents", R.drawable.albumlayout4, 6), new AlbumTemplate("Travel", R.drawable.albumlayout5, 3)});
    /** The sample albums under the layout screen's names. */
    public static final List SAMPLE_ITEMS = albumTemplates, ITEMS = albumTemplates;
    /**
     * While this is null, getItemSizeFor returns FloatOffset.ZERO and configureCell skips
     * bindAlbum.
     */
    public AlbumLayoutHolder selectedAlbum;
    /**
     * The width that cell sizes are computed against. While it is null, every item size is
     * FloatOffset.ZERO.
     */
    public Float availableWidth;
    public final UIImageView thumbnailView;
    public final UICollectionView collectionView;
    /**
     * Starts empty, so no cell gets content until AlbumTemplate entries are added. configureCell
     * casts each entry by its position.
     */
    public ArrayList items;
    public final UILabel titleLabel;
    /** The view the title is centred on (ActionLambda2 11): the selection mark. */
    public final UIImageView anchorView;

    public AlbumListSection(ViewGroup parent) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        ConstraintLayout containerView = new ConstraintLayout(context);
        ViewExtensions.ensureViewId(containerView);
        this.thumbnailView = new UIImageView(parent.getContext());
        ScrollBarType none = ScrollBarType.none;
        this.collectionView = new UICollectionView(parent.getContext(), none);
        this.items = new ArrayList<>();
        this.titleLabel = new UILabel(parent.getContext());
        // anchorView is the same object as thumbnailView, so this assignment has to come after
        // thumbnailView is created.
        this.anchorView = this.thumbnailView;

        // The arguments -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT.
        ViewExtensions.setSizeDp(getItemContainer(), -1, -2);
        // Each child is attached to its parent before its constraint block is applied, and every
        // view below follows the same order.
        ViewExtensions.addViewDetached(getItemContainer(), containerView);
        d_2.x(containerView).B(new LayoutAction(22));

        // A corner radius of 10, the card background tint and 3 dp of elevation together give the
        // container its card look.
        ViewExtensions.wrapInHolder(containerView).setCornerRadius(10.0F);
        ViewExtensions.setBackgroundTint(containerView, UiColor.cardBackground);
        containerView.setElevation(MathUtils.dpToPxFloat(3.0F));

        ViewExtensions.addViewDetached(containerView, thumbnailView);
        d_2.x(thumbnailView).B(new LayoutAction(23));
        // The accent tint colours the placeholder mark that shows while no album is selected.
        thumbnailView.setTintColor(Localizer.color(R.color.colorAccent));
        thumbnailView.setImage(new CroppedBitmap(R.drawable.pvalbumlistnoneselected));

        ViewExtensions.addViewDetached(containerView, titleLabel);
        d_2.x(titleLabel).B(new ActionLambda2(11, this));
        // 17 dp is converted to a boxed Float because WeightedLabel takes the size as an object.
        Float fontSize = MathUtils.dpToFloatObj(17.0F);
        FontWeight weight = FontWeight.REGULAR;
        titleLabel.setFont(new WeightedLabel(fontSize, weight));

        ViewExtensions.addViewDetached(containerView, collectionView);
        d_2.x(collectionView).B(new LayoutAction(24));
        // The grid does not adjust its content inset on its own, so its spacing comes only from
        // the section and spacing callbacks below.
        collectionView.setContentInsetAdjustmentBehavior(ContentInsetAdjustmentBehavior.never);
        // Registers AlbumViewHolder under the identifier that getCellIdentifier returns for every
        // item. The two strings must stay identical.
        collectionView.A0("PVAlbumCollectionCell", CellType.Normal, AlbumViewHolder.class);
        collectionView.setLayoutManager(new UICollectionViewFlowLayout());
        // With this object as both data source and delegate, the callback methods below drive the
        // grid.
        collectionView.setDataSource(this);
        collectionView.setDelegate(this);
        ViewExtensions.setBackgroundTint(collectionView, UiColor.collectionBackground);

        // Separator line
        Context parentContext = parent.getContext();
        ConstraintLayout constraintLayout3 = new ConstraintLayout(parentContext);
        ViewExtensions.ensureViewId(constraintLayout3);
        ViewExtensions.addViewDetached(containerView, constraintLayout3);
        // withAlpha(0.5) halves the opacity of the list separator colour.
        ViewExtensions.setBackgroundTint(constraintLayout3, Localizer.color(R.color.ListSeparator).withAlpha(0.5));
        d_2.x(constraintLayout3).B(new LayoutAction(25));
    }

    @Override
    public final float getInteritemSpacing(UICollectionView view, int section) {
        // Interitem spacing from this callback is zero. getItemSpacing separately reports 12 dp.
        return 0.0F;
    }

    @Override
    public final void configureHeader(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder cell) {
        StringUtils.defaultConfigureHeader(view, kind, indexPath, items, cell);
    }

    @Override
    public final FloatOffset getHeaderSize(UICollectionView view, UICollectionViewFlowLayout layout, int section, List items) {
        // The default runs only for its side effects. Null is returned, so no header size is
        // supplied.
        StringUtils.defaultHeaderSize(view, layout, items);
        return null;
    }

    @Override
    public final Insets2 getSectionInset(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        // Each of the four edges gets 12 dp, converted to pixels and then widened to float.
        return new Insets2((float) MathUtils.dpToPx(12), (float) MathUtils.dpToPx(12), (float) MathUtils.dpToPx(12), (float) MathUtils.dpToPx(12));
    }

    @Override
    public final float getLineSpacing(UICollectionView view, int section) {
        return 0.0F;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem, UICollectionView view) {
        return StringUtils.defaultAreContentsTheSame(oldItem, newItem, view);
    }

    @Override
    public final FloatOffset getFooterSize(UICollectionView view, UICollectionViewFlowLayout layout, int section, List items) {
        StringUtils.defaultFooterSize(view, layout, items);
        return null;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder container) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The grid registers only AlbumViewHolder, so every container that reaches this method
        // passes the cast.
        AlbumViewHolder2 albumHolder = (AlbumViewHolder) container;

        UIImageView iconRight = albumHolder.iconRight;
        UIImageView shadowImage = albumHolder.shadowImage;
        UIImageView iconLeft = albumHolder.iconLeft;
        UIImageView coverImage = albumHolder.coverImage;

        int firstIndex = indexPath.item;
        // An index at or past items.size() leaves the cell untouched. For example, with items
        // empty, index 0 binds nothing.
        if (firstIndex < this.items.size()) {
            Object element = this.items.get(firstIndex);
            Intrinsics.checkNotNullExpressionValue(element, "get(...)");
            AlbumTemplate item = (AlbumTemplate) element;
            int thumbnailRes = item.thumbnailRes;
            String title = item.title;
            int itemCount = item.itemCount;
            // Both branches set all four images, so a recycled cell never keeps images from the
            // other branch. The recently-deleted entry shows the folder icon and tints the cover
            // and left icon. Any other entry shows its thumbnail twice and clears the shadow and
            // right icon.
            if (Intrinsics.areEqual(title, AlbumType.RECENTLY_DELETED.label)) {
                coverImage.setImage(null);
                iconLeft.setImage(null);
                shadowImage.setImage(new CroppedBitmap(R.drawable.folderrecentdeleted));
                iconRight.setImage(new CroppedBitmap(R.drawable.folderrecentdeleted));
                UiColor defaultColor = UiColor.defaultColor;
                ViewExtensions.setBackgroundTint(coverImage, Localizer.color(R.color.folderRecentDeleted));
                ViewExtensions.setBackgroundTint(iconLeft, Localizer.color(R.color.folderRecentDeleted));
            } else {
                coverImage.setImage(new CroppedBitmap(thumbnailRes));
                iconLeft.setImage(new CroppedBitmap(thumbnailRes));
                shadowImage.setImage(null);
                iconRight.setImage(null);
            }

            // The title is localized before display. The subtitle shows the raw count, so the
            // "Relax" sample shows 14.
            albumHolder.titleLabel.setText(Localizer.localize(title));
            albumHolder.subtitleLabel.setText(String.valueOf(itemCount));
            albumHolder.countLabel.setText("2");

            // Passing false to setInvisible makes the more button visible on every bound cell.
            ViewExtensions.setInvisible(albumHolder.moreButton, false);
            AlbumLayoutHolder albumLayoutHolder = this.selectedAlbum;
            // The selected layout style is applied to the cell only once a style has been chosen.
            if (albumLayoutHolder != null) {
                albumHolder.bindAlbum(albumLayoutHolder.albumConfig);
            }
        }
    }

    @Override
    public final boolean canShowContextMenu(UICollectionView view, int section, ArrayList items) {
        StringUtils.defaultCanShowContextMenu(view, items);
        // The default runs, but false is always returned, so no section offers a context menu.
        return false;
    }

    @Override
    public final boolean isDragEnabled(UICollectionView view, int section, ArrayList items) {
        StringUtils.defaultIsDragEnabled(view, items);
        // The default runs, but false is always returned, so dragging is off for every section.
        return false;
    }

    @Override
    public final boolean isHighlightEnabled(UICollectionView view, int section, List items) {
        StringUtils.defaultIsHighlightEnabled(view, items);
        // The default runs, but false is always returned, so cells are never highlighted.
        return false;
    }

    @Override
    public final void didSelectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.defaultDidSelectItem(view, indexPath, cell);
    }

    @Override
    public final String getSupplementaryViewIdentifier(UICollectionView view, String kind, GridIndexPath indexPath, List items) {
        StringUtils.defaultSupplementaryViewIdentifier(view, kind, indexPath, items);
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cell) {
        StringUtils.defaultOnCellRecycled(cell);
    }

    @Override
    public final void didDeselectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.defaultDidDeselectItem(view, indexPath, cell);
    }

    @Override
    public final androidx.lifecycle.LifecycleOwner getObserverOwner() {
        // Each call returns a new owner. Its lifecycle always reports DESTROYED and ignores added
        // observers.
        return new NoOpLifecycleOwner();
    }

    @Override
    public final String getCellIdentifier(UICollectionView view, GridIndexPath indexPath, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // This must match the identifier registered in the constructor, because every item uses
        // this single cell type.
        return "PVAlbumCollectionCell";
    }

    @Override
    public final Insets2 getInsetForSection(UICollectionView view, int section) {
        return StringUtils.defaultInsetForSection(view);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem, UICollectionView view) {
        return StringUtils.defaultAreItemsTheSame(oldItem, newItem, view);
    }

    @Override
    public final Float getSectionSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        // Sections are separated by 12 dp, returned as a boxed Float.
        return MathUtils.dpToFloatObj(12.0F);
    }

    @Override
    public final FloatOffset getItemSizeFor(UICollectionView collectionView, UICollectionViewFlowLayout layout, GridIndexPath indexPath, List items) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        Intrinsics.checkNotNullParameter(items, "items");
        // The size is computed only when both a style and a width are set, and FloatOffset.ZERO is
        // returned otherwise. The 32 is subtracted from the raw width without dp conversion. For
        // example, a width of 1080 gives computeLayout(1080, 1048, dpToPx(12), dpToPx(12),
        // columnCountFor(1080)).
        AlbumLayoutHolder albumLayoutHolder = this.selectedAlbum;
        if (albumLayoutHolder != null) {
            Float width = this.availableWidth;
            if (width != null) {
                ControlSize albumConfig = albumLayoutHolder.albumConfig;
                Intrinsics.checkNotNull(width);
                float floatValue = width;
                Float width2 = this.availableWidth;
                Intrinsics.checkNotNull(width2);
                float contentWidth = width2 - 32;
                float spacing = MathUtils.dpToPx(12);
                float lineSpacing = MathUtils.dpToPx(12);
                Intrinsics.checkNotNullParameter(albumConfig, "albumConfig");
                return albumConfig.computeLayout(floatValue, contentWidth, spacing, lineSpacing, albumConfig.columnCountFor(floatValue));
            }
        }
        return FloatOffset.ZERO;
    }

    @Override
    public final Float getItemSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        // Items are spaced by 12 dp. This value is separate from the zero returned by
        // getInteritemSpacing.
        return MathUtils.dpToFloatObj(12.0F);
    }
}
