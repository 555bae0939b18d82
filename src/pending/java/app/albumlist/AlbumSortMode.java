package app.albumlist;

/**
 * Constant names are lowercase; renaming them changes their name() and valueOf() strings.
 */
public enum AlbumSortMode {
    album,
    sort;

    private static final kotlin.enums.EnumEntries entries = new kotlin.enums.EnumEntriesKt(values());
}
