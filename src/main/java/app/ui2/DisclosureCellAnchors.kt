/*
 * Picks one of two layout blocks for the disclosure cell by kind.
 */
package app.ui2

import app.ui.ConstraintMaker
import com.bumptech.glide.d_2

/**
 * The disclosure cell's other layout blocks. 0: the title, 16 dp from the leading edge, centred
 * vertically, ending 8 dp before the disclosure icon. 1: the separator (the tinted detail
 * container), a hairline along the bottom from the title's inset to the trailing edge; the list
 * hides it when its separator style is NORMAL.
 */
class DisclosureCellAnchors(@JvmField val cell: DisclosureCell, @JvmField val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(make: ConstraintMaker) {
        // Only 0 selects the title; every other kind gets the separator layout.
        if (kind == 0) {
            make.left.equalToSuperview().inset(16)
            make.centerY.equalToSuperview()
            // Tying the title's right edge to the icon's left keeps a long title from running
            // under the icon.
            make.right.equalTo(d_2.x(cell.disclosureIcon).left).offset(-8)
        } else {
            make.left.equalToSuperview().inset(16)
            make.right.equalToSuperview()
            make.bottom.equalToSuperview()
            make.height(0.5f)
        }
    }
}
