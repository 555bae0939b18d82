package app.ui;

import enums.ArrayEntryList;
import enums.EntryList;

public enum Alignment {
    Top,
    Middle,
    Bottom;

    /**
     * Holds the constants in declaration order.
     */
    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    Alignment() {}
}
