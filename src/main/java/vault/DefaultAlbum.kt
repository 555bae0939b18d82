package vault

/** The built-in albums (create-album entry, ad album, Recently Deleted). */
typealias DefaultAlbum = app.vault2.AlbumType2
