package app.imaging

/** What is known of a decoded image handed on with its bitmap (see app.bitmaps.BitmapConsumer). */
interface ImageInfo
