/*
 * Constraint block that pins top, left and right to the container, and pins the bottom to the
 * owner raised by 45.
 */
package textlayout

import android.view.View
import app.ui.ConstraintMaker

/**
 * Constraint block of the text tool (kind 9): its options fill the tool view above the 45-high
 * action bar.
 */
class TextToolConstraints(val kind: Int, val container: View, val owner: View) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        maker.top.connectSideTo(container)
        maker.left.connectSideTo(container)
        maker.right.connectSideTo(container)
        // The 45 is passed as it is, with no dp conversion here.
        maker.bottom.connectSideTo(owner).offset(-45)
    }
}
