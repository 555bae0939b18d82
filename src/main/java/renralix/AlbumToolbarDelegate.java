/*
 * Receives AlbumToolbar taps: album creation here, style and sort changes through SortBarDelegate.
 */
package renralix;

import app.gallery.SortBarDelegate;

public interface AlbumToolbarDelegate extends SortBarDelegate {
   void onCreateAlbum();
}
