/*
 * Three selection levels for an album: fully, partly or not chosen.
 */
package renralix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionState {
    all,
    part,
    none;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
