package app.albumlist

/** The album list's deferred steps (refresh, ad album, pro button shake, notice check: one class, an int picks the step). */
typealias AlbumListTask = DeferredAction

/** Checks the root albums' order of the real or the fake vault when the list opens. */
typealias AlbumPreloadTask = VaultAlbumLoader
