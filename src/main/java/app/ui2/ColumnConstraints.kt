/*
 * Places one picker column's list inside the picker by its index.
 */
package app.ui2

import android.content.res.Resources
import app.ui.ConstraintMaker

/**
 * A picker column's list: full height, [cellWidth] pixels wide, starting [index] column widths
 * from the picker's left edge (offsets are in dp, the width in pixels).
 */
class ColumnConstraints(private val cellWidth: Float, private val index: Int, private val picker: PickerView) :
    (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        val density = Resources.getSystem().displayMetrics.density
        maker.top.equalToSuperview()
        maker.bottom.equalToSuperview()
        // The pixel offset is turned into dp. Example: column 2 of 300 px cells at density 3
        // starts 200 dp from the left.
        maker.left.equalToSuperview().offset(index * cellWidth / density)
        maker.width.link(cellWidth)
    }
}
