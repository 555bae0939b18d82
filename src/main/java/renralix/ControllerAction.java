/*
 * Runs one of several actions on an AlbumRenraLixController, chosen by the integer given at
 * construction; the meaning of the Function1 argument depends on the action. The actions enter or
 * leave search, return the ordered selection, open the toolbar menu, supply the menu's layout
 * block, or reload sections from a list argument. Opening the menu (action 3) installs an instance
 * with action 4 as the section bar's layout block, so those two work as a pair.
 */
package renralix;

import androidx.recyclerview.widget.UICollectionView;

import app.sortoptions.FileSortOrder;
import app.ui.TransitionFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

import app.ui2.SearchView;

import sorting.AlbumComparator;

import logging.AppLogger;
import app.ui3.ViewExtensions;

public final class ControllerAction implements Function1 {
    public final int action;
    public final AlbumRenraLixController controller;

    public ControllerAction(AlbumRenraLixController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object argument) {
        int action = this.action;
        // Every action returns Unit, the value a Kotlin Function1 with no result must give back.
        Unit unit = Unit.INSTANCE;
        AlbumRenraLixController controller = this.controller;
        switch (action) {
            case 0:
                controller.setSearching(true, true);
                return unit;
            case 1:
                ((SearchView) controller.searchBarLazy.getValue()).setText("");
                if (controller.searchText.length() > 0) {
                    controller.searchText = "";
                    controller.setUpBars();
                }
                controller.setSearching(false, false);
                return unit;
            case 2:
                {
                    AppLogger.debug("PVAssetsViewController", "orderedSelectedAssets start");
                    // Takes the selected entries from the controller's map values and sorts them
                    // with four nested comparators, each wrapping the previous one. Only each
                    // entry's asset is kept, so three selected entries become a three-asset list
                    // in the comparators' order.
                    Collection collection = ((HashMap) controller.selectedResult.view).values();
                    AlbumComparator baseComparator = new AlbumComparator(3);
                    OrderComparator firstComparator = new OrderComparator(0, baseComparator);
                    OrderComparator secondComparator = new OrderComparator(1, firstComparator);
                    Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(collection, new OrderComparator(2, secondComparator));
                    int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10);
                    ArrayList list = new ArrayList<>(size);
                    for (RenraLixSelectedAsset entry : (Iterable<RenraLixSelectedAsset>) sorted) {
                        list.add(entry.asset);
                    }
                    AppLogger.debug("PVAssetsViewController", "orderedSelectedAssets end");
                    // Closes the controller, handing back a fresh copy of the ordered assets
                    // together with the value 5.
                    TransitionFragment.dismissWithResult(controller, new ArrayList<>(list), 5);
                    return unit;
                }
            case 3:
                {
                    // The section bar's layout block is action 4 of this class, which sizes the
                    // bar from calculateContentHeight.
                    com.bumptech.glide.d_2.x(controller.getSectionBar()).B(new ControllerAction(controller, 4));
                    AlbumToolbar toolbar = controller.getSectionBar();
                    FileSortOrder sortOrder = controller.sortOption;
                    // Falls back to IMPORT_DATE_ASC when the controller has no order, the same as
                    // the toolbar's own default.
                    toolbar.setSortOption(sortOrder == null ? FileSortOrder.IMPORT_DATE_ASC : sortOrder);
                    AlbumToolbar sectionBar = controller.getSectionBar();
                    UICollectionView collectionView = sectionBar.collectionView;
                    ArrayList sections = sectionBar.buildSectionItems();
                    // The rows are rebuilt after the order is set, so configureCell redraws the
                    // active sort row before the views are shown.
                    collectionView.J0(sections, null);
                    ViewExtensions.setInvisible(controller.getRenraLixView(), false);
                    ViewExtensions.setInvisible(controller.getSectionBar(), false);
                    return unit;
                }
            case 4:
                {
                    // In this action the argument is the ConstraintMaker of the section bar's
                    // layout block.
                    ConstraintMaker make = (ConstraintMaker) argument;
                    ViewConstraint width = make.width;
                    float itemHeight = AlbumToolbar.ITEM_HEIGHT;
                    width.equalTo(MathUtils.dpToPx(260.0F));
                    // Width is fixed at 260dp and height follows the current rows; for example, 8
                    // rows in 3 sections give 8 × ITEM_HEIGHT + 32dp. The bar is pinned to the top
                    // and shifted right by the root view's left safe-area inset.
                    make.height.equalTo(controller.getSectionBar().calculateContentHeight());
                    make.leading.toSuperview().offset(ViewExtensions.safeAreaInsets(controller.getRootView()).left);
                    make.top.toSuperviewEdge();
                    return unit;
                }
            case 5:
                {
                    List list = (List) argument;
                    // Action 5 and every higher value treat the argument as a list, reload the
                    // albums, then reload the sections from that list.
                    controller.loadAlbumsForCurrent();
                    controller.reloadSections(list, null);
                    return unit;
                }
            default:
                {
                    List list = (List) argument;
                    controller.loadAlbumsForCurrent();
                    controller.reloadSections(list, null);
                    return unit;
                }
        }
    }
}
