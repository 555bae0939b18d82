/*
 * Shows a horizontally scrolling strip of editor tool cells. The constructor builds a collection
 * view with a horizontal flow layout, makes this panel both its data source and its delegate, and
 * registers ToolCellHolder under a single cell identifier. setToolArray stores the tools and
 * pushes them as one section. bindCell then reads the tool at each cell's item index from that
 * same list to set the icon, the title and a click listener. Spacing and insets are zero, and most
 * other callbacks forward to StringUtils helpers.
 */
package editor;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.RecyclerView;

import collection.CellHolder;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import defaults.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import renralix.EditorClickListener;

import kotlin.jvm.internal.Intrinsics;


import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.CroppedBitmap;

public final class ToolPanelView extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
    public static final int viewType = 0;
    /**
     * Held weakly, so the panel does not keep its delegate alive; getDelegate throws until
     * setDelegate has run.
     */
    public WeakReference<ToolPanelDelegate> delegate;
    /**
     * bindCell reads this list by item index, so it must hold the same items that setToolArray
     * gave the collection view.
     */
    public List<TitledPosition> toolArray;
    public UICollectionView collectionView;

    public ToolPanelView(Context context) {
        super(context);
        // One row of tool cells scrolled sideways, as the crop bar's (CropToolsBar); setToolArray loads it.
        UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout();
        layout.setOrientation(RecyclerView.HORIZONTAL);
        // The collection view is set through its setter first, because every later line reads it
        // through getCollectionView, which throws while the field is null.
        setCollectionView(new UICollectionView(context, collectionkit.ScrollBarType.none));
        getCollectionView().setLayoutManager(layout);
        addView(getCollectionView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getCollectionView().setDelegate(this);
        getCollectionView().setDataSource(this);
        // cellIdentifier returns this same string for every item, so each cell is created as a
        // ToolCellHolder, which is what bindCell casts to.
        getCollectionView().A0("PVPhotoEditorMainToolCell", collectionkit.CellType.Normal, ToolCellHolder.class);
    }

    @Override
    public final float minimumLineSpacing(UICollectionView collectionView, int section) {
        return 0.0F;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView collectionView, String sectionId, GridIndexPath gridIndexPath, List list, CellHolder cell) {
        StringUtils.configureSupplementaryView(collectionView, sectionId, gridIndexPath, list, cell);
    }

    @Override
    public final FloatOffset referenceSizeForHeader(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List list) {
        StringUtils.referenceSizeForHeader(collectionView, layout, list);
        return null;
    }

    @Override
    public final Insets2 insetForSection(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
        StringUtils.insetForSection(collectionView, layout);
        return null;
    }

    @Override
    public final float minimumInteritemSpacing(UICollectionView collectionView, int section) {
        return 0.0F;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2, UICollectionView collectionView) {
        return StringUtils.areContentsTheSame(obj, obj2, collectionView);
    }

    @Override
    public final FloatOffset referenceSizeForFooter(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List list) {
        StringUtils.referenceSizeForFooter(collectionView, layout, list);
        return null;
    }

    @Override
    public final void bindCell(UICollectionView collectionView, GridIndexPath gridIndexPath, List items, CellHolder cell) {
        Intrinsics.checkNotNullParameter(items, "items");
        ToolCellHolder holder = (ToolCellHolder) cell;
        TitledPosition tool = getToolArray().get(gridIndexPath.item);
        holder.iconView.setImage(new CroppedBitmap(tool.image));
        holder.label.setText(tool.title);
        // Each bind sets a new listener, replacing any left from the cell's previous item; the
        // listener carries this panel and the index path under code 16.
        holder.rootView.setOnClickListener(new EditorClickListener(16, this, gridIndexPath));
    }

    @Override
    public final boolean onItemsInserted(UICollectionView collectionView, int section, ArrayList list) {
        StringUtils.onItemsInserted(collectionView, list);
        return false;
    }

    @Override
    public final boolean onItemsRemoved(UICollectionView collectionView, int section, ArrayList list) {
        StringUtils.onItemsRemoved(collectionView, list);
        return false;
    }

    @Override
    public final boolean onItemsChanged(UICollectionView collectionView, int section, List list) {
        StringUtils.onItemsChanged(collectionView, list);
        return false;
    }

    @Override
    public final void willDisplayCell(UICollectionView collectionView, GridIndexPath gridIndexPath, CellHolder cell) {
        StringUtils.willDisplayCell(collectionView, gridIndexPath, cell);
    }

    @Override
    public final String supplementaryIdentifier(UICollectionView collectionView, String sectionId, GridIndexPath gridIndexPath, List list) {
        StringUtils.supplementaryIdentifier(collectionView, sectionId, gridIndexPath, list);
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cellHolder) {
        StringUtils.onCellRecycled(cellHolder);
    }

    @Override
    public final void didEndDisplayingCell(UICollectionView collectionView, GridIndexPath gridIndexPath, CellHolder cell) {
        StringUtils.didEndDisplayingCell(collectionView, gridIndexPath, cell);
    }

    /**
     * Returns the field, or throws UninitializedPropertyAccessException naming it; the trailing
     * throw is never reached because the call before it always throws.
     */
    public final UICollectionView getCollectionView() {
        UICollectionView collectionView = this.collectionView;
        if (collectionView != null) {
            return collectionView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collectionView");
        throw null;
    }

    public final WeakReference<ToolPanelDelegate> getDelegate() {
        WeakReference<ToolPanelDelegate> delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("delegate");
        throw null;
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    /**
     * Throws until setToolArray has run, so binding cells before the tools are loaded fails here.
     */
    public final List<TitledPosition> getToolArray() {
        List<TitledPosition> list = this.toolArray;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolArray");
        throw null;
    }

    @Override
    public final String cellIdentifier(UICollectionView collectionView, GridIndexPath gridIndexPath, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        return "PVPhotoEditorMainToolCell";
    }

    @Override
    public final Insets2 sectionInsets(UICollectionView collectionView, int section) {
        // All four insets are zero, so the first cell starts at the strip's leading edge.
        return new Insets2(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2, UICollectionView collectionView) {
        return StringUtils.areItemsTheSame(obj, obj2, collectionView);
    }

    public final void setCollectionView(UICollectionView collectionView) {
        Intrinsics.checkNotNullParameter(collectionView, "<set-?>");
        this.collectionView = collectionView;
    }

    public final void setDelegate(WeakReference<ToolPanelDelegate> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "<set-?>");
        this.delegate = weakReference;
    }

    /**
     * Stores the list before handing it to the collection view, so it is already in place when
     * cells are bound; listOf wraps it as the only section.
     */
    public final void setToolArray(List<TitledPosition> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.toolArray = list;
        getCollectionView().J0(kotlin.collections.CollectionsKt.listOf(list), null);
    }

    public final Float layoutLineSpacing(UICollectionView collectionView, GridIndexPath indexPath, int section) {
        StringUtils.layoutLineSpacing(collectionView, indexPath);
        return null;
    }

    @Override
    public final FloatOffset sizeForItem(UICollectionView collectionView, UICollectionViewFlowLayout layout, GridIndexPath gridIndexPath, List list) {
        StringUtils.sizeForItem(collectionView, layout, gridIndexPath, list);
        return null;
    }

    public final Float layoutInteritemSpacing(UICollectionView collectionView, GridIndexPath indexPath, int section) {
        StringUtils.layoutInteritemSpacing(collectionView, indexPath);
        return null;
    }
}
