package units

import app.util.MathUtils

/** The app's points (design units) and pixels. */
object Points {
    /** Points to pixels, by the screen's density. */
    @JvmStatic fun toPx(points: Number): Int = MathUtils.dpToPx(points.toFloat())
}
