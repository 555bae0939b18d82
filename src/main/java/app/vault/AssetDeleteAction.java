/*
 * Saves one vault asset through VaultRepository.dbManager when called as a no-argument Kotlin
 * function, returning Unit.
 */
package app.vault;

import app.cloud2.CloudSyncManager;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AssetDeleteAction implements Function0 {
    public final int kind;
    public final VaultAsset asset;

    public AssetDeleteAction(VaultAsset vaultAsset, int kind) {
        this.kind = kind;
        this.asset = vaultAsset;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 only save the asset; any other value also starts cloud sync, unless the
        // asset's album is null or marked fake.
        switch (this.kind) {
            case 0:
                VaultRepository.dbManager.saveAsset(this.asset);
                break;
            case 1:
                VaultRepository.dbManager.saveAsset(this.asset);
                break;
            case 2:
                VaultRepository.dbManager.saveAsset(this.asset);
                break;
            default:
                VaultRepository.dbManager.saveAsset(this.asset);
                VaultAlbum album = this.asset.getAlbum();
                if (album != null && !album.fake) {
                    CloudSyncManager.INSTANCE.startSync();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
