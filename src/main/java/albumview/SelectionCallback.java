/*
 * A zero-argument callback with two steps chosen by index. Index 0 hands the screen's sections to
 * the collection view together with a copy of itself at index 1. Index 1 reloads the grid and then
 * invokes the stored continuation.
 */
package albumview;

import app.ui.VaultTaskContinuation;

public final class SelectionCallback implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final DuplicateRemoveSettingVc fragment;
    public final VaultTaskContinuation action;

    public SelectionCallback(DuplicateRemoveSettingVc fragment, VaultTaskContinuation action, int index) {
        this.index = index;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public Object invoke() {
        int index = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        VaultTaskContinuation vaultTaskContinuation = this.action;
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        switch (index) {
            case 0: {
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                // The follow-up keeps the same screen and continuation, so the continuation runs
                // after the grid has been reloaded.
                duplicateRemoveSettingVc.getCollectionView().setSections(duplicateRemoveSettingVc.sections, new SelectionCallback(duplicateRemoveSettingVc, vaultTaskContinuation, 1));
                return unit;
            }
            default: {
                int defaultIndex = DuplicateRemoveSettingVc.DEFAULT_INDEX;
                duplicateRemoveSettingVc.getCollectionView().reloadData();
                // Called after reloadData, so the continuation sees the refreshed grid.
                vaultTaskContinuation.invoke();
                return unit;
            }
        }
    }
}
