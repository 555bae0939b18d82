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

    public AlbumType(String name, int code) {
        this.label = name;
        this.code = code;
    }
}
