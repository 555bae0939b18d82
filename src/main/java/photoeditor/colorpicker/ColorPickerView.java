/*
 * Shows a horizontally scrolling grid of colour swatches and acts as both data source and delegate
 * of its own collection view. Cell size and spacing come from a weakly held layout delegate, cast
 * to the tools panel's ColorPickerView; without one, the spacings are zero and cells keep their
 * own size. The span count is recomputed from the view's height whenever the frame, the
 * constraints or the layout delegate change. A single selected index path decides which swatch
 * shows its check mark, and each tap is handed to a ToolClickListener.
 */
package photoeditor.colorpicker;

import app.ui.ColorPickerBinder;
import app.ui.ViewAttachListener;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.ui.ToolClickListener;
import app.jobs.PlanStyleAction;

import app.ui3.CgRect;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import kotlin.collections.CollectionsKt;

import app.support.CollectionDefaults;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;

import cn.evnemex.pv.utilities.UIImageView;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ColorPickerView extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
    public final UICollectionView collectionView;
    /**
     * Starts empty; setColors replaces it and passes it to the collection view in the same step.
     */
    public List colors;

    /**
     * Starts at CgRect.zero; it is only stored and read back here.
     */
    public CgRect lastFrame;
    public final UICollectionViewFlowLayout layoutManager;
    /**
     * Kept alongside selectedIndexPath; setPreselectedIndex changes both, while
     * setSelectedIndexPath changes only the path.
     */
    public int preselectedIndex;
    /**
     * The one cell whose check mark is visible; starts at item 0 of section 0, so the first swatch
     * is checked until this changes.
     */
    public GridIndexPath selectedIndexPath;
    /**
     * Both delegates are weak, so this view does not keep its owner alive; the getters return null
     * once it is collected.
     */
    public WeakReference delegateRef;

    public WeakReference layoutDelegateRef;

    public ColorPickerView(Context context) {
        super(context);
        this.collectionView = new UICollectionView(context);
        this.layoutManager = new UICollectionViewFlowLayout();
        this.lastFrame = CgRect.zero;
        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, this.collectionView);
        // A clear background, so only the swatches show.
        ViewExtensions.setBackgroundTint(this.collectionView, UiColor.clear);
        com.bumptech.glide.d_2.x(this.collectionView).z(new PlanStyleAction(29));
        ColorPickerBinder attachHandler = new ColorPickerBinder(18, this);
        this.addOnAttachStateChangeListener(new ViewAttachListener(20, attachHandler));
        this.collectionView.A0("ColorPickerCell", CellType.Normal, ColorPickerCellHolder.class);
        // Horizontal scrolling; updateColumns sizes the span count against the height, not the
        // width.
        this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.collectionView.setLayoutManager(this.layoutManager);
        this.collectionView.setDataSource(this);
        this.collectionView.setDelegate(this);
        this.selectedIndexPath = new GridIndexPath(0, 0);
        this.colors = EmptyList.INSTANCE;
    }

    @Override
    public final float getInteritemSpacing(UICollectionView view, int section) {
        ColorPickerLayoutDelegate layoutDelegate = this.getLayoutDelegate();
        if (layoutDelegate != null) {
            app.editor.tools.ColorPickerView panel = (app.editor.tools.ColorPickerView) layoutDelegate;
            // The gap is the cell width times the panel's intervalRatio, e.g. 40 × 0.25 = 10, and
            // 0 when no layout delegate is set.
            return panel.getCellSize().width * panel.intervalRatio;
        }
        return 0.0f;
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return null;
    }

    public final CgRect getLastFrame() {
        return this.lastFrame;
    }

    public final UICollectionView getCollectionView() {
        return this.collectionView;
    }

    public final List<UiColor> getColors() {
        return this.colors;
    }

    public final ColorPickerDelegate getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (ColorPickerDelegate) reference.get();
        }
        return null;
    }

    public final WeakReference<ColorPickerDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final UICollectionViewFlowLayout getLayout() {
        return this.layoutManager;
    }

    public final ColorPickerLayoutDelegate getLayoutDelegate() {
        Reference reference = this.layoutDelegateRef;
        if (reference != null) {
            return (ColorPickerLayoutDelegate) reference.get();
        }
        return null;
    }

    public final WeakReference<ColorPickerLayoutDelegate> get_layoutDelegate() {
        return this.layoutDelegateRef;
    }

    public final int getPreselectedIndex() {
        return this.preselectedIndex;
    }

    public final GridIndexPath getSelectedIndexPath() {
        return this.selectedIndexPath;
    }

    public final void setColors(List<UiColor> list) {
        Intrinsics.checkNotNullParameter(list, "newValue");
        this.colors = list;
        // Stores the list and passes it, wrapped in a one-element list, to the collection view;
        // the list is not copied, so later changes to it show through colors.
        this.collectionView.J0(CollectionsKt.listOf(list), null);
    }

    public final void setDelegate(ColorPickerDelegate delegate) {
        // A null delegate clears the reference rather than wrapping null.
        if (delegate != null) {
            this.delegateRef = new WeakReference<>(delegate);
            return;
        }
        this.delegateRef = null;
    }

    public final void set_delegate(WeakReference<ColorPickerDelegate> weakReference) {
        this.delegateRef = weakReference;
    }

    public final void setLastFrame(CgRect cgRect) {
        Intrinsics.checkNotNullParameter(cgRect, "<set-?>");
        this.lastFrame = cgRect;
    }

    public final void setLayoutDelegate(ColorPickerLayoutDelegate colorPickerLayoutDelegate) {
        if (colorPickerLayoutDelegate != null) {
            this.layoutDelegateRef = new WeakReference<>(colorPickerLayoutDelegate);
        } else {
            this.layoutDelegateRef = null;
        }
        // Recomputed at once so a new cell size takes effect; with no delegate, updateColumns does
        // nothing and the old span count stays.
        this.updateColumns();
    }

    public final void set_layoutDelegate(WeakReference<ColorPickerLayoutDelegate> weakReference) {
        this.layoutDelegateRef = weakReference;
    }

    public final void setPreselectedIndex(int value) {
        this.preselectedIndex = value;
        // The value is taken as the item in section 0 and is not checked against the colour count.
        this.selectedIndexPath = new GridIndexPath(value, 0);
        this.collectionView.G0();
    }

    public final void setSelectedIndexPath(GridIndexPath gridIndexPath) {
        Intrinsics.checkNotNullParameter(gridIndexPath, "<set-?>");
        // Only the field changes; unlike setPreselectedIndex, nothing is called on the collection
        // view here.
        this.selectedIndexPath = gridIndexPath;
    }

    /** A new frame (ColorPickerBinder 18): the column count follows the new height. */
    public final void layoutSubviews() {
        updateColumns();
    }

    /** The bar's constraints changed (DeferredLayoutListener 6): fit the cells again. */
    public final void refresh() {
        updateColumns();
    }

    // Fits as many cells as the view's height allows, at least one.
    public final void updateColumns() {
        ColorPickerLayoutDelegate layoutDelegate = this.getLayoutDelegate();
        if (layoutDelegate != null) {
            app.editor.tools.ColorPickerView panel = (app.editor.tools.ColorPickerView) layoutDelegate;
            float spacing = panel.getCellSize().width * panel.intervalRatio;
            Number zero = 0;
            float topInset = zero.floatValue();
            float bottomInset = zero.floatValue();
            FloatOffset cellSize = panel.getCellSize();
            // Each cell takes its height plus one gap, and the last needs none, hence the spacing
            // added to the height. For example, with frame height 200, a 40×40 cell and
            // intervalRatio 0.25, the spacing is 10 and (200 − 0 − 0 + 10) / (40 + 10) = 4.2,
            // which truncates to 4. The insets are fixed at zero.
            int count = (int) ((ViewExtensions.getFrame(this).height - topInset - bottomInset + spacing) / (cellSize.height + spacing));
            // A frame shorter than one cell, e.g. height 0 giving (0 + 10) / 50 = 0, still gets
            // one.
            int intValue = count <= 0 ? 1 : count;
            this.layoutManager.setSpanCount(intValue);
            this.collectionView.G0();
        }
    }

    public final Float getEstimatedHeight(UICollectionView uICollectionView, GridIndexPath indexPath, int n) {
        // The default is called but its result is dropped; null is always returned.
        CollectionDefaults.getEstimatedHeight(uICollectionView, indexPath);
        return null;
    }

    public final Float getEstimatedWidth(UICollectionView uICollectionView, GridIndexPath indexPath, int n) {
        CollectionDefaults.getEstimatedWidth(uICollectionView, indexPath);
        return null;
    }

    @Override
    public final Insets2 getContentInset(UICollectionView uICollectionView, int n) {
        if (this.getLayoutDelegate() != null) {
            // With a layout delegate, the collection has no content inset, just as updateColumns
            // assumes zero insets; otherwise the defaults apply.
            return new Insets2(0, 0, 0, 0);
        }
        return CollectionDefaults.getContentInset(uICollectionView);
    }

    @Override
    public final Insets2 getSectionInset(UICollectionView uICollectionView, UICollectionViewFlowLayout layout, int n) {
        // The default delegation: no section inset.
        return null;
    }

    @Override
    public final float getLineSpacing(UICollectionView uICollectionView, int n) {
        ColorPickerLayoutDelegate layoutDelegate = this.getLayoutDelegate();
        if (layoutDelegate != null) {
            app.editor.tools.ColorPickerView panel = (app.editor.tools.ColorPickerView) layoutDelegate;
            // Returns the same value as getInteritemSpacing, so both gaps match.
            return panel.getCellSize().width * panel.intervalRatio;
        }
        return 0.0f;
    }

    @Override
    public final String getReuseIdentifier(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.getReuseIdentifier(uICollectionView, gridIndexPath, list);
        // Returns an empty identifier whatever the default gives.
        return "";
    }

    @Override
    public final void bindCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        Intrinsics.checkNotNullParameter(list, "items");
        ColorPickerCellHolder holder = (ColorPickerCellHolder) cellHolder;
        View view = holder.itemView;
        // Looks up the colour by item index only; the section is ignored.
        UiColor color = (UiColor) this.getColors().get(gridIndexPath.item);
        UIImageView uIImageView = holder.okayImage;
        Intrinsics.checkNotNullParameter(color, "color");
        ViewExtensions.setBackgroundTint(holder.container, color);
        int color2 = color.resolve();
        // Sum of the red, green and blue channels decides between a light and a dark check mark.
        if ((color2 << 8 >>> 24) + (color2 << 24 >>> 24) + (color2 << 16 >>> 24) < 384) {
            uIImageView.setTintColor(UiColor.white);
        } else {
            uIImageView.setTintColor(UiColor.black);
        }
        // Every other cell has its mark hidden, which matters because holders are reused.
        if (gridIndexPath.equals(this.selectedIndexPath)) {
            ViewExtensions.setInvisible(uIImageView, false);
        } else {
            ViewExtensions.setInvisible(uIImageView, true);
        }
        ColorPickerLayoutDelegate layoutDelegate = this.getLayoutDelegate();
        if (layoutDelegate != null) {
            FloatOffset cellSize = ((app.editor.tools.ColorPickerView) layoutDelegate).getCellSize();
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // Without a layout delegate, the cell keeps whatever size it already has.
            ViewExtensions.setSize(view, cellSize);
        }
        // A new listener is set on each bind, so a reused cell reports its current index path
        // rather than an old one.
        view.setOnClickListener(new ToolClickListener(this, gridIndexPath, uICollectionView, 6));
    }

    @Override
    public final boolean shouldPerformAction(UICollectionView uICollectionView, int n, List list) {
        CollectionDefaults.shouldPerformAction(uICollectionView, list);
        // The defaults are called for their effect only; this and the next two always return
        // false.
        return false;
    }

    @Override
    public final boolean shouldHighlight(UICollectionView uICollectionView, int n, ArrayList arrayList) {
        CollectionDefaults.shouldHighlight(uICollectionView, arrayList);
        return false;
    }

    @Override
    public final boolean shouldShowMenu(UICollectionView uICollectionView, int n, ArrayList arrayList) {
        CollectionDefaults.shouldShowMenu(uICollectionView, arrayList);
        return false;
    }

    public final FloatOffset makeCellAccessory(UICollectionView uICollectionView, GridIndexPath indexPath, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.makeCellAccessory(uICollectionView, indexPath, gridIndexPath, list);
        return null;
    }

    public final FloatOffset makePreviewItem(UICollectionView uICollectionView, GridIndexPath indexPath, int n, List list) {
        CollectionDefaults.makePreviewItem(uICollectionView, indexPath, list);
        return null;
    }

    @Override
    public final void willDisplayCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        CollectionDefaults.willDisplayCell(uICollectionView, gridIndexPath, cellHolder);
    }

    @Override
    public final String getSupplementaryIdentifier(UICollectionView uICollectionView, String string, GridIndexPath gridIndexPath, List list) {
        CollectionDefaults.getSupplementaryIdentifier(uICollectionView, string, gridIndexPath, list);
        return "";
    }

    public final FloatOffset makeSupplementaryView(UICollectionView uICollectionView, GridIndexPath indexPath, int n, List list) {
        CollectionDefaults.makeSupplementaryView(uICollectionView, indexPath, list);
        return null;
    }

    @Override
    public final void configureSupplementaryView(UICollectionView uICollectionView, String string, GridIndexPath gridIndexPath, List list, CellHolder cellHolder) {
        CollectionDefaults.configureSupplementaryView(uICollectionView, string, gridIndexPath, list, cellHolder);
    }

    @Override
    public final void didEndDisplayingCell(CellHolder cellHolder) {
        CollectionDefaults.didEndDisplayingCell(cellHolder);
    }

    @Override
    public final void didSelectItem(UICollectionView uICollectionView, GridIndexPath gridIndexPath, CellHolder cellHolder) {
        CollectionDefaults.didSelectItem(uICollectionView, gridIndexPath, cellHolder);
    }

    @Override
    public final boolean canAcceptDrop(Object object, Object object2, UICollectionView uICollectionView) {
        // Drop checks return the defaults' answers directly, unlike the hooks above that return
        // fixed values.
        return CollectionDefaults.canAcceptDrop(object, object2, uICollectionView);
    }

    @Override
    public final boolean canDropItem(Object object, Object object2, UICollectionView uICollectionView) {
        return CollectionDefaults.canDropItem(object, object2, uICollectionView);
    }
}
