/*
 * Enum of two media kinds, Picture and Video, with a Kotlin entries list built from values().
 */
package app.albumlist;

import kotlin.enums.EnumEntriesKt;

public enum MediaKind {
    Picture,
    Video;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
