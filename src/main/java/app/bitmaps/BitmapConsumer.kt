/*
 * A single callback that pairs each decoded bitmap with its ImageInfo.
 */
package app.bitmaps

import android.graphics.Bitmap
import app.imaging.ImageInfo

/** Receives each decoded bitmap with its image info. */
interface BitmapConsumer {
    fun onBitmap(bitmap: Bitmap, info: ImageInfo)
}
