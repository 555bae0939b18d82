/*
 * Builds one constraint block, applied through invoke, that spans the panel's left and right edges
 * and runs from the panel's top to the top of its safe-area guide.
 */
package edges

import app.ui.ConstraintMaker
import app.ui2.ViewHolderRecord
import com.bumptech.glide.d_2

/**
 * Layout blocks that pin a view to the edges of a panel. 1: the strip across the panel's top
 * down to its safe area (under the status bar), above the video player's playlist header.
 */
class EdgeConstraints(private val panel: ViewHolderRecord, private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.top.connectSides(d_2.x(panel).top)
        m.left.connectSides(d_2.x(panel).left)
        m.right.connectSides(d_2.x(panel).right)
        // This makes the view's height the gap above the safe area.
        m.bottom.connectSides(d_2.x(panel.safeAreaLayoutGuide).top)
        m.width.setMargin(0f)
        m.height.setMargin(0f)
    }
}
