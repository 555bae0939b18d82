/*
 * Toggles whether a collapsible section of the search screen is expanded when its header button is
 * clicked. Variant 0 flips the albums flag, and any other variant flips the tags flag. The
 * sections are then rebuilt and the arrow on the given holder is updated, with section 0 or 1
 * respectively.
 */
package app.vault.ui;

import android.view.View;

public final class SearchVcClickListener implements View.OnClickListener {

    public final int variant;

    public final PhotoSearchFragment fragment;

    public final CollapseButtonHolder holder;

    public SearchVcClickListener(PhotoSearchFragment photoSearchFragment, CollapseButtonHolder collapseButtonHolder, int variant) {
        this.variant = variant;
        this.fragment = photoSearchFragment;
        this.holder = collapseButtonHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                PhotoSearchFragment photoSearchFragment = this.fragment;
                // Flipping the flag before rebuildSections means the rebuild sees the new state,
                // and the arrow is updated only after the rebuild.
                photoSearchFragment.albumsExpanded ^= true;
                photoSearchFragment.rebuildSections();
                photoSearchFragment.updateExpandArrow(0, this.holder);
                return;
            default:
                PhotoSearchFragment photoSearchFragment2 = this.fragment;
                photoSearchFragment2.tagsExpanded ^= true;
                photoSearchFragment2.rebuildSections();
                photoSearchFragment2.updateExpandArrow(1, this.holder);
                return;
        }
    }
}
