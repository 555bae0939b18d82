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

    /** The callers' other names for the same albums (the three built-ins in code order, the kinds). */
    public static final AlbumType CreateAlbum = CREATE_ALBUM, AUXILIARY = TERTIARY;
    public static final AlbumType MAIN = PRIMARY, PRESET = SECONDARY, SECOND_PRESET = TERTIARY;
    public static final AlbumType standard = PRIMARY, folder = SECONDARY, linked = TERTIARY;
    /** The album list keeps the ad album second and Recently Deleted last. */
    public static final AlbumType pinnedSecond = AD_ALBUM, pinnedLast = RECENTLY_DELETED;
    /** The deleted items' album (sync and the name checks). */
    public static final AlbumType SYSTEM = RECENTLY_DELETED, RELATIONSHIP = RECENTLY_DELETED;
    /** The kinds of albums listed together (as NORMAL, DEFAULT, SHARED). */
    public static final AlbumType PRIVATE = NORMAL, FOLDER = DEFAULT, SMART = SHARED;
    /** The two built-in entries that are no real albums (no password, never sent, never renamed). */
    public static final AlbumType Secret = CREATE_ALBUM, Hidden = AD_ALBUM, system = CREATE_ALBUM, hidden = AD_ALBUM;
    public static final AlbumType type_album = CREATE_ALBUM, type_version_album = AD_ALBUM;
    /** Lists of the three built-ins (in code order). */
    public static final AlbumType FIRST = PRIMARY, SECOND = SECONDARY, THIRD = TERTIARY;
    public static final AlbumType regular = PRIMARY, imported = TERTIARY, shared = PRIMARY, vault = SECONDARY, deleted = TERTIARY;
    /** Where deleted items go ("xxx items have been moved to ..."), the names new albums may not take. */
    public static final AlbumType RECENT = RECENTLY_DELETED, VAULT = RECENTLY_DELETED, target = RECENTLY_DELETED, MOVE_TARGET = RECENTLY_DELETED;
    /** The album whose items the tag views leave out (the deleted items). */
    public static final AlbumType LOCKER = RECENTLY_DELETED;
    /** The top-level albums shown under a localized title (EXCLUDED: also the one the sync takes off the cloud, left out of the footer's count), memories leave out, items are added to. */
    public static final AlbumType BUILT_IN = RECENTLY_DELETED, EXCLUDED = RECENTLY_DELETED, DEFAULT_TYPE = RECENTLY_DELETED, special = DEFAULT;

    public String getDisplayName() {
        return title();
    }

    /** The stored album name (the label). */
    public final String rawValue;

    public String getValue() {
        return label;
    }

    /** The name shown for the album. */
    public String title() {
        return app.ui3.Localizer.localize(label);
    }

    /** The stored name under the callers' other names (title: the key Localizer translates). */
    public final String albumName, title;

    public AlbumType(String name, int code) {
        this.albumName = name;
        this.title = name;
        this.rawValue = name;
        this.label = name;
        this.code = code;
    }
}
