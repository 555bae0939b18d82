/*
 * Renders drawables to bitmaps and writes debug log lines.
 */
package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log

/** Drawing and logging helpers. */
object AndroidUtils {
    /** Draws the drawable into a new bitmap of its intrinsic size (1 x 1 when it has none). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A drawable without an intrinsic size reports -1, which is raised to 1, so a colour
        // drawable becomes a 1 × 1 bitmap of its colour.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
