package app.ads;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * The ad format that each slot asks a loader for.
 */
public enum AdFormat {
    Native,
    Banner,
    Interstitial,
    Reward;

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
