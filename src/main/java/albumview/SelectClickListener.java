/*
 * Handles a tap on a cell of the duplicate-removal grid, with behavior chosen by index. Index 0
 * toggles the cell's selection, redraws only that cell and notifies the screen. Any other index
 * opens a PhotoInfoFragment at that cell, but only while the screen is in selection mode.
 */
package albumview;

import android.view.View;

import kotlin.collections.CollectionsKt;
import collection.adapter.GridIndexPath;

import java.lang.ref.WeakReference;

public final class SelectClickListener implements View.OnClickListener {
    public final int index;
    public final DuplicateRemoveSettingVc fragment;
    public final GridIndexPath album;

    public SelectClickListener(DuplicateRemoveSettingVc fragment, GridIndexPath selectionIndexPaths, int index) {
        this.index = index;
        this.fragment = fragment;
        this.album = selectionIndexPaths;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        GridIndexPath indexPathAtCurrent = this.album;
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        switch (index) {
            case 0: {
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                if (duplicateRemoveSettingVc.getCollectionView().indexPathsForSelectedItems.contains(indexPathAtCurrent)) {
                    duplicateRemoveSettingVc.getCollectionView().deselectItem(indexPathAtCurrent);
                } else {
                    duplicateRemoveSettingVc.getCollectionView().selectItem(indexPathAtCurrent);
                }
                // Only the tapped cell is redrawn before the screen updates its
                // selection-dependent views.
                duplicateRemoveSettingVc.getCollectionView().refreshVisibleIndexes(CollectionsKt.listOf(indexPathAtCurrent));
                duplicateRemoveSettingVc.onSelectionChanged();
                return;
            }
            default:
                // Outside selection mode the tap does nothing.
                if (duplicateRemoveSettingVc.isSelectionMode) {
                    PhotoInfoFragment pageInfo = new PhotoInfoFragment();
                    // The screen records which cell the pager was opened from, and the pager
                    // starts at that same position.
                    duplicateRemoveSettingVc.selectedIndexPath.set(indexPathAtCurrent);
                    pageInfo.setCurrentPosition(indexPathAtCurrent);
                    pageInfo.setParentControllerRef(new WeakReference<>(duplicateRemoveSettingVc));
                    // Both the parent reference and hostRef point weakly at the screen; hostRef is
                    // what lets the pager toggle selection.
                    pageInfo.hostRef = new WeakReference<>(duplicateRemoveSettingVc);
                    duplicateRemoveSettingVc.pushViewController(pageInfo, true);
                }
                return;
        }
    }
}
