/*
 * A layout block whose placement depends on kind: a trailing, vertically centred icon, or a
 * full-size fill.
 */
package anchors

import app.ui.ConstraintMaker

/**
 * The disclosure cell's (app.ui2.DisclosureCell, a 52 dp row) layout blocks. 25: the disclosure
 * icon at the row's trailing edge, 16 dp in, centred vertically, at its own size. 24: the content
 * view shown while the row is expanded; it goes in at index 0, under the title, icon and
 * separator, and fills the row.
 */
class AnchorSpec(@JvmField val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(make: ConstraintMaker) {
        // Only kind 25 gets the trailing-edge placement; every other kind, not just 24, fills the
        // superview.
        if (kind == 25) {
            make.right.equalToSuperview().inset(16)
            make.centerY.equalToSuperview()
        } else {
            make.edgesEqualToSuperview()
        }
    }
}
