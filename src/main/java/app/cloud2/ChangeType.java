/*
 * Kinds of change to an item: added, edited or deleted.
 */
package app.cloud2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChangeType {
    ADD,
    EDIT,
    DELETE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    ChangeType() {
    }
}
