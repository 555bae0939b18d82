/*
 * Handles a click in one of two ways chosen by kind: kind 10 passes a VaultAlbum to the fragment's
 * more-button handler, and kind 11 flips the fragment's collapsed state, reloads its data and
 * turns the header's arrow. The kind set at construction decides how target and argument are cast,
 * and any other kind does nothing on a click.
 */
package renralix

import android.view.View
import app.album2.AlbumDetailFragment
import app.album2.AlbumHeaderHolder
import app.vault2.VaultAlbum

/**
 * Branches 10 and 11 of EditorClickListener, moved here verbatim. Only the AlbumFragment of `app/album2/AlbumFragment.kt`
 * (the older album screen of another version, which stays out of the build, see the README) builds
 * EditorClickListener with these kinds, and it is no AlbumDetailFragment, so the casts below would
 * fail for it. Nothing calls this class; it stays out of the build.
 */
class EditorClickListenerAlbumFragmentCases(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            10 ->
            {
                val albumFragment = target as AlbumDetailFragment
                albumFragment.onMoreButtonTouched(argument as VaultAlbum, "MoreButtonAction")
            }
            11 ->
            {
                val albumFragment = target as AlbumDetailFragment
                val header = argument as AlbumHeaderHolder

                val old = albumFragment.isCollapsed
                val new = !old

                // Always true, since new is the negation of old; the block runs on every click.
                if (old != new)
                {
                    // The scroll offset is saved only when leaving the collapsed state, and it is
                    // read before isCollapsed changes.
                    if (old)
                        albumFragment.savedScrollOffset = albumFragment.collectionView.computeVerticalScrollOffset()

                    // isCollapsed is written before the reload and before the arrow is turned, so
                    // the rotation below reads the new state.
                    albumFragment.isCollapsed = new

                    // The reload takes the current snapshot of dataSource and a CollapseAction
                    // carrying the new state, the fragment and 1.
                    albumFragment.reloadData(albumFragment.dataSource.snapshot(),
                        CollapseAction(new, albumFragment, 1))

                    // getCollapseButton and getImageView may return null; the safe calls then skip
                    // the rotation instead of throwing.
                    val collapseButton = header.headerView.getCollapseButton()

                    // The header arrow is rotated to match the state: 0 degrees when collapsed,
                    // 180 when expanded.
                    collapseButton?.getImageView()?.setRotation(
                        if (albumFragment.isCollapsed) 0.0f
                        else 180.0f)
                }
            }
        }
    }
}
