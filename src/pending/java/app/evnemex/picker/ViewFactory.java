/*
 * Supplies the picker controller with lazily built views and with actions, one behavior per
 * instance, chosen by the kind fixed in the constructor. Kinds 0 to 5 build a new view from the
 * owner's context on each call, 6 launches a coroutine, and 8 dismisses the picker. Kind 7 and any
 * other kind scroll the grid to its last item, then hide the empty view and the progress bar. The
 * scroll kinds read and write the owner's fields (pendingImport, didScrollToEnd, dataSource), so
 * they share state with the controller across calls.
 */
package app.evnemex.picker;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;

import app.gallery.AlbumAccessView;
import app.gallery.DateSortBar;
import app.gallery.SortBar;

import app.ui.TransitionFragment;
import app.ui.ControllerCoroutine;

import app.ui3.ThemedProgressBar;
import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;
import app.ui3.ViewExtensions;

import collection.adapter.GridIndexPath;
import collectionkit.ScrollBarType;

/**
 * Lazy view factories and actions for PHPickerMomentsViewController, chosen by kind. Kinds 0-5
 * call requireContext, so they throw IllegalStateException if run while the fragment is not
 * attached.
 */
public final class ViewFactory implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke and never changes after construction; any value outside 0 to 8
     * runs the default branch.
     */
    public final int kind;
    public final PHPickerMomentsViewController owner;

    public ViewFactory(PHPickerMomentsViewController pHPickerMomentsViewController, int i) {
        this.kind = i;
        this.owner = pHPickerMomentsViewController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // View kinds return the new view and action kinds return Unit, so no branch returns null.
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PHPickerMomentsViewController pHPickerMomentsViewController = owner;
        switch (i) {
            // Each view case asks the owner for its context at call time, so the view is built for
            // whatever context the fragment holds then.
            case 0:
                kotlinx.coroutines.CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                Context context = pHPickerMomentsViewController.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new AlbumAccessView(context);
            case 1:
                kotlinx.coroutines.CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                Context context2 = pHPickerMomentsViewController.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
                // The grid view is created with no scroll bar.
                return new UICollectionView(context2, ScrollBarType.none);
            case 2:
                kotlinx.coroutines.CoroutineScope dispatcher3 = PHPickerMomentsViewController.sharedDispatcher;
                // Kinds 2 and 4 both build a plain UIView, and each call gives a fresh instance.
                return new UIView(pHPickerMomentsViewController.requireContext());
            case 3:
                kotlinx.coroutines.CoroutineScope dispatcher4 = PHPickerMomentsViewController.sharedDispatcher;
                Context context3 = pHPickerMomentsViewController.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "requireContext(...)");
                return new ThemedProgressBar(context3);
            case 4:
                kotlinx.coroutines.CoroutineScope dispatcher5 = PHPickerMomentsViewController.sharedDispatcher;
                return new UIView(pHPickerMomentsViewController.requireContext());
            case 5:
                kotlinx.coroutines.CoroutineScope dispatcher6 = PHPickerMomentsViewController.sharedDispatcher;
                Context context4 = pHPickerMomentsViewController.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "requireContext(...)");
                // The picker hides the sort bar's style button but keeps its space.
                SortBar sortBar = new DateSortBar(context4);
                ViewExtensions.setInvisible(sortBar.getStyleButton(), true);
                return sortBar;
            case 6:
                kotlinx.coroutines.CoroutineScope dispatcher7 = PHPickerMomentsViewController.sharedDispatcher;
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                // Starts a ControllerCoroutine for the owner in a new SelectionScope and returns
                // Unit without using any result of the launch.
                SelectionScope.launchInScope(new SelectionScope(), new ControllerCoroutine(pHPickerMomentsViewController, null, 22));
                return unit;
            // Sets pendingImport. Only the first run scrolls to the last item. With 40 items the
            // target is GridIndexPath(39, 0). A missing dataSource or payload counts as empty, and
            // then nothing scrolls.
            case 7:
                // pendingImport is set on every run, even when the scroll below is skipped.
                pHPickerMomentsViewController.pendingImport = true;
                if (!pHPickerMomentsViewController.didScrollToEnd) {
                    pHPickerMomentsViewController.didScrollToEnd = true;
                    TaskCallback taskCallback = pHPickerMomentsViewController.dataSource;
                    ArrayList items;
                    int size = 0;
                    if (taskCallback != null && (items = (ArrayList) taskCallback.payload) != null) {
                        size = items.size();
                    }
                    if (size > 0) {
                        pHPickerMomentsViewController.getCollectionView().scrollToItem(new GridIndexPath(size - 1, 0), null);
                        pHPickerMomentsViewController.getCollectionView().G0();
                    }
                }
                // The toolbar refresh and the hiding below run on every call, not just the first.
                pHPickerMomentsViewController.refreshToolbar();
                // Loading is over, so the empty view and the progress bar are hidden.
                ViewExtensions.setInvisible((UIView) pHPickerMomentsViewController.emptyViewLazy.getValue(), true);
                ViewExtensions.setInvisible((ThemedProgressBar) pHPickerMomentsViewController.selectionBarLazy.getValue(), true);
                return unit;
            case 8:
                kotlinx.coroutines.CoroutineScope dispatcher8 = PHPickerMomentsViewController.sharedDispatcher;
                // Same dismissal as MomentsActionHandler kinds 3 and 8: result TRUE with code 4,
                // then interstitial registration.
                TransitionFragment.dismissWithResult(pHPickerMomentsViewController, Boolean.TRUE, 4);
                PHPickerMomentsViewController.registerInterstitialAds();
                return unit;
            // Unlike case 7, dataSource and its payload must be non-null here. This case scrolls
            // on every run and also refreshes the navigation bar buttons.
            default:
                TaskCallback taskCallback2 = pHPickerMomentsViewController.dataSource;
                // A null dataSource throws here, and a null payload throws at size(), before any
                // view is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNull(taskCallback2);
                int size2 = ((ArrayList) taskCallback2.payload).size();
                // With 0 items nothing scrolls, but the bar buttons, the toolbar and both views
                // still update; with 12 items the target is GridIndexPath(11, 0).
                if (size2 > 0) {
                    pHPickerMomentsViewController.getCollectionView().scrollToItem(new GridIndexPath(size2 - 1, 0), null);
                }
                pHPickerMomentsViewController.updateNavigationBarButtonItems();
                pHPickerMomentsViewController.refreshToolbar();
                ViewExtensions.setInvisible((UIView) pHPickerMomentsViewController.emptyViewLazy.getValue(), true);
                ViewExtensions.setInvisible((ThemedProgressBar) pHPickerMomentsViewController.selectionBarLazy.getValue(), true);
                return unit;
        }
    }
}
