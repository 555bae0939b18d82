/*
 * Three modes, No, Ad and RateOrAd, with their entries list cached.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromptMode {
    No,
    Ad,
    RateOrAd;

    private static final EnumEntries ENTRIES = (EnumEntries) EnumEntriesKt.enumEntries(values());
}
