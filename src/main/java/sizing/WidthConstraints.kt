/*
 * Only case 9 sets constraints: 8 to the right of the close button, centred on it vertically, with
 * the given width and a height of 44. Any other case leaves the maker untouched.
 */
package sizing

import app.cast.VideoPlayerFragment
import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/**
 * The video player's width-bearing layout blocks (dp); `case` is the number the player's layoutViews
 * gives. 9: the volume panel, a 44 dp high bar in the top row right of the close button, as wide as
 * given (wider while the volume slider shows).
 */
class WidthConstraints(private val player: VideoPlayerFragment, private val width: Float, private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        if (case == 9) {
            m.left.connectSides(d_2.x(player.closeButton).right).offset(8)
            m.centerY.equalTo(player.closeButton)
            m.width.setMargin(width)
            m.height.setMargin(44f)
        }
    }
}
