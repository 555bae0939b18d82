/*
 * Ad formats a slot can request, from native cells to rewarded ads.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdFormat {
    Native,
    Banner,
    Interstitial,
    Reward;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
