package app.album;

/**
 * The type of {@code app.viewer.ViewerDefaults.INSTANCE}, the album and viewer screens' shared defaults object.
 * Its one reader (an editor constraint block) only loads the instance, which sets the defaults up; it reads no member.
 */
public class AlbumFragmentOverloaded {
}
