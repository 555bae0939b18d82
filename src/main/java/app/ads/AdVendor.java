/*
 * Ad networks a slot can name; AdSdkFactory finds an SDK class for all but PV.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdVendor {
    Admob,
    Gdt,
    PV,
    Huawei;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
