package cloud.rallalin;

import vault2.CloudItem;
import app.vault2.VaultAsset;

/**
 * Links a cached cloud item with the vault record it was made from; both fields are fixed at
 * construction.
 */
public final class ItemRecordPair {
    public final CloudItem cacheItem;
    public final VaultAsset record;

    public ItemRecordPair(CloudItem cacheItem, VaultAsset record) {
        this.cacheItem = cacheItem;
        this.record = record;
    }
}
