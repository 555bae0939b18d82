package app.belbevel;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Declaration order sets ordinals; StorageTypeMap keys on them, not on position.
 */
public enum StorageDestination {
    pvCloud,
    thirdPartyCloud,
    wifiTransfer,
    garviTo;

    private static final EnumEntries entries = new EnumEntriesList(values());

    StorageDestination() {
    }
}
