/*
 * Three vertical alignment values, Top, Middle and Bottom, with a cached Kotlin entries list.
 */
package app.ui;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum Alignment {
    Top,
    Middle,
    Bottom;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    Alignment() {}
}
