/*
 * Adds extension forms of the MathUtils conversions, so Kotlin code can write 16.dp or 12.toPx().
 */
package dimens

import app.util.MathUtils

// Extension forms of the app.util.MathUtils helpers: dp/sp/scale are design points scaled to
// the screen, toPx/dpToPx turn points into pixels, pxToDp pixels into points.
val Int.dp: Int get() = MathUtils.dp(this)
val Float.dp: Float get() = MathUtils.dp(this)
/**
 * sp, dp and scaleInt all make the same MathUtils.dp call, so they give identical results for the
 * same number.
 */
val Int.sp: Int get() = MathUtils.dp(this)
fun Int.scaleInt(): Int = MathUtils.dp(this)
fun Float.scaleFloat(): Float = MathUtils.dp(this)
fun Int.dpToPx(): Int = MathUtils.dpToPx(this)
fun Double.dpToPxRounded(): Int = MathUtils.dpToPx(this)
fun Int.toPx(): Int = MathUtils.dpToPx(this)
fun Float.toPxF(): Float = MathUtils.dpToPxFloat(this)
fun Int.toPxFloat(): Float = MathUtils.dpToPxFloat(this)
fun Float.pxToDp(): Float = MathUtils.pxToDpFloat(this)
/**
 * Any Number is first narrowed to float, so a large Long or a precise Double may lose digits
 * before conversion.
 */
fun Number.pxToDpInt(): Int = MathUtils.pxToDp(this.toFloat())
fun dpToPixels(dp: Int): Int = MathUtils.dpToPx(dp)
fun roundPixels(px: Float): Int = MathUtils.roundPixels(px)
