/*
 * A constraint block that puts the label spacing below its parent's top, 8 in from each side, with
 * the height that was passed in; player plays no part in the layout.
 */
package viewer

import app.cast.VideoPlayerFragment
import app.ui.ConstraintMaker

/**
 * The player's scrub-speed label at the top of the bottom panel: `spacing` dp from the top (0
 * while it is empty), height 0 while empty or -2 (wrap) otherwise.
 */
class LabelConstraints(private val height: Int, private val spacing: Float, private val player: VideoPlayerFragment) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.top.connectSideToParent().offset(spacing)
        m.left.connectSideToParent().offset(8)
        // The negative offset moves the right edge inward, matching the left's 8.
        m.right.connectSideToParent().offset(-8)
        m.width.setMargin(0f)
        m.height.setMargin(height.toFloat())
    }
}
