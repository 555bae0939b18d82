/*
 * Maps an animator's integer values onto ViewPager2 fake drags. previous is shared with the caller
 * and should start at the animation's first value.
 */
package app.ui

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref.IntRef

class ScrollAnimatorListener(
    val previous: IntRef,
    val pager: ViewPager2,
    val scale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        // Drag the pager by the change since the previous frame.
        pager.fakeDragBy((value - previous.element).toFloat() * scale)
        // Storing the value keeps each drag incremental: going from 10 to 25 drags by 15 times
        // scale.
        previous.element = value
    }
}
