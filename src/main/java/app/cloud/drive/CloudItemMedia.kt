package app.cloud.drive

import app.ui3.mediaTypeOf
import vault2.CloudItem

/** A drive file the vault can take in: a photo, a video or an audio file, by its name. */
fun CloudItem.isMediaItem(): Boolean = !isFolder && mediaTypeOf(name) != null

/** The key of the item's thumbnail in the disk image cache (one per drive and file). */
fun CloudItem.cacheKey(): String = "cloud-" + cloudType?.rawValue + "-" + id
