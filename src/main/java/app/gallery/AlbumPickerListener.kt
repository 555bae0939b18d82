package app.gallery

/** The photo picker's name for the owner of its album access bar. */
typealias AlbumPickerListener = AlbumAccessViewDelegate
