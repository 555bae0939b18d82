/*
 * Bundles deferred actions that share the index, target and controller fields, with meanings that
 * change by variant. Variants 0 and 1 launch a DeleteExportedCoroutine on the sync dispatcher, for
 * the search screen and the asset grid respectively. Variant 2 handles a long press on the asset
 * pager and fires only when index equals the tap counter's current count. Variant 3 is a layout
 * listener that removes itself on first layout and asks the search screen to size its grid.
 */
package app.vault.ui;

import alert2.AlertViewController;
import app.ui2.AssetGridFragment;
import app.common.TapCounter;
import app.ui2.ToolbarFragment;
import app.ui2.VaultAssetPageViewController;
import logging.AppLogger;
import app.ui.AssetLargeViewFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchVcTaskAction implements Function0, android.view.View.OnLayoutChangeListener {

    public final int variant;

    /**
     * For variants 0 and 1 the index is passed to the coroutine. For variant 2 it is the count the
     * counter must hold for the press to take effect.
     */
    public final int index;

    /**
     * Holds the search or grid fragment for variants 0 and 1, the TapCounter for variant 2, and
     * the search fragment for variant 3. invoke casts it according to the variant.
     */
    public final Object target;

    /**
     * Holds the alert for variants 0 and 1 and the pager for variant 2. Variant 3 does not read
     * it.
     */
    public final ToolbarFragment controller;

    public SearchVcTaskAction(int index, TapCounter tapCounter, VaultAssetPageViewController vaultAssetPageViewController) {
        this.variant = 2;
        this.index = index;
        this.target = tapCounter;
        this.controller = vaultAssetPageViewController;
    }

    @Override
    public final Object invoke() {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        ToolbarFragment toolbarFragment = this.controller;
        Object obj = this.target;
        int index = this.index;
        switch (i0) {
            case 0:
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) obj;
                AlertViewController alertViewController = (AlertViewController) toolbarFragment;
                int i4 = PhotoSearchFragment.ALBUM_SECTION;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DeleteExportedCoroutine(photoSearchFragment, alertViewController, index, null));
                return unit;
            case 1:
                AssetGridFragment assetGridFragment = (AssetGridFragment) obj;
                AlertViewController alertViewController2 = (AlertViewController) toolbarFragment;
                int i6 = AssetGridFragment.DEFAULT_MODE;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new app.ui2.DeleteExportedCoroutine(assetGridFragment, alertViewController2, index, null));
                return unit;
            default:
                TapCounter tapCounter = (TapCounter) obj;
                VaultAssetPageViewController vaultAssetPageViewController = (VaultAssetPageViewController) toolbarFragment;
                int count = tapCounter.count;
                // A match bumps the count, so one instance fires at most once unless the count is
                // set back. For example, index 3 with count 3 plays the video and moves the count
                // to 4, and running it again does nothing.
                if (index == count) {
                    count++;
                    tapCounter.count = count;
                    AssetLargeViewFragment currentPageController = vaultAssetPageViewController.getCurrentPageController();
                    // The count still goes up when there is no current page.
                    if (currentPageController != null) {
                        AppLogger.log("VaultAssetLargeViewFrag", "pager long clicked");
                        currentPageController.playLiveVideo(false);
                    }
                }
                return unit;
        }
    }

    /**
     * Used for variants 0 and 1, with the variant passed by the caller.
     */
    public SearchVcTaskAction(ToolbarFragment toolbarFragment, AlertViewController alertViewController, int index, int variant) {
        this.variant = variant;
        this.target = toolbarFragment;
        this.controller = alertViewController;
        this.index = index;
    }

    /** The search screen's first layout pass: the grid takes its size from the laid-out width. */
    public SearchVcTaskAction(int index, PhotoSearchFragment fragment) {
        this.variant = 3;
        this.index = index;
        this.target = fragment;
        this.controller = fragment;
    }

    @Override
    public final void onLayoutChange(android.view.View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed before the grid update, so only the first layout change resizes
        // the grid. The cast assumes the fragment constructor was used.
        v.removeOnLayoutChangeListener(this);
        ((PhotoSearchFragment) this.target).updateGridSize();
    }
}
