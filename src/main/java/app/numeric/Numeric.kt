/*
 * Ties round upward: 2.5 gives 3, -2.5 gives -2; NaN throws.
 */
package app.numeric

import kotlin.math.roundToInt

/** Rounds to the nearest whole number (half up). */
fun toRoundedInt(value: Double): Int = value.roundToInt()

fun toRoundedInt(value: Float): Int = value.roundToInt()
