/*
 * Click handler for AlbumFragment with two behaviours picked by kind. Kind 0 hides the bottom bar
 * and the section filter bar. Any other kind flips whether sub-albums are expanded, then updates
 * the sub-album header and the empty state.
 */
package app.album2;

import android.view.View;

import app.ui3.ViewExtensions;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final AlbumFragment owner;

    public ToggleClickListener(AlbumFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewExtensions.setInvisible(this.owner.getBottomBar(), true);
                ViewExtensions.setInvisible(this.owner.getSectionFilterBar(), true);
                break;
            default:
                AlbumFragment fragment = this.owner;
                fragment.isSubAlbumsExpanded ^= true;
                fragment.updateSubAlbumHeader();
                fragment.updateEmptyState();
        }

    }
}
