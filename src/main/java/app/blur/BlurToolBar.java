/*
 * A horizontal strip that shows the blur tools as text cells in a collection view and draws a thin
 * highlight bar in the theme's light blue. The constructor builds the collection view, registers
 * itself as both data source and delegate, registers BlurToolCell, and measures the first tool's
 * label in the cells' font to size and place the highlight bar. Last, it hands the tool list to
 * the collection view. getCellSize splits a fixed width evenly among the tools, and getTotalWidth
 * adds the gaps between cells. bindCell colors each label by its tool's selected flag and attaches
 * a click listener. Most other callbacks forward to StringUtils defaults.
 */
package app.blur;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import app.blurtool.BlurTool;

import app.cloud.ui.ToolClickListener;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

import app.editor2.OffsetAction;

import app.cells.FolderActionHandler;

import kotlin.collections.CollectionsKt;

import app.support.StringUtils;

import app.theme.ThemeDefaults;

import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BlurToolBar extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
   /**
    * bindCell indexes this list by the cell's item position, so it must stay in step with the list
    * loaded into the collection view.
    */
   public List<BlurTool> blurTools;
   public UICollectionView collectionView;
   public WeakReference delegate;
   public final float selectedBarHeight;
   /** The bar's height under the name the tool click handler (ToolClickListener 3) reads: it lifts the bar by it. */
   public final float barPadding;
   public ConstraintLayout selectedBar;
   /**
    * Used both as the gap between cells and in getTotalWidth, so the reported width matches the
    * laid-out strip.
    */
   public final float cellSpacing;

   /**
    * The tool list must not be empty: the first-tool lookups below are followed by checkNotNull,
    * which throws when there is no first element.
    */
   public BlurToolBar(Context context, List blurTools) {
      super(context);
      Intrinsics.checkNotNullParameter(blurTools, "blurTools");
      this.selectedBarHeight = 2.0F;
      this.barPadding = this.selectedBarHeight;
      this.cellSpacing = 4.0F;
      // A view id lets constraints refer to this bar.
      ViewExtensions.ensureViewId((View)this);
      this.blurTools = blurTools;
      UICollectionLinearLayoutManager manager = new UICollectionViewFlowLayout();
      manager.setOrientation(RecyclerView.HORIZONTAL);
      Context viewContext = this.getContext();
      Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
      // Created with no scroll bar.
      this.setCollectionView(new UICollectionView(viewContext, manager, ScrollBarType.none));
      ViewExtensions.addViewDetached((ViewGroup)this, (View)this.getCollectionView());
      com.bumptech.glide.d_2.x(this.getCollectionView()).z(new FolderActionHandler(15, this));
      this.getCollectionView().setDelegate(this);
      this.getCollectionView().setDataSource(this);
      // BlurToolCell is registered under this identifier as a normal cell type.
      this.getCollectionView().A0("PVPhotoEditorBlurToolCell", CellType.Normal, BlurToolCell.class);
      // The clear tint lets the bar's own background show behind the cells.
      ViewExtensions.setBackgroundTint((View)this.getCollectionView(), UiColor.CLEAR);
      WeightedLabel font = ThemeDefaults.defaultLargeFont;
      // The paint uses the same large theme font that BlurToolCell sets on its label, so the
      // measured width matches the text as drawn.
      Paint paint = new Paint();
      paint.setTextSize(MathUtils.toPixels(font.size));
      paint.setTypeface(font.weight.toTypeface());
      Rect bounds = new Rect();
      // The selected bar is as wide as the first tool's label and centered in its cell.
      Object firstTool = CommonUtilKt.firstOrNullSafe(this.blurTools);
      Intrinsics.checkNotNull(firstTool);
      String label = ((BlurTool) firstTool).label;
      Object measuredTool = CommonUtilKt.firstOrNullSafe(this.blurTools);
      Intrinsics.checkNotNull(measuredTool);
      // Measures the whole first label; the bounds are in pixels for that font size.
      paint.getTextBounds(label, 0, ((BlurTool) measuredTool).label.length(), bounds);
      Object zero = FloatOffset.ZERO;
      Integer textWidthPixels = MathUtils.roundPixels(bounds.width());
      Integer textHeightPixels = MathUtils.roundPixels(bounds.height());
      // Only the rounded width is kept; it becomes the highlight bar's width.
      float textWidth = new FloatOffset(textWidthPixels, textHeightPixels).x;
      // Centers the bar under the text in a cell: with 4 tools the cell is 40 wide, so a 24-pixel
      // label gives (40 - 24) / 2 = 8.
      float leading = (this.getCellSize().x - textWidth) / 2;
      Context barContext = this.getContext();
      ConstraintLayout bar = new ConstraintLayout(barContext);
      ViewExtensions.ensureViewId((View)bar);
      this.setSelectedBar(bar);
      // The bar uses lightBlueColor, the same color bindCell gives a selected tool's label.
      ViewExtensions.setBackgroundTint((View)this.getSelectedBar(), ThemeDefaults.lightBlueColor);
      ViewExtensions.addViewDetached((ViewGroup)this, (View)this.getSelectedBar());
      // Passes the measured text width, this bar and the centering offset on to OffsetAction.
      com.bumptech.glide.d_2.x(this.getSelectedBar()).B(new OffsetAction(textWidth, this, leading, 1));
      // The tool list is wrapped in a one-element list, so all tools are supplied together as a
      // single section.
      this.getCollectionView().J0(CollectionsKt.listOf(this.blurTools), null);
   }

   @Override
   public final float minimumLineSpacing(UICollectionView view, int section) {
      return 0.0F;
   }

   @Override
   public final void configureSupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder holder) {
      StringUtils.defaultConfigureSupplementaryView(view, kind, indexPath, items, holder);
   }

   /**
    * The default helper is called for any side effects, but null is returned here; the same holds
    * for the insets, footer, spacing and size callbacks below.
    */
   @Override
   public final FloatOffset headerSizeForSection(UICollectionView view, UICollectionViewFlowLayout layout, int section, List items) {
      StringUtils.defaultHeaderSize(view, layout, items);
      return null;
   }

   @Override
   public final Insets2 insetsForLayout(UICollectionView view, UICollectionViewFlowLayout layout, int section) {
      StringUtils.defaultInsetsForLayout(view, layout);
      return null;
   }

   @Override
   public final float minimumInteritemSpacing(UICollectionView view, int section) {
      return this.cellSpacing;
   }

   @Override
   public final boolean areItemsTheSame(Object oldItem, Object newItem, UICollectionView view) {
      return StringUtils.defaultAreItemsTheSame(oldItem, newItem, view);
   }

   @Override
   public final FloatOffset footerSizeForSection(UICollectionView view, UICollectionViewFlowLayout layout, int section, List items) {
      StringUtils.defaultFooterSize(view, layout, items);
      return null;
   }

   /**
    * The tool comes from this.blurTools at indexPath.item rather than from the items argument.
    */
   @Override
   public final void bindCell(UICollectionView view, GridIndexPath indexPath, List items, CellHolder holder) {
      Intrinsics.checkNotNullParameter(items, "items");
      BlurToolCell cell = (BlurToolCell) holder;
      UILabel label = cell.label;
      View itemView = cell.itemView;
      BlurTool tool = (BlurTool) this.blurTools.get(indexPath.item);
      if (tool.selected) {
         UiColor selectedColor = ThemeDefaults.lightBlueColor;
         // A null theme color leaves the label's current color unchanged; the same applies to the
         // unselected branch.
         if (selectedColor != null) {
            label.setTextColor(selectedColor);
         }
      } else {
         UiColor textColor = ThemeDefaults.defaultTextColor;
         if (textColor != null) {
            label.setTextColor(textColor);
         }
      }
      label.setText(tool.label);
      // Each bind attaches a fresh listener holding this index path, so a recycled cell reports
      // its current position.
      itemView.setOnClickListener(new ToolClickListener(this, indexPath, view, 3));
      // Every cell gets the same size from getCellSize, which keeps getTotalWidth accurate.
      ViewExtensions.setSize(itemView, this.getCellSize());
   }

   @Override
   public final boolean onItemsMoved(UICollectionView view, int section, ArrayList items) {
      StringUtils.defaultOnItemsMoved(view, items);
      return false;
   }

   @Override
   public final boolean onItemsRemoved(UICollectionView view, int section, ArrayList items) {
      StringUtils.defaultOnItemsRemoved(view, items);
      return false;
   }

   @Override
   public final boolean onItemsInserted(UICollectionView view, int section, List items) {
      StringUtils.defaultOnItemsInserted(view, items);
      return false;
   }

   @Override
   public final void didEndDisplayingCell(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {
      StringUtils.defaultDidEndDisplayingCell(view, indexPath, holder);
   }

   @Override
   public final String supplementaryIdentifier(UICollectionView view, String kind, GridIndexPath indexPath, List items) {
      StringUtils.defaultSupplementaryIdentifier(view, kind, indexPath, items);
      return "";
   }

   @Override
   public final void onCellRecycled(CellHolder holder) {
      StringUtils.defaultOnCellRecycled(holder);
   }

   @Override
   public final void willDisplayCell(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {
      StringUtils.defaultWillDisplayCell(view, indexPath, holder);
   }

   public final List<BlurTool> getBlurTools() {
      return this.blurTools;
   }

   /**
    * Splits a fixed 160 across the tools at a height of 40: 4 tools give 40 x 40 and 2 tools give
    * 80 x 40. A null or empty list falls back to a width of 80.
    */
   public final FloatOffset getCellSize() {
      Float height = 40.0F;
      List tools = this.blurTools;
      if (tools != null && CommonUtilKt.sizeOfList(tools) > 0) {
         return new FloatOffset(160.0F / Integer.valueOf(CommonUtilKt.sizeOfList(this.blurTools)).floatValue(), height);
      }
      return new FloatOffset(80, height);
   }

   public final UICollectionView getCollectionView() {
      UICollectionView collectionView = this.collectionView;
      if (collectionView != null)
         return collectionView;
      Intrinsics.throwUninitializedPropertyAccessException("collectionView");
      throw null;
   }

   /**
    * Null when unset or once the referent is collected; the stored value is cast to CloudItem.
    */
   public final CloudItem getDelegate() {
      WeakReference reference = this.delegate;
      return reference != null ? (CloudItem) reference.get() : null;
   }

   /**
    * Supplies no lifecycle owner to the collection view.
    */
   @Override
   public LifecycleOwner getObserverOwner() {
      return null;
   }

   public final ConstraintLayout getSelectedBar() {
      ConstraintLayout selectedBar = this.selectedBar;
      if (selectedBar != null)
         return selectedBar;
      Intrinsics.throwUninitializedPropertyAccessException("selectedBar");
      throw null;
   }

   public final float getSelectedBarHeight() {
      return this.selectedBarHeight;
   }

   /**
    * n cells plus n - 1 gaps: with 4 tools that is 4 x 40 + 3 x 4 = 172. Returns 0 only while
    * blurTools is null.
    */
   public final float getTotalWidth() {
      if (this.blurTools != null) {
         float cellWidth = this.getCellSize().x;
         float cellsWidth = Integer.valueOf(CommonUtilKt.sizeOfList(this.blurTools)).floatValue() * cellWidth;
         return Integer.valueOf(CommonUtilKt.sizeOfList(this.blurTools) - 1).floatValue() * this.cellSpacing + cellsWidth;
      }
      return 0.0F;
   }

   public final WeakReference<CloudItem> get_delegate() {
      return this.delegate;
   }

   @Override
   public final String cellIdentifier(UICollectionView view, GridIndexPath indexPath, List items) {
      StringUtils.defaultCellIdentifier(view, indexPath, items);
      return "";
   }

   @Override
   public final Insets2 sectionInsets(UICollectionView view, int section) {
      return StringUtils.defaultSectionInsets(view);
   }

   @Override
   public final boolean areContentsTheSame(Object oldItem, Object newItem, UICollectionView view) {
      return StringUtils.defaultAreContentsTheSame(oldItem, newItem, view);
   }

   public final void setBlurTools(List<BlurTool> blurTools) {
      Intrinsics.checkNotNullParameter(blurTools, "<set-?>");
      this.blurTools = blurTools;
   }

   public final void setCollectionView(UICollectionView collectionView) {
      Intrinsics.checkNotNullParameter(collectionView, "<set-?>");
      this.collectionView = collectionView;
   }

   /**
    * A null argument clears the reference rather than wrapping null.
    */
   public final void setDelegate(CloudItem delegate) {
      if (delegate != null) {
         this.delegate = new WeakReference<>(delegate);
      } else {
         this.delegate = null;
      }
   }

   public final void setSelectedBar(ConstraintLayout selectedBar) {
      Intrinsics.checkNotNullParameter(selectedBar, "<set-?>");
      this.selectedBar = selectedBar;
   }

   public final void set_delegate(WeakReference<CloudItem> delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Float lineSpacingForLayout(UICollectionView view, UICollectionViewFlowLayout layout, int section) {
      StringUtils.defaultLineSpacing(view, layout);
      return null;
   }

   @Override
   public final FloatOffset sizeForItem(UICollectionView view, UICollectionViewFlowLayout layout, GridIndexPath indexPath, List items) {
      StringUtils.defaultSizeForItem(view, layout, indexPath, items);
      return null;
   }

   @Override
   public final Float interitemSpacingForLayout(UICollectionView view, UICollectionViewFlowLayout layout, int section) {
      StringUtils.defaultInteritemSpacing(view, layout);
      return null;
   }

   /** A preferred width in dp (the editor's setup passes a float). */
   public final void setPreferredWidth(float widthDp) {
      uikit.UIKitFunctionsKt.setPreferredWidth(this, (int) widthDp);
   }
}
