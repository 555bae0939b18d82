package app.evnemex.picker

import m8.SysAlbum

/**
 * The system (media store) albums the gallery picker lists. fetchAlbums (renralix.SuspendWork case
 * 11) reads them from the media store cursor and stores them here as sections (one section today).
 */
class SysAlbumRepository {
    var albums: List<List<SysAlbum>> = emptyList()
}
