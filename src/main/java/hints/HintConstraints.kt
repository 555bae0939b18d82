/*
 * Applies the layout constraints that place the scrub hint below the speed label.
 */
package hints

import app.cast.VideoPlayerFragment
import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/**
 * Layout blocks of the player's scrub hint. 8: the hint under the scrub-speed label, across the
 * bottom panel; height is 0 while the hint is empty (the panel shrinks) or -2 (wrap) otherwise.
 */
class HintConstraints(private val height: Int, private val player: VideoPlayerFragment, private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.top.connectSides(d_2.x(player.scrubSpeedLabel).bottom)
        // 8 in from the parent's left and right edges; the right offset is negative to pull
        // inward.
        m.left.connectSideToParent().offset(8)
        m.right.connectSideToParent().offset(-8)
        m.width.setMargin(0f)
        // The height from the constructor is written unchanged, either 0 or -2.
        m.height.setMargin(height.toFloat())
    }
}
