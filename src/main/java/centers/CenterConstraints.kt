/*
 * Passes 44 to both width and height, then pins the view to its parent's bottom and to its right
 * edge, offset by -8.
 */
package centers

import android.view.View
import app.ui.ConstraintMaker

/** Layout blocks centred on another view's axis. 18: the playlist's close button, 44 dp, at the header's end, level with its title (44 dp at the bottom). */
class CenterConstraints(private val case: Int, private val bar: View) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.width.setMargin(44f)
        m.height.setMargin(44f)
        m.bottom.connectSideToParent() // the header's content: the bar itself is no sibling to centre on
        // The negative offset moves the right edge 8 inward, so the button stays off the header's
        // edge.
        m.right.connectSideToParent().offset(-8)
    }
}
