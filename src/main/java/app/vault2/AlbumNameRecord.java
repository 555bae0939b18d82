/*
 * Mutable holder pairing an album id with its name text.
 */
package app.vault2;

public final class AlbumNameRecord {
    public long albumId;
    public String albumName;
}
