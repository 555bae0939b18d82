package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Ad positions in the app. These are the keys of configMap.
 */
public enum AdPlacement {
    Folder,
    Result,
    Banner,
    Interstitial,
    Reward;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
