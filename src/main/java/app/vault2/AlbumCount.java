/*
 * Mutable holder pairing an album id with an int item count.
 */
package app.vault2;

public final class AlbumCount {
    public long albumId;
    public int count;
}
