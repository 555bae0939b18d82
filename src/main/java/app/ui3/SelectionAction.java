/*
 * Enumerates the select, deselect and recover actions, along with Kotlin's EnumEntries list built
 * from values().
 */
package app.ui3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionAction {
    select,
    deselect,
    recover;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SelectionAction() {}
}
