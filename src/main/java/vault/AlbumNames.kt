/*
 * A single shared instance behind a private constructor; excludedAlbum reads the Recently Deleted
 * type's name on each access instead of storing it.
 */
package vault

import app.vault2.AlbumType2

/** Names of albums the cloud sync treats specially. */
class AlbumNames private constructor() {
    /** The album whose assets the sync removes from the cloud instead of uploading them. */
    val excludedAlbum: String get() = AlbumType2.RecentlyDeleted.albumName

    companion object {
        @JvmField val shared = AlbumNames()
    }
}
