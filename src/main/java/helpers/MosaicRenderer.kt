/*
 * Renders a mosaic preview at the image's size in points.
 */
package helpers

import app.photo.util.AppFlags
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset

/** A mosaic tool's preview: the image in the named effect (AppFlags.applyMosaic), at its size in points. */
object MosaicRenderer {
    @JvmStatic
    fun render(image: CroppedBitmap, scale: Float, name: String, blockCount: Float): CroppedBitmap {
        val bitmap = image.bitmap!!
        // Pixels are divided by scale: a 300x600 bitmap at scale 3 gives 100x200. The bitmap must
        // be non-null.
        return AppFlags.applyMosaic(image, FloatOffset(bitmap.width / scale, bitmap.height / scale), name, blockCount)
    }
}
