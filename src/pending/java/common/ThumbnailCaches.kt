package common

import app.ui3.ThumbnailCache
import com.bumptech.glide.Glide

/** Empties the thumbnail caches: the rendered default thumbnails and Glide's disk cache (call off the main thread). */
fun clearThumbnailCaches() {
    synchronized(ThumbnailCache.bitmaps) { ThumbnailCache.bitmaps.clear() }
    Glide.get(com.bumptech.glide.c_2.i()).clearDiskCache()
}
