/*
 * Acts only on a Boolean true result: it opens the album's options screen over the search
 * fragment, with the options' navigation bar hidden at first.
 */
package search

import app.album4.AlbumOptionsVc
import app.ui.TransitionFragment
import app.vault.ui.PhotoSearchFragment
import app.vault2.VaultAlbum

/**
 * What the search screen does once an album's more button is cleared (kind 1): the album's
 * options open over the results, without their navigation bar.
 */
class SearchAlbumAction(val fragment: PhotoSearchFragment, val album: VaultAlbum, val kind: Int) : (Any?) -> Unit {
    override fun invoke(passed: Any?) {
        // A null, false or non-Boolean result does nothing.
        if (passed != true) return
        val options = AlbumOptionsVc(album)
        options.initialNavBarVisible = false
        TransitionFragment.presentFragment(fragment, options)
    }
}
