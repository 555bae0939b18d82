package app.ads;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Ad positions in the app. These are the keys of configMap.
 */
public enum AdPlacement {
    Folder,
    Result,
    Banner,
    Interstitial,
    Reward;

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
