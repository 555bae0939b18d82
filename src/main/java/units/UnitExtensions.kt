/*
 * Receiver and plain-function forms of MathUtils' dp and sp to pixel conversions.
 */
package units

import app.util.MathUtils

// Extension forms of the app.util.MathUtils point/pixel helpers.
fun Int.dpToPx(): Int = MathUtils.dpToPx(this)
fun Int.spToPx(): Int = MathUtils.spToPx(this)
fun dpToPxFloat(dp: Float): Float = MathUtils.dpToPxFloat(dp)
