/*
 * Three save outcomes; $ENTRIES holds them as EnumEntries built from values().
 */
package app.vault;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SaveResult {
    success,
    noEnoughSpace,
    cancelled;

    private static final EnumEntries<SaveResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
