/*
 * Builds one constraint block, applied through invoke, that puts a view directly below above and
 * stretches it between the parent's left and right sides.
 */
package fills

import android.view.View
import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/** Layout blocks that fill the parent's width under another view. 2: the playlist's header bar, 52 dp high. */
class FillConstraints(private val above: View, private val case: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(m: ConstraintMaker) {
        m.top.connectSides(d_2.x(above).bottom)
        m.left.connectSideToParent()
        m.right.connectSideToParent()
        m.width.setMargin(0f)
        m.height.setMargin(52f)
    }
}
