/*
 * Converts between density-independent units and pixels by the system display density, read anew
 * on each call.
 */
package dimensions

import android.content.res.Resources
import kotlin.math.roundToInt

private val density: Float get() = Resources.getSystem().displayMetrics.density

/** Density-independent points to pixels (a text size, a translation). */
fun Float.toPx(): Float = this * density

/**
 * Rounds to the nearest pixel: 3 at density 1.5 gives 4.5, which rounds to 5.
 */
fun Int.toPx(): Int = (this * density).roundToInt()

/** Pixels to density-independent points. */
fun Float.toDp(): Float = this / density

fun Int.toDp(): Float = this / density
