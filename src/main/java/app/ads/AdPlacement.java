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

    /** The native ad among the album cells is the folder placement; the one in a dialog the result placement. */
    public static final AdPlacement AlbumCell = Folder, Dialog = Result;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
