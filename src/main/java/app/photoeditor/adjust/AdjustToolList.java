/*
 * Forms the horizontal tool strip of the adjust panel: a layout that wraps a collection view and
 * acts as both its data source and its delegate, drawing one AdjustToolHolder cell per tool.
 * bindCell takes each cell's size, selection state, icon and title from fields held here and
 * attaches a click listener to each cell. Spacing between cells and between lines is zero. Most
 * other callbacks forward to StringUtils helpers and then return a fixed null, false or empty
 * string. The tools list and collection view must be set before use, since their getters throw
 * otherwise.
 */
package app.photoeditor.adjust;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;

import app.cloud.ui.ToolClickListener;

import collection.CellHolder;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import defaults.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.theme.ThemeDefaults;

import tools.AdjustTool;

import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.ViewExtensions;

public final class AdjustToolList extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
    /**
     * Weak reference; getDelegate returns null once it is cleared or if it was never set.
     */
    public WeakReference delegateRef;
    public List adjustTools;
    /**
     * Width and height in dp for every cell; bindCell reads it without a null check.
     */
    public FloatOffset cellSize;
    public UICollectionView collectionView;

    public AdjustToolList(Context context) {
        super(context);
    }

    @Override
    public final float minimumLineSpacing(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final void bindSupplementary(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        StringUtils.bindSupplementary(uICollectionView, str, gridIndexPath, list, cellHolder);
    }

    /**
     * Calls the StringUtils helper and returns null in every case. sizeReferenceFor,
     * headerInfoFor, estimatedHeight, estimatedWidth and layoutAttributesFor follow the same
     * pattern.
     */
    public final FloatOffset layoutInfoFor(UICollectionView uICollectionView, GridIndexPath indexPath, int i, List list) {
        StringUtils.layoutInfoFor(uICollectionView, indexPath, list);
        return null;
    }

    public final Insets2 sizeReferenceFor(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        StringUtils.sizeReferenceFor(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final float minimumInteritemSpacing(UICollectionView uICollectionView, int i) {
        return 0.0f;
    }

    @Override
    public final boolean canMove(Object obj, Object obj2, UICollectionView uICollectionView) {
        return StringUtils.canMove(obj, obj2, uICollectionView);
    }

    public final FloatOffset headerInfoFor(UICollectionView uICollectionView, GridIndexPath indexPath, int i, List list) {
        StringUtils.headerInfoFor(uICollectionView, indexPath, list);
        return null;
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        // Assumes every holder is an AdjustToolHolder; any other holder type would throw
        // ClassCastException here.
        AdjustToolHolder adjustToolHolder = (AdjustToolHolder) cellHolder;
        View view = adjustToolHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // Every cell is resized on each bind, so a new cellSize takes effect as cells are rebound.
        ViewExtensions.setSizeDp(view, this.cellSize.x, this.cellSize.y);
        // The tool is looked up by item index in the held list, not in the items argument, so that
        // list must cover every index shown. For example, item 2 maps to the third tool,
        // contrast's neighbour temperature.
        AdjustTool adjustTool = (AdjustTool) getAdjustTools().get(gridIndexPath.item);
        boolean z = adjustTool.selected;
        // The selection box is hidden whenever the tool's selected flag is false, so with one
        // selected tool only one cell shows it.
        ViewExtensions.setInvisible(adjustToolHolder.selector, !z);
        adjustToolHolder.imageView.setImage(new CroppedBitmap(adjustTool.iconRes));
        adjustToolHolder.label.setText(adjustTool.title);
        // A new listener is created on each bind and carries this cell's index path, so a recycled
        // view reports its new position.
        view.setOnClickListener(new ToolClickListener(this, gridIndexPath, uICollectionView, 1));
    }

    @Override
    public final boolean onSelect(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        // Forwards to the helper and returns false regardless; onDeselect and onMove do the same.
        StringUtils.onSelect(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean onDeselect(UICollectionView uICollectionView, int i, ArrayList arrayList) {
        StringUtils.onDeselect(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean onMove(UICollectionView uICollectionView, int i, List list) {
        StringUtils.onMove(uICollectionView, list);
        return false;
    }

    @Override
    public final void onCellHidden(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.onCellHidden(uICollectionView, gridIndexPath, cellHolder);
    }

    @Override
    public final String titleFor(UICollectionView uICollectionView, String str, GridIndexPath gridIndexPath, List list) {
        // Always returns an empty title after the helper call.
        StringUtils.titleFor(uICollectionView, str, gridIndexPath, list);
        return "";
    }

    @Override
    public final void onCellRecycled(CellHolder cellHolder) {
        StringUtils.onCellRecycled(cellHolder);
    }

    @Override
    public final void onCellDisplayed(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        StringUtils.onCellDisplayed(uICollectionView, gridIndexPath, cellHolder);
    }

    public final List<AdjustTool> getAdjustTools() {
        List list = this.adjustTools;
        if (list != null) {
            return list;
        }
        // Throws Kotlin's uninitialized-property exception instead of returning null.
        Intrinsics.throwUninitializedPropertyAccessException("adjustTools");
        throw null;
    }

    public final float getCellInterval() {
        return 0.0f;
    }

    public final FloatOffset getCellSize() {
        return this.cellSize;
    }

    public final UICollectionView getCollectionView() {
        UICollectionView uICollectionView = this.collectionView;
        if (uICollectionView != null) {
            return uICollectionView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("collectionView");
        throw null;
    }

    public final AdConfig getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (AdConfig) reference.get();
        }
        return null;
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    public final WeakReference<AdConfig> get_delegate() {
        return this.delegateRef;
    }

    @Override
    public final String reuseIdentifier(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // The identifier is the same for every index, so all cells share a single reusable type.
        return "PVPhotoEditorAdjustToolCell";
    }

    @Override
    public final Insets2 sectionInsets(UICollectionView uICollectionView, int i) {
        // Two sides of the insets are zero and the other two take the theme's default top and
        // start paddings.
        Integer zero = 0;
        return new Insets2(zero, ThemeDefaults.defaultPaddingTop, zero, ThemeDefaults.defaultPaddingStart);
    }

    @Override
    public final boolean canHighlight(Object obj, Object obj2, UICollectionView uICollectionView) {
        return StringUtils.canHighlight(obj, obj2, uICollectionView);
    }

    public final void setAdjustTools(List<AdjustTool> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.adjustTools = list;
    }

    public final void setCellSize(FloatOffset floatOffset) {
        Intrinsics.checkNotNullParameter(floatOffset, "<set-?>");
        this.cellSize = floatOffset;
    }

    public final void setCollectionView(UICollectionView uICollectionView) {
        Intrinsics.checkNotNullParameter(uICollectionView, "<set-?>");
        this.collectionView = uICollectionView;
    }

    /**
     * Wraps a non-null delegate weakly; null clears it.
     */
    public final void setDelegate(AdConfig adConfig) {
        if (adConfig != null) {
            this.delegateRef = new WeakReference(adConfig);
        } else {
            this.delegateRef = null;
        }
    }

    public final void set_delegate(WeakReference<AdConfig> weakReference) {
        this.delegateRef = weakReference;
    }

    public final Float estimatedHeight(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        StringUtils.estimatedHeight(uICollectionView, indexPath);
        return null;
    }

    public final FloatOffset layoutAttributesFor(UICollectionView uICollectionView, GridIndexPath indexPath, GridIndexPath gridIndexPath, List list) {
        StringUtils.layoutAttributesFor(uICollectionView, indexPath, gridIndexPath, list);
        return null;
    }

    public final Float estimatedWidth(UICollectionView uICollectionView, GridIndexPath indexPath, int i) {
        StringUtils.estimatedWidth(uICollectionView, indexPath);
        return null;
    }
}
