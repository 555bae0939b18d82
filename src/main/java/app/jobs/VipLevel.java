/*
 * Lists three VIP tiers, each carrying a raw string equal to its constant name, plus a cached
 * entries list built from values().
 */
package app.jobs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VipLevel {
    SUPER("SUPER"),
    PRO("PRO"),
    PERMANENT("PERMANENT");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String mrawValue;

    VipLevel(String mrawValue) {
        this.mrawValue = mrawValue;
    }
}
