package app.albumlist

/** The album list's button, observer and result actions (one class, an int picks the action). */
typealias AlbumListAction = AlbumListCallback
