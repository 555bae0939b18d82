/*
 * Restores a saved grid scroll position after a header toggle reloads the section.
 */
package renralix

import app.album2.AlbumDetailFragment

/**
 * Runs after a header's collapse toggle reloaded the grid (variant 0: the picker, 1: the album
 * screen; both are album detail screens). On expanding, the grid goes back to the offset saved
 * while it was collapsed; a collapsed grid keeps where the shorter list puts it.
 */
class CollapseAction(private val collapsed: Boolean, private val fragment: AlbumDetailFragment, private val variant: Int) : () -> Unit {
    override fun invoke() {
        if (collapsed) return
        val grid = fragment.collectionView
        // RecyclerView scrolls by deltas, so the gap to the saved offset is scrolled. Saved 1200
        // and current 300 gives +900; a negative gap scrolls up.
        grid.scrollBy(0, fragment.savedScrollOffset - grid.computeVerticalScrollOffset())
    }
}
