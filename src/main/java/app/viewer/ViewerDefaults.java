/*
 * An eagerly created singleton; the private constructor keeps INSTANCE the only object of this
 * class.
 */
package app.viewer;

import app.album.AlbumFragmentOverloaded;

/** The album and viewer screens' shared defaults object: its one reader (LayoutApplier) only loads the instance. */
public final class ViewerDefaults extends AlbumFragmentOverloaded {
    public static final ViewerDefaults INSTANCE = new ViewerDefaults();

    private ViewerDefaults() {
    }
}
