/*
 * Handles clicks for the album controller, with the integer given at construction choosing the
 * action. Action 0 opens the navigation menu, sized from the navigation view's height. Action 1
 * hides the menu views. Action 2 snapshots the current thumbnails and hands them to a
 * SelectedAlbumsTask behind a loading alert. Any other value toggles selection of every asset in
 * the current album node, keeping the node's itemsByPath and the controller's selection map in
 * step, both keyed by sizeBytes.
 */
package renralix;

import android.view.View;

import alert2.AlertViewController;

import app.ui.ApplicationStore;

import collection.adapter.GridIndexPath;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import app.album2.SelectionState;

import app.ui3.Localizer;
import renralix.SelectionModel;
import app.ui3.ViewExtensions;

public final class ToolbarClickListener implements View.OnClickListener {
   public final int action;
   public final AlbumRenraLixController controller;

   public ToolbarClickListener(AlbumRenraLixController controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0:
            {
               // The height is kept in a Ref so the ApplicationStore block can read it. It is the
               // navigation height capped at AlbumStackView.stackSpacing, so a height of 120 with
               // a spacing of 90 gives 90.
               Ref.FloatRef menuHeight = new Ref.FloatRef();
               AlbumRenraLixController controller = this.controller;
               float naviHeight = menuHeight.element = controller.getCommonAlbumRenraLixNaviView().getNaviHeight();
               float maxHeight = AlbumStackView.stackSpacing;
               if (naviHeight > maxHeight) {
                  menuHeight.element = maxHeight;
               }
               com.bumptech.glide.d_2.x(controller.getCommonAlbumRenraLixNaviView()).B(new ApplicationStore(5, menuHeight, controller));
               ViewExtensions.setInvisible(controller.getCommonAlbumRenraLixNaviView(), false);
               ViewExtensions.setInvisible(controller.getRenraLixView(), false);
               return;
            }
         case 1:
            {
               AlbumRenraLixController controller = this.controller;
               // Hides the same three views that the other actions show, closing the menu.
               ViewExtensions.setInvisible(controller.getRenraLixView(), true);
               ViewExtensions.setInvisible(controller.getSectionBar(), true);
               ViewExtensions.setInvisible(controller.getCommonAlbumRenraLixNaviView(), true);
               return;
            }
         case 2:
            {
               AlbumRenraLixController controller = this.controller;
               Collection collection = controller.albumNode.thumbnails.values();
               // Copied into a list so the task works on a snapshot; with no thumbnails, neither
               // the alert nor the task is started.
               List list = kotlin.collections.CollectionsKt.toList(collection);
               if (!list.isEmpty()) {
                  AlertViewController alert = new AlertViewController(Localizer.localized("Waiting ..."), null);
                  alert.showLoading();
                  // The alert is handed to the task together with the list it should process.
                  alert.present(controller, new SelectedAlbumsTask(controller, list, alert, 0));
               }
               return;
            }
         default:
            {
               AlbumRenraLixController controller = this.controller;
               Map selection = (Map) controller.selectedResult.view;
               SelectionModel state = controller.albumNode;
               // When every asset is selected, the action deselects. Each asset of the node leaves
               // the selection map under its sizeBytes key before the node's own map is emptied.
               if (controller.getAlbumSelectionState() == SelectionState.allSelected) {
                  for (Object item : state.itemsByPath.values()) {
                     VaultAsset asset = (VaultAsset) item;
                     selection.remove(Long.valueOf(asset.sizeBytes));
                  }
                  state.itemsByPath.clear();
                  AlbumRenraLixController.updateSelectionUpwards(state);
               } else {
                  Iterable assets = AlbumRenraLixController.collectAssets(state);
                  // Otherwise the node's map is cleared and refilled from collectAssets, so assets
                  // are neither duplicated nor left over from an earlier partial selection.
                  state.itemsByPath.clear();
                  Iterator iterator = assets.iterator();
                  int index = 0;
                  while (iterator.hasNext()) {
                     int nextIndex = index + 1;
                     VaultAsset asset = (VaultAsset) iterator.next();
                     state.itemsByPath.put(asset.sizeBytes, asset);
                     VaultAlbum album = controller.album;
                     // The controller's album takes precedence, and an asset's own album is used
                     // only when the controller has none. An asset with neither stays in
                     // itemsByPath but out of the selection map.
                     if (album == null) {
                        album = asset.getAlbum();
                     }
                     if (album != null) {
                        // index counts every asset in collectAssets order, skipped ones included,
                        // and goes into the GridIndexPath along with photosSectionIndex.
                        selection.put(asset.sizeBytes, new RenraLixSelectedAsset(album, asset, new GridIndexPath(index, controller.photosSectionIndex)));
                     }
                     index = nextIndex;
                  }
                  AlbumRenraLixController.updateSelectionUpwards(state);
               }
               // Both branches end by refreshing the select-all button and reloading the whole
               // grid.
               controller.updateSelectAllButton();
               controller.getCollectionView().reloadData();
               return;
            }
      }
   }
}
