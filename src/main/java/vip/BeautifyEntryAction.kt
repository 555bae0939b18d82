/*
 * A constraint block that pins the view to the container's left, right and bottom edges with a
 * height of 45; kind is stored but does not change the layout.
 */
package vip

import android.view.View
import app.ui.ConstraintMaker

/**
 * Constraint block of a tool's action bar (kind 10, the text tool): 45 high across the bottom of
 * the tool view.
 */
class BeautifyEntryAction(val kind: Int, val container: View) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        maker.left.connectSideTo(container)
        maker.right.connectSideTo(container)
        maker.bottom.connectSideTo(container)
        maker.height.setMargin(45f)
    }
}
