/*
 * Reacts to global layout passes by picking one of many layout updates with kind and casting
 * target to the type that branch needs. A wrong target type for the kind throws
 * ClassCastException. Most branches compare the current bounds with a stored previous value and
 * redo work only when they differ, which keeps repeated layout passes from repeating work. Cases
 * 0, 9, 15, 17 and 19 unregister this listener from a view's observer after one pass, so their
 * setup runs once. Case 20 keeps its previous size in this listener itself.
 */
package app.ui;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import androidx.recyclerview.widget.UICollectionLinearLayoutManager;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.ActionHandler;
import app.cast.RoutePickerView;
import app.crop.touch.CropToolsBar;
import app.grid.AssetCell;
import app.grid.SelectionMode;
import app.jobs.ProductPlanView;
import app.jobs.VipBuyFragment;
import app.media.TaggedDelegate;
import app.garvito.ScannerFragment;
import app.photoeditor.adjust.AdjustToolHolder;
import app.photoeditor.adjust.AdjustToolList;
import app.sticker.ui.ContentHost;
import app.ui2.EditorSlider;
import app.ui2.SafeAreaObserver;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui2.WaveformView;
import app.ui2.ZoomImageView;
import app.ui3.CgRect;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import collectionkit.CellType;
import cn.evnemex.pv.utilities.UILabel;
import kotlin.jvm.internal.Intrinsics;
import photoeditor.colorpicker.ColorPickerView;
import pinch.PinchGridView;
import ui.slider.RangeSliderView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.WeakHashMap;

public final class ColorPickerBinder implements ViewTreeObserver.OnGlobalLayoutListener {
   /** The route picker backdrop's size when the card was last sized (case 20). */
   private long lastSize = -1;
   /**
    * Any kind without its own case, such as 1 or 5 to 8, reaches the default branch and needs an
    * AssetCell target.
    */
   public final int kind;
   public final Object target;

   public ColorPickerBinder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onGlobalLayout() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         Integer zero = 0;
         // The top margin stays null, and no margin is set, unless the weak fragment reference,
         // its referent and its current item all exist.
         Integer topInset = null;
         EmailSettingFragment model = (EmailSettingFragment)target;
         model.getAllView();
         Reference fragmentRef = model.landingFragmentRef;
         if(fragmentRef != null) {
            LandingFragment fragment = (LandingFragment)fragmentRef.get();
            if(fragment != null) {
               TaggedDelegate item = fragment.currentItem;
               if(item != null) {
                  topInset = MathUtils.pxToDp(item.getTopInset());
               }
            }
         }

         if(topInset != null) {
            // Only the top margin takes the item's inset, converted from px to dp; the other three
            // margins are set to 0.
            MathUtils.setMarginsDp(model.getAllView(), zero, topInset, zero, zero);
         }

         model.getAllView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
         return;
      }
      case 2: {
         TransitionFragment transitionFragment = (TransitionFragment)target;
         View view = transitionFragment.getView();
         if(view != null) {
            FloatOffset size = ViewExtensions.getBoundsRect(view).size();
            // On the first pass with a view, options is null, so the size is stored,
            // onDismissRequested runs and pending is set. Later passes call onShow only when the
            // size differs, and they store the new size either way.
            FloatOffset lastSize = transitionFragment.options;
            if(lastSize == null) {
               transitionFragment.options = size;
               transitionFragment.onDismissRequested();
               transitionFragment.pending = true;
            } else {
               if(!lastSize.equals(size)) {
                  transitionFragment.onShow(size);
               }

               transitionFragment.options = size;
            }
         }
         return;
      }
      case 3: {
         AssetLargeViewFragment imageFragment = (AssetLargeViewFragment)target;
         // The scale is copied first. When the image has no centre, the focus translation is
         // skipped and only the scale is applied.
         imageFragment.setPlayerScale(imageFragment.getImageView().getScale());
         PointF center = imageFragment.getImageView().getCenter();
         if(center != null) {
            imageFragment.translatePlayerToFocus(center);
         }
         return;
      }
      case 4: {
         RangeSliderView slider = (RangeSliderView)target;
         // Refreshes only when the bounds rect differs from the last stored frame, and it stores
         // the new frame before refreshing.
         if(!Intrinsics.areEqual(slider.getLastFrame(), ViewExtensions.getBoundsRect(slider))) {
            slider.setLastFrame(ViewExtensions.getBoundsRect(slider));
            slider.refresh();
         }
         return;
      }
      case 9: {
         Integer zero = 0;
         float cellSize = AdjustToolHolder.CELL_SIZE;
         AdjustToolList toolList = (AdjustToolList)target;
         // Narrow lists fit about 4.8 cells across, with each cell at least 70 wide. For example,
         // width 400 gives 83.3 and width 300 gives 62.5, which is raised to 70. Lists 500 or
         // wider always use 70, and the height stays 50.
         if(ViewExtensions.getBoundsRect(toolList).width < 500.0F) {
            double width = ViewExtensions.getBoundsRect(toolList).width / 4.8D;
            toolList.setCellSize(new FloatOffset(Math.max((float)width, 70.0F), 50.0F));
         } else {
            toolList.setCellSize(new FloatOffset(70.0F, 50.0F));
         }

         UICollectionLinearLayoutManager manager = new UICollectionViewFlowLayout();
         manager.setOrientation(RecyclerView.HORIZONTAL);
         toolList.getCollectionView().setLayoutManager(manager);
         toolList.getCollectionView().setDelegate(toolList);
         toolList.getCollectionView().setDataSource(toolList);
         toolList.getCollectionView().A0("PVPhotoEditorAdjustToolCell", CellType.Normal, AdjustToolHolder.class);
         UICollectionView collectionView = toolList.getCollectionView();
         // Equal top and bottom insets centre the cells vertically. For example, a list 80 high
         // with cells 50 high gets 15 above and 15 below.
         collectionView.setContentInset(new Insets2((ViewExtensions.getBoundsRect(toolList).size().y - toolList.getCellSize().y) / (float)2, zero, (ViewExtensions.getBoundsRect(toolList).size().y - toolList.getCellSize().y) / (float)2, zero));
         // The data is a one-element list that holds the whole adjust-tool collection.
         toolList.getCollectionView().J0(kotlin.collections.CollectionsKt.listOf(toolList.getAdjustTools()), null);
         toolList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         return;
      }
      case 10: {
         ViewHolderRecord record = (ViewHolderRecord)target;
         CgRect guideRect = ViewExtensions.getBoundsRectFloat(record.getSafeAreaLayoutGuide());
         // Top and left are the guide's offsets. Bottom and right are the gaps from the guide's
         // far edges to the record's, so a record 1000 high with a guide from 40 to 960 gets top
         // 40 and bottom 40.
         record.setSafeAreaInsetsPx(new Insets2(guideRect.y, guideRect.x, ViewExtensions.getBoundsRectFloat(record).maxY() - guideRect.maxY(), ViewExtensions.getBoundsRectFloat(record).maxX() - guideRect.maxX()));
         // Compared before the last insets are overwritten; otherwise the comparison would always
         // match.
         boolean unchanged = Intrinsics.areEqual(record.getLastSafeAreaInsetsPx(), record.getSafeAreaInsetsPx());
         record.setLastSafeAreaInsetsPx(record.getSafeAreaInsetsPx());
         record.setSafeAreaInsets(new Insets2(MathUtils.pxToDpFloat(record.getSafeAreaInsetsPx().top), MathUtils.pxToDpFloat(record.getSafeAreaInsetsPx().left), MathUtils.pxToDpFloat(record.getSafeAreaInsetsPx().bottom), MathUtils.pxToDpFloat(record.getSafeAreaInsetsPx().right)));
         if(!unchanged) {
            // Observers hear of the change only when the px insets changed. Entries whose weak
            // referent is gone are skipped, and each live observer is treated as a
            // UICollectionView.
            Iterator iterator = record.safeAreaObservers.iterator();

            while(iterator.hasNext()) {
               Object next = iterator.next();
               SafeAreaObserver observer = (SafeAreaObserver)((WeakReference)next).get();
               if(observer != null) {
                  ((UICollectionView)observer).updateContentInset();
               }
            }
            // The screen that owns the content view hears of the change too.
            ToolbarFragment owner = record.getWeakPureCodeToolbarFragment();
            if(owner != null) {
               Insets2 px = record.getSafeAreaInsetsPx();
               // The px insets are truncated to int.
               owner.onSafeAreaInsetsChanged(new insets.SafeAreaInsets((int) px.top, (int) px.left, (int) px.bottom, (int) px.right));
            }
         }
         return;
      }
      case 11:
         ((ZoomImageView)target).updateBounds();
         return;
      case 12: {
         EditorSlider editorSlider = (EditorSlider)target;
         if(!Intrinsics.areEqual(editorSlider.getLastFrame(), ViewExtensions.getBoundsRect(editorSlider))) {
            editorSlider.setLastFrame(ViewExtensions.getBoundsRect(editorSlider));
            editorSlider.layoutSubviews();
         }
         return;
      }
      case 13: {
         Rect visibleFrame = new Rect();
         ToolbarFragment toolbarFragment = (ToolbarFragment)target;
         Activity activity = toolbarFragment.getActivity();
         if(activity != null) {
            View decorView = activity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            // The keyboard height is the content's bottom minus the visible frame's bottom. For
            // example, bottom 2000 with visible bottom 1200 gives 800, which counts as shown when
            // above 80 dp in px. A smaller value counts as hidden.
            int keyboardHeight = toolbarFragment.getContentView2().getBottom() - visibleFrame.bottom;
            if(keyboardHeight > MathUtils.dpToPx(80)) {
               // The shown callback fires only for a new height or after being hidden. The hidden
               // callback fires once per hide.
               if(toolbarFragment.keyboardHeight != keyboardHeight || !toolbarFragment.keyboardVisible) {
                  toolbarFragment.keyboardVisible = true;
                  toolbarFragment.keyboardHeight = keyboardHeight;
                  toolbarFragment.onKeyboardShown(MathUtils.pxToDp(keyboardHeight));
                  toolbarFragment.updateLayout();
               }
            } else if(toolbarFragment.keyboardVisible) {
               toolbarFragment.keyboardVisible = false;
               toolbarFragment.onKeyboardHidden();
               toolbarFragment.updateLayout();
            }
         }
         return;
      }
      case 14: {
         WaveformView waveform = (WaveformView)target;
         CgRect bounds = ViewExtensions.getSizeAsRect(waveform);
         // Only size is compared, so a move without a resize keeps the current bars.
         if(!waveform.getLastBounds().size().equals(bounds.size())) {
            waveform.setLastBounds(bounds);
            // The bar count is truncated. Width 305 with bar width 10 gives 30 bars, all reset to
            // 0.0.
            int barCount = (int)(bounds.width / waveform.getBarWidth());
            waveform.setVolume(new LinkedList<>(Collections.nCopies(barCount, 0.0F)));
            waveform.invalidate();
         }
         return;
      }
      case 15: {
         CropToolsBar toolsBar = (CropToolsBar)target;
         UICollectionView collectionView = toolsBar.getCollectionView();
         float spacing;
         // The vertical insets centre the cells as in case 9, and the horizontal insets are the
         // bar's spacing on both sides.
         collectionView.setContentInset(new Insets2((ViewExtensions.getBoundsRect(toolsBar).size().y - toolsBar.getCellSize().y) / (float)2, spacing = toolsBar.spacing, (ViewExtensions.getBoundsRect(toolsBar).size().y - toolsBar.getCellSize().y) / (float)2, spacing));
         toolsBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         return;
      }
      case 16: {
         Integer zero = 0;
         PinchGridView gridView = (PinchGridView)target;
         // Skipped while the view has zero height or its width has not changed since the last
         // pass.
         if(ViewExtensions.getBoundsRect(gridView).height != 0.0F && gridView.getLastWidth() != ViewExtensions.getBoundsRect(gridView).width) {
            gridView.setLastWidth(ViewExtensions.getBoundsRect(gridView).width);
            // Half the width, less 2 sp, on each side lets the start and end of the content scroll
            // to the middle. Seeking back to the last second then keeps the position after the new
            // insets.
            gridView.setContentInset(new Insets2(zero, ViewExtensions.getBoundsRect(gridView).width / (float)2 - MathUtils.spToPx(2), zero, ViewExtensions.getBoundsRect(gridView).width / (float)2 - MathUtils.spToPx(2)));
            gridView.seekToSecond(gridView.getProgressLastSecond());
            if(!gridView.getIfLayouted()) {
               gridView.setIfLayouted(true);
            }
         }
         return;
      }
      case 17: {
         VipBuyFragment buyFragment = (VipBuyFragment)target;
         // Only the first selected plan is handled, because the loop breaks after it.
         Iterator iterator = buyFragment.planItems.iterator();

         while(iterator.hasNext()) {
            ProductPlanView planView = (ProductPlanView)iterator.next();
            if(!planView.getMselected()) {
               continue;
            }

            float offset = planView.getX() - buyFragment.getPlanScroll().getScrollX();
            // A plan cut off on the left is scrolled to its own x. One cut off on the right is
            // scrolled so its right edge meets the viewport's, for example x 900, width 300 and
            // viewport 1000 give 200. A fully visible plan leaves the scroll unchanged.
            if(offset < 0.0F) {
               buyFragment.getPlanScroll().scrollTo((int)planView.getX(), 0);
            } else if(offset + planView.getWidth() > buyFragment.getPlanScroll().getWidth()) {
               HorizontalScrollView planScroll = buyFragment.getPlanScroll();
               int left = (int)planView.getX();
               planScroll.scrollTo(planView.getWidth() + left - buyFragment.getPlanScroll().getWidth(), 0);
            }
            break;
         }

         buyFragment.getPlanScroll().getViewTreeObserver().removeOnGlobalLayoutListener(this);
         return;
      }
      case 18: {
         ColorPickerView colorPicker = (ColorPickerView)target;
         if(!Intrinsics.areEqual(colorPicker.getLastFrame(), ViewExtensions.getBoundsRect(colorPicker))) {
            colorPicker.setLastFrame(ViewExtensions.getBoundsRect(colorPicker));
            colorPicker.layoutSubviews();
         }
         return;
      }
      case 19: {
         ContentHost groupList = (ContentHost)target;
         UICollectionView collectionView = groupList.getCollectionView();
         Integer zero;
         // Centres the cells vertically as in case 9, with no horizontal inset.
         collectionView.setContentInset(new Insets2((ViewExtensions.getBoundsRect(groupList).size().y - groupList.getCellSize().y) / (float)2, zero = 0, (ViewExtensions.getBoundsRect(groupList).size().y - groupList.getCellSize().y) / (float)2, zero));
         groupList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         return;
      }
      case 20: {
         RoutePickerView routePicker = (RoutePickerView)target;
         // Sized again only when the backdrop's size changed: applying constraints lays out again (else no end).
         long size = ((long) routePicker.getBackView().getWidth() << 32) | routePicker.getBackView().getHeight();
         if (size == lastSize) return;
         lastSize = size;
         // Rebuilds the card's constraints with an ActionHandler of kind 1 that holds the route
         // picker.
         com.bumptech.glide.d_2.x(routePicker.getCardView()).B(new ActionHandler(routePicker, 1));
         return;
      }
      case 21: {
         ScannerFragment scanner = (ScannerFragment)target;
         // Copies the scan frame's edges, which are relative to its parent, on every pass.
         Rect frame = new Rect(scanner.getScanFrame().getLeft(), scanner.getScanFrame().getTop(), scanner.getScanFrame().getRight(), scanner.getScanFrame().getBottom());
         scanner.framingRect = frame;
         return;
      }
      default: {
         AssetCell cell = (AssetCell)target;
         // displayMode holds the content size from the previous pass.
         CgRect lastBounds = cell.displayMode;
         android.view.ViewGroup contentView = cell.getContentView();
         boolean unchanged = Intrinsics.areEqual(lastBounds, ViewExtensions.getSizeAsRect(contentView));
         cell.displayMode = ViewExtensions.getSizeAsRect(contentView);
         // The font is resized only when the size changed and the cell is in the PLAIN state.
         if(!unchanged && Intrinsics.areEqual(cell.displayState, SelectionMode.PLAIN)) {
            UILabel durationLabel = cell.durationLabel;
            // The font size is width × 10 / 79, so a content width of 158 gives 20.
            float fontSize = ViewExtensions.getSizeAsRect(contentView).size().x * 10 / 79;
            durationLabel.setFont(new WeightedLabel(Float.valueOf(fontSize), FontWeight.REGULAR));
         }
         return;
      }
      }
   }
}
