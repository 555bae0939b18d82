/*
 * Handles a tap on a sort option row. It logs the row and picks the new option, switching to
 * alternateOption when the tapped option equals sortOption. It then calls J0 on the controller's
 * table view with a one-element list of the controller's options. After a 500 ms delay on a
 * BlockingDispatcher, it runs MultiActionTask kind 4 with the controller and the chosen option.
 */
package app.sortoptions;

import app.ui.MultiActionTask;

import android.view.View;

import androidx.recyclerview.widget.UICollectionView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

import collection.adapter.GridIndexPath;

public final class SortOptionClickListener implements View.OnClickListener {
    /**
     * Only its row is read, and only for logging.
     */
    public final GridIndexPath sheet;
    public final Object option;
    public final Object sortOption;
    public final Object alternateOption;
    public final SortOptionsVc controller;

    public SortOptionClickListener(
        GridIndexPath sheet,
        Object option,
        Object sortOption,
        Object alternateOption,
        SortOptionsVc controller
    ) {
        this.sheet = sheet;
        this.option = option;
        this.sortOption = sortOption;
        this.alternateOption = alternateOption;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        AppLogger.log("PVAssetsSortOptionsCell", "PVAssetsSortOptionsVc: didSelectRowAt = " + sheet.row);

        // Selecting the current sort option switches to the alternate one; otherwise sortOption is used
        Object eligibleOption = Intrinsics.areEqual(option, sortOption) ? alternateOption : sortOption;

        AppLogger.log("PVAssetsSortOptionsCell", "PVAssetsSortOptionsVc: newSortOption = " + eligibleOption);

        // The controller's tableView must be set before any tap; otherwise an
        // uninitialized-property error is thrown and nothing is reloaded or scheduled.
        UICollectionView tableView = this.controller.tableView;
        if (tableView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tableView");
            throw null;
        }

        tableView.J0(CollectionsKt.listOf(this.controller.getOptions2()), null);

        app.ui3.KitAliasesKt.launchDelayedBlock(
            new BlockingDispatcher(), 500L,
            new MultiActionTask(4, this.controller, eligibleOption)
        );
    }
}
