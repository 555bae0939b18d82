package app.album3

/** The album list's import launcher is the album screens' [AlbumLauncher] (photo picker, returns from settings). */
typealias ImportLauncher = AlbumLauncher
