/*
 * Callback that looks up a vault asset by id in VaultRepository, stores it in the picker
 * fragment's asset field and returns Unit.
 */
package pinch;

import app.vault.VaultRepository;

import app.vault2.VaultAsset;

import app.ui3.AppScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadVideoInfoAction implements Function0 {
    public final int mode;

    public final ThumbPickerFragment fragment;

    public final long assetId;

    public LoadVideoInfoAction(ThumbPickerFragment thumbPickerFragment, long j, int i) {
        this.mode = i;
        this.fragment = thumbPickerFragment;
        this.assetId = j;
    }

    @Override
    public final Object invoke() {
        // Both modes run the same lookup, so the mode value has no effect on the result.
        switch (this.mode) {
            case 0: {
                AppScope.scope.getClass();
                VaultAsset vaultAsset = VaultRepository.assetById(this.assetId);
                // Whatever assetById returns replaces any asset the fragment held before.
                this.fragment.asset = vaultAsset;
                break;
            }
            default: {
                AppScope.scope.getClass();
                VaultAsset vaultAsset = VaultRepository.assetById(this.assetId);
                this.fragment.asset = vaultAsset;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
