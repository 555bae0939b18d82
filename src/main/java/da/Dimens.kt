/*
 * Converts dp to pixels and applies pixel margins to a view.
 */
package da

import android.view.View
import android.view.ViewGroup
import app.util.MathUtils

/** Design points to pixels (app.util.MathUtils.dpToPx). */
fun dpToPx(dp: Int): Int = MathUtils.dpToPx(dp)

/** A margin of the given points, in pixels. */
fun dpToPxMargin(dp: Int): Int = MathUtils.dpToPx(dp)

/** Sets the view's margins (in pixels, as dpToPxMargin gives them); a view without margin params keeps its layout. */
fun View.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) {
    // Any other type of layout params, or none at all, makes the call return without effect.
    val p = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    p.setMargins(left, top, right, bottom)
    // Reassigning the params is what makes the view request a new layout with the changed margins.
    layoutParams = p
}
