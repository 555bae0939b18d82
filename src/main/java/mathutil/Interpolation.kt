package mathutil

/** Linear interpolation helpers of the image filter. */
object Interpolation {
    /** Maps [t] in 0..[range] from [from] to [to] linearly: remap(1, intensity, 1, 0) = 1 - intensity. */
    @JvmStatic fun remap(from: Float, t: Float, range: Float, to: Float): Float = from + (to - from) * (t / range)
}
