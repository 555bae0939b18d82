package app.ui;

import enums.ArrayEntryList;
import enums.EntryList;

public enum OrientationMode {
    portrait,
    landscape,
    all;

    /**
     * Holds the constants in declaration order.
     */
    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    OrientationMode() {}
}
