/*
 * Four storage targets. Their declaration order fixes the ordinals that StorageTypeMap turns into
 * case numbers 1 to 4.
 */
package app.belbevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StorageDestination {
    pvCloud,
    thirdPartyCloud,
    wifiTransfer,
    garviTo;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    StorageDestination() {
    }
}
