/*
 * Lists the album actions as enum constants and keeps a Kotlin entries list that is built once
 * from values().
 */
package app.album4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlbumAction {
    rename,
    cover,
    password,
    moveFake,
    duplicateRemove,
    duplicateSimilarRemove,
    sortby,
    moveAlbum,
    fileSizes;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
