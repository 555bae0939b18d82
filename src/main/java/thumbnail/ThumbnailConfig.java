/*
 * Holds one mutable static value, the thumbnail edge in pixels; it starts at 256 and any code may
 * overwrite it.
 */
package thumbnail;

/**
 * The edge in pixels of the grid thumbnails that the vault makes: at least 256 (the size the
 * decoders use by default), grown at start-up to the width of one grid cell of the screen.
 */
public final class ThumbnailConfig {
    public static int thumbnailSize = 256;

    private ThumbnailConfig() {
    }
}
