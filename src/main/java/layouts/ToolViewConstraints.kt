/*
 * Turns a kind number into one constraint block for the tool panels: the kind chosen at
 * construction picks the branch that invoke applies to the maker it is given. container is the
 * view whose edges most branches tie to, and owner is the view used as the bottom, centre or
 * height reference. Kinds other than 9, 16, 18 and 26 all take the strength-slider branch.
 */
package layouts

import android.view.View
import app.ui.ConstraintMaker
import app.ui3.FloatOffset

/**
 * Constraint blocks of the editor's tool panels (the int picks the view):
 * 9: an action bar's title, centred in the bar at its full height (between its two buttons);
 * 16: the beautify tools bar, 95 high, across the bottom of the beautify view;
 * 27: the blur strength slider, 45 high, above the blur view's 45-high action bar, inset by 70
 * on the left (room for the "Strength" label) and 15 on the right;
 * 26: the mosaic tools bar, 90 high, centred at the top of the 180-high mosaic view (over the
 * 45-high stroke width bar and action bar); its width follows later (LayoutListener: the parent's
 * width, or the tools' total width when that fits);
 * 18: the blur view's "Strength" label, 15 in from the left and centred (by its measured text height)
 * on the strength slider's row (case 27); it takes its text's own size (the measured bounds are the
 * glyphs' ink, less than the label's text needs: it showed "Strengt…", 2 px short in height).
 */
class ToolViewConstraints(val kind: Int, val container: View, val owner: View) : (ConstraintMaker) -> Unit {
    /**
     * Set only by the four-argument constructor; case 18 unwraps it with !!, so a label block
     * built with the three-argument constructor throws on invoke.
     */
    var size: FloatOffset? = null

    /** The label blocks (18) also carry the label's measured size. */
    constructor(container: View, owner: View, size: FloatOffset, kind: Int) : this(kind, container, owner) {
        this.size = size
    }

    override fun invoke(maker: ConstraintMaker) {
        when (kind) {
            9 -> {
                maker.centerX.equalTo(owner)
                maker.centerY.equalTo(owner)
                maker.height.equalTo(owner)
            }
            16 -> {
                maker.left.connectSideTo(container)
                maker.right.connectSideTo(container)
                maker.bottom.connectSideTo(owner)
                // The height is a fixed 95 rather than tied to a view, so the bar's top follows
                // from its bottom edge.
                maker.height.setMargin(95f)
            }
            18 -> {
                val size = size!!
                maker.left.connectSideTo(container).offset(15)
                // The slider row spans 45 to 90 above the owner's bottom; lifting the label's
                // bottom by 45 plus half the leftover height centres it in that row: a 15-high
                // label gives -45 - (45 - 15) / 2 = -60.
                maker.bottom.connectSideTo(owner).offset(-45 - (45 - size.height) / 2)
            }
            26 -> {
                maker.top.connectSideTo(container)
                maker.centerX.connectSideTo(owner)
                maker.height.setMargin(90f)
            }
            else -> {
                maker.left.connectSideTo(container).offset(70)
                maker.right.connectSideTo(container).offset(-15)
                maker.bottom.connectSideTo(owner).offset(-45)
                maker.height.setMargin(45f)
            }
        }
    }
}
