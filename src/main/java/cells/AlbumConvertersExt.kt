package cells

import app.ui3.ControlSize
import converters.AlbumConverters

/** The album cell style of the sub-album rows, read through the album converters. */
fun AlbumConverters.cellConfig(): ControlSize = AlbumConverters.cellConfig(this)

/** True when sub-albums show as list rows (the child-album cell) rather than grid tiles. */
fun AlbumConverters.usesChildAlbumCell(): Boolean = AlbumConverters.isListStyle(this)
