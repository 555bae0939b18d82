/*
 * Extends View with a UIKit-style frame property whose setter converts dp to pixels for both size
 * and position.
 */
package app.ui3

import android.view.View

/**
 * UIKit's `view.frame` as a property: the view's rectangle in its parent (as `frame()`), in points.
 * Setting it sizes the view (its layout params) and places it there.
 */
var View.frame: CgRect
    get() = boundsRect
    set(value) {
        val params = layoutParams ?: android.view.ViewGroup.LayoutParams(0, 0)
        params.width = app.util.MathUtils.dpToPx(value.width)
        params.height = app.util.MathUtils.dpToPx(value.height)
        // Reassigning the params, not just editing them, makes the view request a new layout at
        // the new size.
        layoutParams = params
        x = app.util.MathUtils.dpToPx(value.x).toFloat()
        // Setting x and y moves the view by translation from where its parent laid it out.
        y = app.util.MathUtils.dpToPx(value.y).toFloat()
    }

/** The rectangle's size as a property (`frame.size.width`). */
val CgRect.size: FloatOffset
    get() = size()
