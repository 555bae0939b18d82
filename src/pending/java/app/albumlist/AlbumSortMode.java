package app.albumlist;

/**
 * Constant names are lowercase; renaming them changes their name() and valueOf() strings.
 */
public enum AlbumSortMode {
    album,
    sort;

    private static final ep.a_2 entries = new ep.b_2(values());
}
