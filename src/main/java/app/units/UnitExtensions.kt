/*
 * Property-style forms of MathUtils.dp; Int.dp and dpInt are the same call.
 */
package app.units

import app.util.MathUtils

// Extension forms of the app.util.MathUtils helpers (design points scaled to the screen).
val Int.dp: Int get() = MathUtils.dp(this)
val Float.dp: Float get() = MathUtils.dp(this)
val Int.dpInt: Int get() = MathUtils.dp(this)
/**
 * toInt truncates first, so 1.9.dimenOf scales 1.
 */
val Number.dimenOf: Int get() = MathUtils.dp(this.toInt())
val Number.asFloat: Float get() = this.toFloat()
