/*
 * A full-screen picker that shows the stickers of one group in a vertical grid, with a horizontal
 * bar listing every catalog group below it and a purchase button floating over the grid.
 * onContentViewCreated builds and wires every view, and the layout blocks come from
 * StickerPickerAction. selectGroup swaps the current group and updates the grid's span count, the
 * title, the sections and whether the purchase button is shown. bindCell sizes each cell to a
 * square of content width divided by the group's rowCount, and starts the image load for it as a
 * separate task. Most other data-source and delegate callbacks call CollectionViewDefaults and
 * return null or false.
 */
package app.editor2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.album.DeferredLayoutListener;
import app.cloud.drive.MultiActionLambda;
import app.jobs.ConstraintActionHandler;
import app.sticker.StickerCatalog;
import app.sticker.StickerGroup;
import app.sticker.StickerItem;
import app.sticker.ui.SmallMarginStickerCell;
import app.sticker.ui.StickerPreviewHolder;
import app.sticker.ui.StickerCellHolder;
import app.sticker.ui.ContentHost;
import app.sticker.ui.StickerGroupListener;
import app.theme.ThemeDefaults;
import app.ui.ClickRouter;
import app.ui.ColorPickerBinder;
import app.ui.AlbumListTask;
import app.ui.OrientationMode;
import app.ui2.ItemStyle;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.WeightedLabel;
import app.ui3.ThemeMode;
import app.ui3.CommonUtilKt;
import app.ui3.BlockingDispatcher;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.CoroutineLauncher;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import renralix.EditorClickListener;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import com.bumptech.glide.d_2;

import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.CollectionDataSource;
import collection.adapter.CollectionDelegate;
import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

import app.photo.util.AppFlags;

import defaults.CollectionViewDefaults;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import viewmodels.StickerGroupViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StickerPickerFragment extends ToolbarFragment implements CollectionDataSource, CollectionDelegate, StickerGroupListener {
   public static final int DEFAULT_INDEX;
   /**
    * Assigned in onContentViewCreated. Reading it through getCollectionView before then throws
    * UninitializedPropertyAccessException.
    */
   public UICollectionView collectionView;
   public ContentHost groupBar;
   /**
    * The current group's item list, set by selectGroup and used as the grid's single section.
    */
   public ArrayList items;
   /**
    * Null until selectGroup or setCurrentGroup assigns it. bindCell, getSupplementaryId and
    * selectGroup all throw if it is still null.
    */
   public StickerGroup group;
   public UIButton purchaseButton;
   /**
    * The grid's layout. selectGroup sets its span count, so it must be created before any group is
    * selected.
    */
   public UICollectionViewFlowLayout layout;

   static {
      DEFAULT_INDEX = 0;
   }

   @Override
   public final boolean canDropOn(Object dragItem, Object overItem, UICollectionView collectionView) {
      return CollectionViewDefaults.canDropOn(dragItem, overItem, collectionView);
   }

   @Override
   public final boolean canMoveItem(Object first, Object second, UICollectionView collectionView) {
      return CollectionViewDefaults.canMoveItem(first, second, collectionView);
   }

   /**
    * Indices at or past the group's item count are skipped and left as they are. Cells are square:
    * with a rowCount of 4 and a content width of 360, each cell is 90x90.
    */
   @Override
   public final void bindCell(UICollectionView cv, GridIndexPath indexPath, List items, CellHolder holder) {
      View itemView = holder.itemView;
      int index = indexPath.item;
      StickerGroup group = this.group;
      Intrinsics.checkNotNull(group);
      if (index >= CommonUtilKt.count(group.items)) {
         return;
      }
      StickerGroup group1 = this.group;
      Intrinsics.checkNotNull(group1);
      Object element = group1.items.get(index);
      StickerItem item = (StickerItem) element;
      // holds the cell for the image loading task
      kotlin.jvm.internal.Ref.ObjectRef cellRef = new kotlin.jvm.internal.Ref.ObjectRef();
      cellRef.element = (StickerPreviewHolder) holder;
      // The image load runs on the default queue. The cell is passed through a reference holder,
      // not directly.
      CoroutineLauncher.launch(BlockingDispatcher.defaultQueue, new AlbumListTask(item, cellRef, null, 26));
      StickerGroup group2 = this.group;
      Intrinsics.checkNotNull(group2);
      // rowCount is used as the number of columns, matching the span count that selectGroup sets.
      float columns = Integer.valueOf(group2.rowCount).floatValue();
      float size = ViewExtensions.getBoundsRect(getContentView2()).width / columns;
      ViewExtensions.setSize(itemView, new FloatOffset(size, size));
      // A new listener is installed on each bind, so a reused cell always reports its current
      // index path.
      itemView.setOnClickListener(new EditorClickListener(5, this, indexPath));
   }

   @Override
   public final Float getItemAlpha(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
      CollectionViewDefaults.getItemAlpha(collectionView, layout);
      return null;
   }

   public final FloatOffset getFooterSize(UICollectionView collectionView, GridIndexPath indexPath, GridIndexPath gridIndexPath, List list) {
      CollectionViewDefaults.getFooterSize(collectionView, indexPath, gridIndexPath, list);
      return null;
   }

   @Override
   public final FloatOffset getHeaderSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List list) {
      CollectionViewDefaults.getHeaderSize(collectionView, layout, list);
      return null;
   }

   @Override
   public final FloatOffset getItemSize(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section, List list) {
      CollectionViewDefaults.getItemSize(collectionView, layout, list);
      return null;
   }

   @Override
   public final Insets2 getItemInsets(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
      CollectionViewDefaults.getItemInsets(collectionView, layout);
      return null;
   }

   @Override
   public final Float getMinimumSpacing(UICollectionView collectionView, UICollectionViewFlowLayout layout, int section) {
      CollectionViewDefaults.getMinimumSpacing(collectionView, layout);
      return null;
   }

   @Override
   public final Insets2 getSectionInsets(UICollectionView collectionView, int section) {
      return CollectionViewDefaults.getSectionInsets(collectionView);
   }

   @Override
   public final void onCellWillDisplay(UICollectionView cv, GridIndexPath indexPath, CellHolder holder) {
      CollectionViewDefaults.onCellWillDisplay(cv, indexPath, holder);
   }

   @Override
   public final OrientationMode getOrientationMode() {
      return OrientationMode.portrait;
   }

   /**
    * Item and line spacing of zero lets columns times cell size equal the content width exactly.
    * Any spacing would push the last column past the edge.
    */
   @Override
   public final float getItemSpacing(UICollectionView collectionView, int section) {
      return 0.0F;
   }

   @Override
   public final float getLineSpacing(UICollectionView collectionView, int section) {
      return 0.0F;
   }

   @Override
   public final String getSupplementaryTitle(UICollectionView cv, String id, GridIndexPath indexPath, List items) {
      CollectionViewDefaults.getSupplementaryTitle(cv, id, indexPath, items);
      return "";
   }

   @Override
   public final void onCellDidSelect(UICollectionView collectionView, GridIndexPath indexPath, CellHolder holder) {
      CollectionViewDefaults.onCellDidSelect(collectionView, indexPath, holder);
   }

   @Override
   public final void onCellEndDisplay(CellHolder holder) {
      CollectionViewDefaults.onCellEndDisplay(holder);
   }

   @Override
   public final androidx.lifecycle.LifecycleOwner getObserverOwner() {
      return null;
   }

   /**
    * Builds every view, then adds all of them to the content view, then constrains them. The
    * purchase button is created first because the getters and constraint blocks later read it.
    */
   @Override
   public final void onContentViewCreated(ViewHolderRecord contentView, Context context, Bundle savedInstanceState) {
      Integer zero = 0;
      ThemeMode custom = ThemeMode.custom;
      purchaseButton = new UIButton(context, custom);
      ViewExtensions.setBackgroundColor(getContentView2(), UiColor.background);
      Integer cancelIcon = R.drawable.photoeditorcancel;
      StickerPickerAction cancelAction = new StickerPickerAction(this, 0);
      // The cancel item's action is StickerPickerAction kind 0, which dismisses the picker with no
      // result.
      ItemStyle cancelItem = new ItemStyle(cancelIcon, null, cancelAction, 2);
      navigationItem.setLeftItem(cancelItem);
      (this.layout = new UICollectionViewFlowLayout()).setOrientation(LinearLayoutManager.VERTICAL);
      collectionView = new UICollectionView(context);
      // The getter requires the field assigned on the line above. The layout must also exist
      // before it is attached here.
      UICollectionView view = getCollectionView();
      UICollectionViewFlowLayout layout = this.layout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("layout");
         throw null;
      }
      view.setLayoutManager(layout);
      // One view model per catalog group, in catalog order, used as the bar's contents.
      ArrayList<StickerGroupViewModel> list = new ArrayList<>();
      Iterator iterator = StickerCatalog.shared.groups.iterator();
      while (iterator.hasNext()) {
         Object element = iterator.next();
         StickerGroup stickerGroup = (StickerGroup) element;
         StickerGroupViewModel viewModel = new StickerGroupViewModel();
         viewModel.group = stickerGroup;
         list.add(viewModel);
      }
      ContentHost bar = new ContentHost(context);
      Object companion = FloatOffset.Companion;
      int cellType = StickerCellHolder.TYPE;
      Float width = 60.0F;
      Float height = 50.0F;
      // Each group cell in the bar is 60 wide and 50 high, matching the bar's 50 height set in its
      // constraints.
      bar.cellSize = new FloatOffset(width, height);
      ViewExtensions.configureView(bar);
      UICollectionLinearLayoutManager manager = new UICollectionViewFlowLayout();
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      ScrollBarType none = ScrollBarType.none;
      bar.setCollectionView(new UICollectionView(context, none));
      bar.getCollectionView().setLayoutManager(manager);
      ViewExtensions.addSubview(bar, bar.getCollectionView());
      d_2.x(bar.getCollectionView()).makeConstraints((kotlin.jvm.functions.Function1) new ConstraintActionHandler(4, bar));
      // The bar is both the delegate and the data source of its own collection view, so it renders
      // the group list itself.
      bar.getCollectionView().setDelegate(bar);
      bar.getCollectionView().setDataSource(bar);
      UICollectionView barCollectionView = bar.getCollectionView();
      CellType normal = CellType.Normal;
      // This identifier is the bar's cell registration, separate from the two grid identifiers
      // registered below.
      barCollectionView.registerCell("PVPhotoEditorStickerGroupBarCell", normal, StickerCellHolder.class);
      bar.getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerBinder(19, bar));
      ViewExtensions.setBackgroundColor(bar.getCollectionView(), UiColor.secondaryBackground);
      // Must be assigned before any getGroupBar call, which throws while the field is null.
      groupBar = bar;
      getGroupBar().setStickerGroupViewModels(list);
      // The fragment, as a StickerGroupListener, becomes the bar's delegate.
      getGroupBar().setDelegate(this);
      getCollectionView().setDataSource(this);
      // These two identifiers are the ones getSupplementaryId returns, so both must stay
      // registered under the same names.
      getCollectionView().registerCell("PVPhotoEditorStickerPickerStickerCell", normal, StickerPreviewHolder.class);
      getCollectionView().registerCell("PVPhotoEditorStickerPickerStickerSmallMarginCell", normal, SmallMarginStickerCell.class);
      // All three views are added before any constraints are made, because the constraint blocks
      // refer to the content view's safe area and to sibling views.
      ViewExtensions.addSubview(getContentView2(), getCollectionView());
      ViewExtensions.addSubview(getContentView2(), getGroupBar());
      ViewExtensions.addSubview(getContentView2(), getPurchaseButton());
      // Kind 3 lays out the grid, kind 1 the bar, and kind 2, through the default branch, the
      // purchase button.
      d_2.x(getCollectionView()).makeConstraints(new StickerPickerAction(this, 3));
      d_2.x(getGroupBar()).makeConstraints(new StickerPickerAction(this, 1));
      d_2.x(getPurchaseButton()).makeConstraints(new StickerPickerAction(this, 2));
      UICollectionView view1 = getCollectionView();
      UiColor background = UiColor.background;
      ViewExtensions.setBackgroundColor(view1, background);
      ViewExtensions.setBackgroundColor(getGroupBar(), background);
      UICollectionView view2 = getCollectionView();
      Integer bottomInset = 80;
      // The bottom inset of 80 lets the last row scroll clear of the purchase button, which takes
      // 50 of height plus 15 of gap above the bar, 65 in all.
      view2.setContentInset(new Insets2(zero, zero, bottomInset, zero));
      ViewExtensions.getLayer(getPurchaseButton()).setCornerRadius(6.0F);
      ViewExtensions.setBackgroundColor(getPurchaseButton(), ThemeDefaults.buttonBackground);
      getPurchaseButton().setTitleColor(ThemeDefaults.buttonTitle);
      getPurchaseButton().setTitle(CommonUtilKt.localizedString("PURCHASE", "PURCHASE"));
      UILabel titleLabel = getPurchaseButton().getTitleLabel();
      if (titleLabel != null) {
         Float fontSize = Integer.valueOf(18).floatValue();
         FontWeight bold = FontWeight.bold;
         titleLabel.setFont(new WeightedLabel(fontSize, bold));
      }
      getPurchaseButton().setOnClickListener(new ClickRouter(10, this));
      contentView.getViewTreeObserver().addOnGlobalLayoutListener(new DeferredLayoutListener(this, contentView));
   }

   @Override
   public final void onSupplementaryViewConfigure(UICollectionView cv, String id, GridIndexPath indexPath, List items, CellHolder holder) {
      CollectionViewDefaults.onSupplementaryViewConfigure(cv, id, indexPath, items, holder);
   }

   /**
    * Picks one of the two registered grid cell types from the group's column count. Groups with 5
    * or more columns use the small-margin cell, while a rowCount of 4 gives the normal cell.
    */
   @Override
   public final String getSupplementaryId(UICollectionView cv, GridIndexPath indexPath, List items) {
      StickerGroup group = this.group;
      Intrinsics.checkNotNull(group);
      if (group.rowCount >= 5) {
         return "PVPhotoEditorStickerPickerStickerSmallMarginCell";
      }
      return "PVPhotoEditorStickerPickerStickerCell";
   }

   /**
    * Highlighting, selection and menus are all turned off. Taps reach the picker only through the
    * click listener set in bindCell.
    */
   @Override
   public final boolean shouldHighlightItem(UICollectionView collectionView, int index, ArrayList indexPaths) {
      CollectionViewDefaults.shouldHighlightItem(collectionView, indexPaths);
      return false;
   }

   @Override
   public final boolean shouldSelectItem(UICollectionView collectionView, int index, ArrayList indexPaths) {
      CollectionViewDefaults.shouldSelectItem(collectionView, indexPaths);
      return false;
   }

   @Override
   public final boolean shouldShowMenu(UICollectionView collectionView, int index, List indexPaths) {
      CollectionViewDefaults.shouldShowMenu(collectionView, indexPaths);
      return false;
   }

   /**
    * Matches the catalog by name, and the last group with an equal name wins. If none matches, the
    * previous group stays, and if that is null the check below throws.
    */
   public final void selectGroup(StickerGroup selected) {
      Iterator iterator = StickerCatalog.shared.groups.iterator();
      while (iterator.hasNext()) {
         Object element = iterator.next();
         StickerGroup candidate = (StickerGroup) element;
         if (Intrinsics.areEqual(candidate.name, selected.name)) {
            this.group = candidate;
         }
      }
      StickerGroup group = this.group;
      Intrinsics.checkNotNull(group);
      ArrayList groupItems = group.items;
      this.items = groupItems;
      UICollectionViewFlowLayout layout = this.layout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("layout");
         throw null;
      }
      StickerGroup group1 = this.group;
      Intrinsics.checkNotNull(group1);
      // Sets the grid's column count to the group's rowCount, the same value bindCell divides the
      // width by.
      layout.setSpanCount(group1.rowCount);
      StickerGroup group2 = this.group;
      Intrinsics.checkNotNull(group2);
      String title = group2.displayName;
      navigationItem.setTitle(title);
      UICollectionView view = getCollectionView();
      ArrayList items = this.items;
      if (items == null) {
         Intrinsics.throwUninitializedPropertyAccessException("items");
         throw null;
      }
      // Wraps the item list as a single section.
      List list = CollectionsKt.listOf(items);
      int mode = UICollectionView.DEFAULT_MODE;
      view.setSections(list, null);
      StickerGroup group3 = this.group;
      Intrinsics.checkNotNull(group3);
      boolean isBlush = Intrinsics.areEqual(group3.name, "Blush");
      // The purchase button is shown only for the group named "Blush" while premium is not
      // unlocked. It is hidden in every other case, so each call resets its visibility.
      if (!AppFlags.isPremiumUnlocked() && isBlush) {
         ViewExtensions.setHidden(getPurchaseButton(), false);
         return;
      }
      ViewExtensions.setHidden(getPurchaseButton(), true);
   }

   /**
    * Throws UninitializedPropertyAccessException when called before onContentViewCreated assigns
    * the field. The same applies to the two getters below.
    */
   public final UICollectionView getCollectionView() {
      UICollectionView collectionView = this.collectionView;
      if (collectionView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("collectionView");
         throw null;
      }
      return collectionView;
   }

   public final ContentHost getGroupBar() {
      ContentHost groupBar = this.groupBar;
      if (groupBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("groupBar");
         throw null;
      }
      return groupBar;
   }

   public final UIButton getPurchaseButton() {
      UIButton purchaseButton = this.purchaseButton;
      if (purchaseButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("purchaseButton");
         throw null;
      }
      return purchaseButton;
   }

   // The names the tool panel's setup uses for the fields above.
   public final StickerGroup getCurrentGroup() { return group; }
   /**
    * Unlike selectGroup, this only replaces the field. It does not update the span count, title,
    * sections or purchase button.
    */
   public final void setCurrentGroup(StickerGroup value) { group = value; }
}
