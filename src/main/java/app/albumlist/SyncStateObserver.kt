/*
 * Forwards only the Finished sync state to the fragment's updateExcludedAlbums.
 */
package app.albumlist

import androidx.lifecycle.Observer
import app.cloud2.SyncState

/**
 * The album list's watch on the PV Cloud sync: when a sync finishes, the list fetches its albums
 * again (a fresh excluded-albums value makes the album source query once more), so albums the sync
 * brought in or changed show.
 */
class SyncStateObserver(private val fragment: AlbumListFragment) : Observer<SyncState> {
    override fun onChanged(value: SyncState) {
        // Other states are ignored; every Finished value delivered refetches once.
        if (value == SyncState.Finished) fragment.updateExcludedAlbums()
    }
}
