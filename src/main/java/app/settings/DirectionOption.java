/*
 * Immutable pair of a display name and the sub-album scroll direction it selects.
 */
package app.settings;

public final class DirectionOption {
    public final String name;
    public final SubAlbumDirection direction;

    public DirectionOption(String name, SubAlbumDirection direction) {
        this.name = name;
        this.direction = direction;
    }
}
