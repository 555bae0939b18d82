/*
 * Rounded panel that lists an album stack as a two-section collection and acts as that
 * collection's own data source and delegate. The constructor splits the stack into two sections.
 * Section 0 holds the last album, drawn bold with an accent-tinted icon. Section 1 holds the
 * earlier albums in reverse order, drawn in regular weight. Only section 1 gets a 1dp separator
 * header. A tapped row is looked up in albums and passed to the weakly held AlbumDelegate, and
 * getNaviHeight reports the height the rows need.
 */
package renralix;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.ui.ActionLambda;
import app.ui3.Localizer;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

import app.util.StringUtils;

public final class AlbumStackView extends UIView implements CollectionDataSource, CollectionDelegate {

    /**
     * Row height in pixels, converted from 36dp; getNaviHeight multiplies it by the row count.
     */
    public static final float itemSize = MathUtils.dpToPx(36.0f);

    /**
     * Five and a half row heights.
     */
    public static final float stackSpacing = itemSize * 5.5f;

    public final UICollectionView collectionView;

    /**
     * Outer list index is the section and inner list index is the row. The same list is handed to
     * the collection view and read back by bindCell and onItemSelected, so the two always agree on
     * positions.
     */
    public final ArrayList<ArrayList<VaultAlbum>> albums;

    /**
     * Held weakly so that this view does not keep its listener alive.
     */
    public WeakReference<AlbumDelegate> _delegate;

    public AlbumStackView(Context context, ArrayList<VaultAlbum> albumStack) {
        super(context);
        Intrinsics.checkNotNullParameter(albumStack, "albumStack");
        this.collectionView = new UICollectionView(context);
        this.albums = new ArrayList<>();
        // The last album of the stack fills the first section; the others go into the second, last first.
        int size = albumStack.size() - 1;
        // Worked example with stack [A, B, C]. Index 2 creates section 0 as [C]. Index 1 creates
        // section 1 and adds B. Index 0 adds A, giving [B, A]. An empty stack starts at -1 and
        // skips the loop, leaving no sections. A one-album stack produces section 0 only.
        if (size >= 0) {
            while (true) {
                int i2 = size - 1;
                if (size == albumStack.size() - 1) {
                    this.albums.add(new ArrayList<>());
                    this.albums.get(0).add(albumStack.get(size));
                } else {
                    // Section 1 is created exactly once, when the second-to-last album is reached,
                    // so get(1) below always finds it.
                    if (size == albumStack.size() - 2) {
                        this.albums.add(new ArrayList<>());
                    }
                    this.albums.get(1).add(albumStack.get(size));
                }
                // The loop stops after index 0 has been handled.
                if (i2 < 0) {
                    break;
                } else {
                    size = i2;
                }
            }
        }
        ViewExtensions.addViewDetached(this, this.collectionView);
        d_2.x(this.collectionView).makeConstraints(new ActionLambda(29));
        ViewExtensions.setBackgroundTint(this.collectionView, UiColor.listBackground);
        // The class name registered here is the same string that cellReuseIdentifier returns.
        this.collectionView.A0(AlbumStackCell.class.getName(), CellType.Normal, AlbumStackCell.class);
        int defaultIndex = UICollectionView.C1;
        // Registered under the class name that supplementaryReuseIdentifier returns.
        this.collectionView.registerSupplementaryType(AlbumStackHeaderCell.class, "elementKindSectionHeader", AlbumStackHeaderCell.class.getName());
        this.collectionView.setDataSource(this);
        this.collectionView.setDelegate(this);
        UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout();
        FloatOffset floatOffset = FloatOffset.ZERO;
        float itemHeight = AlbumToolbar.ITEM_HEIGHT;
        Float itemWidth = (float) MathUtils.dpToPx(260.0f);
        Float zero = Float.valueOf(0.0f);
        Float sideInset = (float) MathUtils.dpToPx(5.0f);
        layout.J = new Insets2(sideInset, zero, sideInset, zero);
        layout.setHeaderFooterSize(new FloatOffset(itemWidth, itemHeight));
        // With zero spacing between items and lines, rows stack with no gaps, which getNaviHeight
        // relies on when it sums row heights.
        layout.minimumInteritemSpacing = 0.0f;
        layout.minimumLineSpacing = 0.0f;
        this.collectionView.setLayoutManager(layout);
        this.collectionView.J0(this.albums, null);
        ViewExtensions.setBackgroundTint(this, UiColor.panelBackground);
        // Rounds the panel's corners with a 13dp radius.
        ViewExtensions.wrapInHolder(this).setCornerRadius(MathUtils.dpToPx(13.0f));
    }

    @Override
    public final float spacingBeforeSection(UICollectionView collectionView, int sectionIndex) {
        return 0.0f;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView collectionView, String str, GridIndexPath indexPath, List items, CellHolder cell) {
        Intrinsics.checkNotNullParameter(items, "items");
    }

    @Override
    public final FloatOffset headerSizeForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int kind, List items) {
        Intrinsics.checkNotNullParameter(collectionView, "collectionView");
        Intrinsics.checkNotNullParameter(items, "items");
        // Section 0 gets a zero-size header, which matches shouldShowHeader hiding it. Other
        // sections get a line as wide as the collection and 1dp tall.
        if (kind == 0) {
            return FloatOffset.ZERO;
        }
        return new FloatOffset(ViewExtensions.getBoundsRect(collectionView).width, MathUtils.dpToPx(1.0f));
    }

    @Override
    public final Insets2 insetForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int kind) {
        StringUtils.defaultInsetForSection(collectionView, layout);
        return null;
    }

    @Override
    public final float spacingAfterSection(UICollectionView collectionView, int sectionIndex) {
        return 0.0f;
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2, UICollectionView collectionView) {
        // Items are compared with equals, which for VaultAlbum is whatever that class defines.
        return obj.equals(obj2);
    }

    @Override
    public final FloatOffset footerSizeForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int kind, List items) {
        StringUtils.defaultFooterSize(collectionView, layout, items);
        return null;
    }

    @Override
    public final void bindCell(UICollectionView collectionView, GridIndexPath indexPath, List items, CellHolder cell) {
        Intrinsics.checkNotNullParameter(items, "items");
        AlbumStackCell albumStackCell = (AlbumStackCell) cell;
        int i = indexPath.section;
        int i2 = indexPath.item;
        // Section 0 is the current album: bold 17dp text, an accent-tinted current icon and the
        // label colour. Section 1 rows use the parent icon, secondary tint for both icon and text,
        // and regular weight. Any other section returns and leaves the cell unbound.
        if (i != 0) {
            if (i != 1) {
                return;
            }
            String title = this.albums.get(i).get(i2).name;
            UiColor uiColor = UiColor.secondaryTint;
            albumStackCell.bind(title, R.drawable.album_stack_parent, uiColor, uiColor, new WeightedLabel(Float.valueOf(MathUtils.dpToPx(17.0f)), FontWeight.regular));
            return;
        }
        albumStackCell.bind(this.albums.get(i).get(i2).name, R.drawable.album_stack_current, Localizer.fromResource(R.color.colorAccent), Localizer.labelColor(), new WeightedLabel(Float.valueOf(MathUtils.dpToPx(17.0f)), FontWeight.bold));
    }

    @Override
    public final boolean canReorderSection(UICollectionView collectionView, int i, ArrayList items) {
        StringUtils.defaultCanReorderSection(collectionView, items);
        return false;
    }

    @Override
    public final boolean canCollapseSection(UICollectionView collectionView, int i, ArrayList items) {
        StringUtils.defaultCanCollapseSection(collectionView, items);
        return false;
    }

    @Override
    public final boolean shouldShowHeader(UICollectionView collectionView, int index, List items) {
        // Only section 1 shows a header.
        return index != 0;
    }

    @Override
    public final void willDisplayCell(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        StringUtils.defaultWillDisplayCell(collectionView, indexPath, cell);
    }

    @Override
    public final String supplementaryReuseIdentifier(UICollectionView collectionView, String str, GridIndexPath indexPath, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        return AlbumStackHeaderCell.class.getName();
    }

    @Override
    public final void onCellRecycled(CellHolder cell) {
        StringUtils.defaultOnCellRecycled(cell);
    }

    @Override
    public final void onItemSelected(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        int i = indexPath.section;
        int i2 = indexPath.item;
        // With no delegate set, or one already collected, the tap is ignored.
        AlbumDelegate delegate = getDelegate();
        if (delegate != null) {
            Object album = this.albums.get(i).get(i2);
            Intrinsics.checkNotNullExpressionValue(album, "get(...)");
            delegate.onAlbumSelected((VaultAlbum) album);
        }
    }

    public final ArrayList<ArrayList<VaultAlbum>> getAlbums() {
        return this.albums;
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    public final AlbumDelegate getDelegate() {
        WeakReference weakReference = this._delegate;
        if (weakReference != null) {
            return (AlbumDelegate) weakReference.get();
        }
        return null;
    }

    public final float getNaviHeight() {
        float f = 0.0f;
        // Section 0 holds exactly one album, so it adds one row plus 10dp. Worked example for a
        // three-album stack: sections [C] and [B, A] give 36+10 = 46dp, then 2×36 + 10 + 1 more,
        // 129dp in total. An empty stack gives 0 and a single album gives 46dp. The extra 1dp is
        // the section 1 header.
        if (this.albums.size() >= 1) {
            f = itemSize + 0.0f + MathUtils.dpToPx(10.0f);
        }
        return this.albums.size() >= 2 ? (itemSize * this.albums.get(1).size()) + f + MathUtils.dpToPx(10.0f) + MathUtils.dpToPx(1.0f) : f;
    }

    @Override
    public androidx.lifecycle.LifecycleOwner getObserverOwner() {
        return null;
    }

    public final WeakReference<AlbumDelegate> get_delegate() {
        return this._delegate;
    }

    @Override
    public final String cellReuseIdentifier(UICollectionView collectionView, GridIndexPath indexPath, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        return AlbumStackCell.class.getName();
    }

    @Override
    public final Insets2 contentInsetForSection(UICollectionView collectionView, int i) {
        return StringUtils.defaultContentInset(collectionView);
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2, UICollectionView collectionView) {
        // Returning false makes every compared item count as changed.
        return false;
    }

    /**
     * A null argument clears the reference rather than wrapping null.
     */
    public final void setDelegate(AlbumDelegate albumDelegate) {
        if (albumDelegate == null) {
            this._delegate = null;
        } else {
            this._delegate = new WeakReference<>(albumDelegate);
        }
    }

    public final void set_delegate(WeakReference<AlbumDelegate> weakReference) {
        this._delegate = weakReference;
    }

    @Override
    public final Float lineSpacingForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int i) {
        StringUtils.defaultLineSpacing(collectionView, layout);
        return null;
    }

    @Override
    public final FloatOffset sizeForItem(UICollectionView collectionView, UICollectionViewFlowLayout layout, GridIndexPath item, List items) {
        StringUtils.defaultSizeForItem(collectionView, layout, item, items);
        return null;
    }

    @Override
    public final Float interitemSpacingForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int i) {
        StringUtils.defaultInteritemSpacing(collectionView, layout);
        return null;
    }
}
