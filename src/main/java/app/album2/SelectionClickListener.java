/*
 * Toggles one of the fragment's two collapsible sections when a header is tapped, then redraws. A
 * header whose index equals albumSectionIndex flips isAlbumsExpanded, and any other flips
 * isPhotosExpanded. The grid is then rebuilt from albumResults and the header's collapse icon is
 * updated.
 */
package app.album2;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final int index;
    public final AlbumDetailFragment fragment;
    public final AlbumHeaderHolder callback;

    public SelectionClickListener(int i, AlbumDetailFragment albumDetailFragment, AlbumHeaderHolder albumHeaderHolder) {
        this.index = i;
        this.fragment = albumDetailFragment;
        this.callback = albumHeaderHolder;
    }

    @Override
    public final void onClick(View view) {
        AlbumDetailFragment albumDetailFragment = this.fragment;
        int i = albumDetailFragment.albumSectionIndex;
        int i2 = this.index;
        if (i2 == i) {
            albumDetailFragment.isAlbumsExpanded = !albumDetailFragment.isAlbumsExpanded;
        } else {
            albumDetailFragment.isPhotosExpanded = !albumDetailFragment.isPhotosExpanded;
        }
        // albumResults must already be set, which FragmentActionFunction kind 0 does, or this
        // dereference throws.
        albumDetailFragment.loadAssets(albumDetailFragment.albumResults.fetchResults(), null);
        albumDetailFragment.updateCollapseIcon(i2, this.callback);
    }
}
