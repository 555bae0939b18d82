package app.vault2;

/**
 * Pairs a display label with a numeric code, both taken from the matching AlbumType2 entry.
 */
public final class AlbumType {
    public final String label;
    public final int code;

    public static final AlbumType CREATE_ALBUM = new AlbumType(AlbumType2.CreateAlbum.getAlbumName(), AlbumType2.CreateAlbum.getCode());
    public static final AlbumType AD_ALBUM = new AlbumType(AlbumType2.AdAlbum.getAlbumName(), AlbumType2.AdAlbum.getCode());
    public static final AlbumType RECENTLY_DELETED = new AlbumType(AlbumType2.RecentlyDeleted.getAlbumName(), AlbumType2.RecentlyDeleted.getCode());

    /** The built-in albums under the callers' other names. */
    public static final AlbumType AdAlbum = AD_ALBUM;
    public static final AlbumType RecentlyDeleted = RECENTLY_DELETED, TRASH = RECENTLY_DELETED, trash = RECENTLY_DELETED;
    /** The three built-in albums by their code (1, 2, 3): names no user album may take. */
    public static final AlbumType PRIMARY = CREATE_ALBUM, SECONDARY = AD_ALBUM, TERTIARY = RECENTLY_DELETED;

    /**
     * The kinds of albums whose assets the album screens list together: the user's own albums
     * (NORMAL), the Default Album the imports go to (DEFAULT) and the albums that came in from the
     * cloud (SHARED). VaultBloc.searchAssets reads NORMAL and SHARED as kinds, DEFAULT as a name.
     */
    public static final AlbumType NORMAL = new AlbumType("Normal", 0);
    public static final AlbumType DEFAULT = new AlbumType(app.vault.VaultBloc.DEFAULT_ALBUM_NAME, 4);
    public static final AlbumType SHARED = new AlbumType("Shared", 5);

    /** The stored album name (the label). */
    public final String rawValue;

    public String getValue() {
        return label;
    }

    /** The name shown for the album. */
    public String title() {
        return app.ui3.Localizer.localize(label);
    }

    public AlbumType(String name, int code) {
        this.rawValue = name;
        this.label = name;
        this.code = code;
    }
}
