package cloud.rallalin;

import vault2.CloudItem;
import app.vault2.CloudEntry;

/**
 * Links a cached cloud item with the vault record it was made from; both fields are fixed at
 * construction.
 */
public final class ItemRecordPair {
    public final CloudItem cacheItem;
    public final CloudEntry record;

    public ItemRecordPair(CloudItem cacheItem, CloudEntry record) {
        this.cacheItem = cacheItem;
        this.record = record;
    }

    /** The item's transfer record (null when the item has none yet). */
    public CloudEntry getCloudEntry() {
        return record;
    }
}
