/*
 * Receives the index path the viewer settles on after each swipe.
 */
package app.ui2;

import collection.adapter.GridIndexPath;

/** Told which item the full-screen viewer shows after each swipe, so the grid can follow it. */
public interface VaultAssetPageListener {
    void didScrollTo(GridIndexPath indexPath);
}
