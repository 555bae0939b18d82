/*
 * Holds one constant, the default album's name, used both as a key and as stored text; the class
 * has no instances.
 */
package albums;

/** Album naming shared by import, camera and transfer: the album that takes photos with no album chosen. */
public final class AlbumManager {
    /** Localization key and stored name of the default album. */
    public static final String defaultAlbumName = "Default Album";

    private AlbumManager() {}
}
