/*
 * Fixes the three built-in albums, each with its stored name, a code of 1 to 3 and a negative
 * order of -3 to -1 in declaration order. All the plain string getters return that same albumName.
 * getTitle and displayName pass it through Localizer, so the stored name also serves as the
 * translation key.
 */
package app.vault2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui3.Localizer;

/**
 * The built-in albums that stand in the album list beside the user's own: the "create album" cell,
 * the ad cell and Recently Deleted. Each is stored as a VaultAlbum under its album name, in a fixed
 * order (getOrder). The callers know each member under several names (albumName, getValue, ...).
 */
public enum AlbumType2 {
    CreateAlbum("CreateAlbum", 1, -3),
    AdAlbum("AdAlbum", 2, -2),
    RecentlyDeleted("Recently Deleted", 3, -1);

    public static final Companion Companion = new Companion();
    private final String albumName;
    private final int code;
    private final int order;

    AlbumType2(String albumName, int code, int order) {
        this.albumName = albumName;
        this.code = code;
        this.order = order;
    }

    /** The name the album is stored under. */
    public final String getAlbumName() {
        return albumName;
    }

    public final String albumName() {
        return albumName;
    }

    public final String label() {
        return albumName;
    }

    public final String getValue() {
        return albumName;
    }

    public final String getKey() {
        return albumName;
    }

    public final String typeName() {
        return albumName;
    }

    public final int getCode() {
        return code;
    }

    /** Position of the built-in album among the albums. */
    public final int getOrder() {
        return order;
    }

    /** The title shown for the album (localized). */
    public final String getTitle() {
        return Localizer.localize(albumName);
    }

    public final String getName() {
        return albumName;
    }

    public final String displayName() {
        return getTitle();
    }

    /** Every built-in album by its stored name. */
    public static Map<String, AlbumType2> byName() {
        // LinkedHashMap keeps declaration order, so the map yields CreateAlbum, AdAlbum, then
        // RecentlyDeleted. Lookups need the stored name exactly, such as "Recently Deleted" with
        // its space.
        LinkedHashMap<String, AlbumType2> map = new LinkedHashMap<>();
        for (AlbumType2 type : values()) {
            map.put(type.albumName, type);
        }
        return map;
    }

    /**
     * Has no members; it exists only as the type of the Companion field.
     */
    public static final class Companion {
    }
}
