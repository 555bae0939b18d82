/*
 * An enum that pairs three placement names with AlbumType2 values. rawValue reads the stored album
 * name from the paired type.
 */
package app.vault

import app.vault2.AlbumType2

/**
 * The built-in albums by where the album list shows them: the ad album, the "create album" entry
 * (only when picking an album) and Recently Deleted (only when browsing).
 */
enum class SpecialAlbum(val type: AlbumType2) {
    ad(AlbumType2.AdAlbum),
    pickerOnly(AlbumType2.CreateAlbum),
    browseOnly(AlbumType2.RecentlyDeleted);

    /** The name the album is stored under. */
    val rawValue: String get() = type.albumName
}
