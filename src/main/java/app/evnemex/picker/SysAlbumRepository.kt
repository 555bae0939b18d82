/*
 * One read-write property: the outer list is the sections, and each inner list holds that
 * section's SysAlbum entries.
 */
package app.evnemex.picker

import m8.SysAlbum

/**
 * Holds the system (media store) albums as sections. fetchAlbums (renralix.SuspendWork case 11, the
 * picker's AlbumLoadCoroutine) reads them from the media store cursor and stores them here; the
 * gallery picker (PHPickerMomentsViewController) is the repository and lists them.
 */
interface SysAlbumRepository {
    var albums: List<List<SysAlbum>>
}
