/*
 * Contract for a zoom transition's endpoint: the views to move, and an image view that may be
 * null.
 */
package transition

import android.view.View

/** A screen that a zoom transition starts from or returns to: the views that move, and the image. */
interface ZoomTransitionSource {
    fun transitionViews(): List<View>

    fun transitionImageView(): View?
}
