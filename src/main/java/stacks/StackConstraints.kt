/*
 * Constraint block that fills the space under the header. The top connects to the bottom reached
 * through d_2.x(header), and left, right and bottom connect to the matching sides reached through
 * d_2.x(panel). Zero width and height margins give the view no fixed size.
 */
package stacks

import android.view.View
import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/** Layout blocks that stack a view under a header inside a panel. 11: the playlist under its header, down to the panel's bottom. */
class StackConstraints(private val case: Int, private val header: View, private val panel: View) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.top.connectSides(d_2.x(header).bottom)
        m.left.connectSides(d_2.x(panel).left)
        m.right.connectSides(d_2.x(panel).right)
        m.bottom.connectSides(d_2.x(panel).bottom)
        m.width.setMargin(0f)
        m.height.setMargin(0f)
    }
}
