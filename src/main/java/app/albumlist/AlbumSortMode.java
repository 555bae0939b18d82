/*
 * Enum with two constants, album and sort, plus a Kotlin entries list built once from values().
 */
package app.albumlist;

import kotlin.enums.EnumEntriesKt;

public enum AlbumSortMode {
    album,
    sort;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
