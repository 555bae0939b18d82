/*
 * Converts between pixels and points as static methods for Java callers. pvToPx keeps a fractional
 * Number such as 1.5 as a float before converting.
 */
package dimension

import app.util.MathUtils

/** Pixels and the app's points (density-independent units). */
object DimensionUtils {
    @JvmStatic
    fun pxToPv(px: Int): Int = MathUtils.pxToDp(px)

    @JvmStatic
    fun pvToPx(pv: Number): Int = MathUtils.dpToPx(pv.toFloat())

    @JvmStatic
    fun pvToPxInt(pv: Number): Int = pvToPx(pv)
}
