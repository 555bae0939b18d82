/*
 * Gives Java a static way to call the androidx toBitmap extension with no size passed, so the
 * drawable's intrinsic size is used.
 */
package bitmaps

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Draws a drawable into a bitmap of its intrinsic size (a bitmap drawable's own bitmap). */
object BitmapConverter {
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
}
