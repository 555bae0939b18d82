/*
 * Keeps the start offset and the whole pixels already scrolled between frames, so rounding never
 * piles up across frames.
 */
package app.animation

import android.animation.ValueAnimator
import app.ui2.ScrollAnimator

/**
 * A frame of an animator, by kind. 3: a picker column's snap (ScrollAnimator runs from the row's
 * remaining offset down to 0, SnapScrollListener starts it): each frame scrolls the column by the part
 * of the offset covered since the previous frame, so the target row ends on the selection row.
 */
class AnimatorUpdateHandler(@JvmField val kind: Int, @JvmField val target: Any?) : ValueAnimator.AnimatorUpdateListener {
    private var start = 0f
    private var scrolled = 0

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // The first frame of each run holds the start offset: nothing to scroll yet.
        if (animation.animatedFraction == 0f) {
            start = value
            // Reset here so the same handler can serve a restarted animator.
            scrolled = 0
            return
        }
        // Example: start 120, then values 90, 40, 0 give covered 30, 80, 120 and scrolls of 30,
        // 50, 40, exactly 120 in total.
        val covered = Math.round(start - value)
        (target as ScrollAnimator).layout.recyclerView.scrollBy(0, covered - scrolled)
        scrolled = covered
    }
}
