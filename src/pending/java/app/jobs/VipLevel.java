package app.jobs;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Each constant carries a raw string equal to its own name.
 */
public enum VipLevel {
    SUPER("SUPER"),
    PRO("PRO"),
    PERMANENT("PERMANENT");

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
    private final String mrawValue;

    VipLevel(String mrawValue) {
        this.mrawValue = mrawValue;
    }
}
