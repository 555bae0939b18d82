package app.utils

/** Pixel values. */
object PixelUtils {
    /** The nearest whole pixel. */
    @JvmStatic fun round(px: Float): Int = Math.round(px)
}
