/*
 * Wraps one album id in an immutable object set at construction.
 */
package app.vault2;

public final class AlbumIdHolder {
    public final long id;

    public AlbumIdHolder(long id) {
        this.id = id;
    }
}
