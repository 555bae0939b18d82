package app.ads;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Ad providers. PV has no loadable SDK class.
 */
public enum AdVendor {
    Admob,
    Gdt,
    PV,
    Huawei;

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
