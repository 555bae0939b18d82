package app.sortoptions

/** What an asset query covers: ALBUM, the assets of one album (the album page's list). */
enum class AssetScope { ALBUM }
