/*
 * Two directions with stable raw values 0 and 1, which getRawValue returns for storage. Reordering
 * the constants does not change these values.
 */
package app.settings;

/** Scroll direction of the sub-album strip; the raw value is what the preferences store. */
public enum SubAlbumDirection {
    horizontal(0),
    vertical(1);

    private final int rawValue;

    SubAlbumDirection(int rawValue) { this.rawValue = rawValue; }

    public final int getRawValue() { return rawValue; }
}
