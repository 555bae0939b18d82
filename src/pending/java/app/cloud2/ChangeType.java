package app.cloud2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

/**
 * Kinds of change: add, edit or delete.
 */
public enum ChangeType {
    ADD,
    EDIT,
    DELETE;

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());

    ChangeType() {
    }
}
