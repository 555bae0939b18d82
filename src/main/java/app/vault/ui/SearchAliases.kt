package app.vault.ui

/** Opening an album found by the search, once its passcode (if any) is given: case 0 of the confirm action. */
typealias AlbumOpenCallback = SearchVcConfirmAction

/** The album screen that the search opens; when it returns, the album sections are reloaded. */
typealias SearchResultsChild = app.album2.AlbumDetailFragment

/** The album cell of the search results (the album list's cell). */
typealias SearchAlbumCell = app.albumlist.AlbumViewHolder
