/*
 * Horizontal strip of beautify tools that serves as both data source and delegate for its own
 * collection view. setBeautifyTools hands the tool list to the collection view as a single
 * section. configureCell then binds each BeautifyItemHolder from that list, using the cached
 * thumbnail for the tool's key or else running the tool's filters over the shared base thumbnail
 * set by setThumbnailImage. Item spacing is worked out from the parent's width so the cells spread
 * across it, and getTotalWidth reports the resulting strip width.
 */
package beautify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.cloud.ui.ToolClickListener;
import collection.CellHolder;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import defaults.CollectionDefaults;
import beautifyfilters.BeautifyFilter;
import app.editor.ItemSource;
import kotlin.collections.CollectionsKt;
import app.media.TaggedDelegate;
import app.theme.ThemeDefaults;
import app.tools.BeautifyTool;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BeautifyToolsBar extends ConstraintLayout implements CollectionDataSource, CollectionDelegate {
   /**
    * Tools in display order; configureCell and the spacing maths index and count this list, so it
    * must be set before cells are laid out.
    */
   public List beautifyTools;
   public UICollectionView collectionView;
   public WeakReference delegateRef;
   public CroppedBitmap thumbnailImage;
   /**
    * Maps a tool's key to a ready thumbnail. configureCell only reads it, so it must be non-null
    * whenever cells are bound.
    */
   public HashMap thumbnailDictionary;

   // Spacing between cells so the tools spread over the parent width, clamped to 4..30.
   private final float getCellInterval() {
      List tools = this.beautifyTools;
      int size = tools.size();
      ViewParent parent = getParent();
      Objects.requireNonNull(parent);
      // The parent must be a non-null ViewGroup: a null parent throws NullPointerException, and
      // any other parent type throws ClassCastException.
      float width = ViewExtensions.getBoundsRect((ViewGroup) parent).width;
      if (size >= 2 && width > 0.0F) {
         UiColor primary = ThemeDefaults.primaryColor;
         float available = width - ThemeDefaults.defaultPaddingTop - ThemeDefaults.defaultPaddingStart;
         float cellWidth = getCellSize().x;
         // With 5 tools, a parent 400 wide and paddings summing to 40: available is 360, free is
         // 360 − 5 × 64 = 40, and 40 / 4 gaps gives an interval of 10.
         float free = available - Integer.valueOf(size).floatValue() * cellWidth;
         size--;
         float interval = free / Integer.valueOf(size).floatValue();
         if (interval < 4.0F) {
            interval = 4.0F;
         }
         if (interval > 30.0F) {
            return 30.0F;
         }
         return interval;
      }
      // With fewer than two tools, or a parent that is still 0 wide, there is no gap to spread, so
      // the spacing is 0.
      return 0.0F;
   }

   @Override
   public final float sectionLineSpacing(UICollectionView view, int section) {
      return 0.0F;
   }

   @Override
   public final void willDisplaySupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List list, CellHolder cell) {
      CollectionDefaults.willDisplaySupplementaryView(view, kind, indexPath, list, cell);
   }

   @Override
   public final FloatOffset headerSize(UICollectionView view, UICollectionViewFlowLayout layout, int section, List list) {
      CollectionDefaults.headerSize(view, layout, list);
      return null;
   }

   public final Insets2 sectionInsets(UICollectionView view, GridIndexPath layout, int section) {
      CollectionDefaults.sectionInsets(view, layout);
      return null;
   }

   @Override
   public final float sectionItemSpacing(UICollectionView view, int section) {
      // Recomputed on every call from the parent's current width, not cached.
      return getCellInterval();
   }

   @Override
   public final boolean areContentsTheSame(Object oldItem, Object newItem, UICollectionView view) {
      return CollectionDefaults.areContentsTheSame(oldItem, newItem, view);
   }

   public final FloatOffset footerSize(UICollectionView view, GridIndexPath layout, int section, List list) {
      CollectionDefaults.footerSize(view, layout, list);
      return null;
   }

   @Override
   public final void configureCell(UICollectionView view, GridIndexPath indexPath, List items, CellHolder cell) {
      // The cell must be a BeautifyItemHolder. The tool is taken from beautifyTools by the index
      // path's item, not from the items list passed in.
      BeautifyItemHolder holder = (BeautifyItemHolder) cell;
      ConstraintLayout sliderLayout = holder.sliderLayout;
      View itemView = holder.itemView;
      List tools = this.beautifyTools;
      int index = indexPath.item;
      BeautifyTool tool = (BeautifyTool) tools.get(index);
      // Both branches are needed: a holder bound again for an unselected tool would otherwise keep
      // the outline from its earlier tool.
      if (tool.selected) {
         ViewExtensions.setInvisible(sliderLayout, false);
      } else {
         ViewExtensions.setInvisible(sliderLayout, true);
      }
      holder.title.setText(tool.title);
      itemView.setTag(Integer.valueOf(index));
      CroppedBitmap image = (CroppedBitmap) this.thumbnailDictionary.get(tool.key);
      if (image == null) {
         // No cached thumbnail: run the tool's filters over the base thumbnail.
         ItemSource source = tool.source;
         // With no cached entry the base thumbnail is required, so binding before
         // setThumbnailImage throws NullPointerException here.
         image = getThumbnailImage();
         Objects.requireNonNull(image);
         Float strength = 1.0F;
         // Each filter's output feeds the next, all at strength 1, so the order of source.items
         // decides the result. The image built here is not put into thumbnailDictionary, so it is
         // rebuilt on every bind of that tool.
         for (BeautifyFilter item : (List<BeautifyFilter>) source.items) {
            image = new TaggedDelegate(item.filterName, item).applyFilter(image, strength);
         }
      }
      holder.image.setImage(image);
      itemView.setOnClickListener(new ToolClickListener(this, indexPath, view, 2));
      // Every cell gets the fixed 64 by 84 size from getCellSize.
      ViewExtensions.setSize(itemView, getCellSize());
   }

   @Override
   public final boolean onItemsMoved(UICollectionView view, int section, ArrayList list) {
      CollectionDefaults.onItemsMoved(view, list);
      return false;
   }

   @Override
   public final boolean onItemsInserted(UICollectionView view, int section, ArrayList list) {
      CollectionDefaults.onItemsInserted(view, list);
      return false;
   }

   @Override
   public final boolean onItemsRemoved(UICollectionView view, int section, List list) {
      CollectionDefaults.onItemsRemoved(view, list);
      return false;
   }

   @Override
   public final void didSelectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
      CollectionDefaults.didSelectItem(view, indexPath, cell);
   }

   @Override
   public final String supplementaryIdentifier(UICollectionView view, String kind, GridIndexPath indexPath, List list) {
      CollectionDefaults.supplementaryIdentifier(view, kind, indexPath, list);
      return "";
   }

   @Override
   public final void onCellRecycled(CellHolder cell) {
      CollectionDefaults.onCellRecycled(cell);
   }

   @Override
   public final void didDeselectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
      CollectionDefaults.didDeselectItem(view, indexPath, cell);
   }

   public final List<BeautifyTool> getBeautifyTools() {
      return this.beautifyTools;
   }

   /**
    * Width is 3 × 2 + 60 − 2 = 64 and height is 20 + 64 = 84, matching the layout built in
    * BeautifyItemHolder.
    */
   public final FloatOffset getCellSize() {
      int viewType = BeautifyItemHolder.VIEW_TYPE;
      float border = 2;
      float width = 3.0F * border + 60.0F - border;
      Object zero = FloatOffset.ZERO;
      Float cellWidth = width;
      Float cellHeight = 20.0F + width;
      return new FloatOffset(cellWidth, cellHeight);
   }

   public final UICollectionView getCollectionView() {
      return this.collectionView;
   }

   /**
    * Returns null when no delegate was set or the weakly held one has been garbage-collected, so
    * callers must check for null.
    */
   public final ToolsBarDelegate getDelegate() {
      Reference ref = this.delegateRef;
      if (ref != null) {
         return (ToolsBarDelegate) ref.get();
      }
      return null;
   }

   @Override
   public LifecycleOwner getObserverOwner() {
      return null;
   }

   public final HashMap<String, CroppedBitmap> getThumbnailDictionary() {
      return this.thumbnailDictionary;
   }

   public final CroppedBitmap getThumbnailImage() {
      return this.thumbnailImage;
   }

   /**
    * n cells plus n − 1 gaps: 5 tools with interval 10 give 5 × 64 + 4 × 10 = 360. One tool gives
    * 64, because the interval is then 0, and a null list gives 0.
    */
   public final float getTotalWidth() {
      if (this.beautifyTools != null) {
         float cellWidth = getCellSize().x;
         List tools = this.beautifyTools;
         float cellsWidth = Integer.valueOf(tools.size()).floatValue() * cellWidth;
         float cellInterval = getCellInterval();
         List toolsAgain = this.beautifyTools;
         return Integer.valueOf(toolsAgain.size() - 1).floatValue() * cellInterval + cellsWidth;
      }
      return 0.0F;
   }

   public final WeakReference<ToolsBarDelegate> get_delegate() {
      return this.delegateRef;
   }

   public final CroppedBitmap get_thumbnailImage() {
      return this.thumbnailImage;
   }

   @Override
   public final String cellIdentifier(UICollectionView view, GridIndexPath indexPath, List list) {
      CollectionDefaults.cellIdentifier(view, indexPath, list);
      return "";
   }

   @Override
   public final Insets2 collectionInsets(UICollectionView view, int section) {
      return CollectionDefaults.collectionInsets(view);
   }

   @Override
   public final boolean areItemsTheSame(Object oldItem, Object newItem, UICollectionView view) {
      return CollectionDefaults.areItemsTheSame(oldItem, newItem, view);
   }

   /**
    * Stores the list, then passes it to the collection view as its only section. collectionView
    * must already be set, and a null list throws NullPointerException after it has been stored.
    */
   public final void setBeautifyTools(List<BeautifyTool> beautifyTools) {
      this.beautifyTools = beautifyTools;
      UICollectionView collectionView = this.collectionView;
      Objects.requireNonNull(beautifyTools);
      List sections = CollectionsKt.listOf(beautifyTools);
      int defaultValue = UICollectionView.C1;
      collectionView.J0(sections, null);
   }

   public final void setCollectionView(UICollectionView collectionView) {
      this.collectionView = collectionView;
   }

   /**
    * Held through a WeakReference so the bar does not keep its delegate alive; passing null clears
    * it.
    */
   public final void setDelegate(ToolsBarDelegate delegate) {
      if (delegate != null) {
         this.delegateRef = new WeakReference<>(delegate);
         return;
      }
      this.delegateRef = null;
   }

   public final void setThumbnailDictionary(HashMap<String, CroppedBitmap> thumbnailDictionary) {
      this.thumbnailDictionary = thumbnailDictionary;
   }

   /**
    * Unlike set_thumbnailImage, this also calls the collection view, so collectionView must be set
    * first. Cells bound afterwards build their uncached thumbnails from this image.
    */
   public final void setThumbnailImage(CroppedBitmap thumbnailImage) {
      this.thumbnailImage = thumbnailImage;
      this.collectionView.G0();
   }

   /**
    * Stores the reference as given; passing null clears the delegate, just as setDelegate(null)
    * does.
    */
   public final void set_delegate(WeakReference<ToolsBarDelegate> delegateRef) {
      this.delegateRef = delegateRef;
   }

   public final void set_thumbnailImage(CroppedBitmap thumbnailImage) {
      this.thumbnailImage = thumbnailImage;
   }

   @Override
   public final Float lineSpacingForSection(UICollectionView view, UICollectionViewFlowLayout layout, int section) {
      CollectionDefaults.lineSpacingForSection(view, layout);
      return null;
   }

   @Override
   public final FloatOffset itemSize(UICollectionView view, UICollectionViewFlowLayout layout, GridIndexPath indexPath, List list) {
      CollectionDefaults.itemSize(view, layout, indexPath, list);
      return null;
   }

   public final Float itemSpacingForSection(UICollectionView view, GridIndexPath layout, int section) {
      CollectionDefaults.itemSpacingForSection(view, layout);
      return null;
   }

   /**
    * Only calls the superclass. The collection view, tool list and thumbnail fields all start null
    * and must be set through the setters before use.
    */
   public BeautifyToolsBar(Context context) {
      super(context);
   }

   // The names the tool panel's setup uses for the fields above.
   public final HashMap<String, CroppedBitmap> getCellCache() { return thumbnailDictionary; }
   public final void setCellCache(HashMap<String, CroppedBitmap> value) { thumbnailDictionary = value; }
}
