/*
 * Works as a constraint block for a disclosure row, and the kind fixed at construction picks which
 * of two layouts invoke writes into the maker.
 */
package app.ui.cells

import app.ui.ConstraintMaker

/**
 * The disclosure row's constraints: kind 0 puts the arrow at the trailing edge, centred
 * vertically; kind 1 puts the dimmed secondary label just before the arrow.
 */
class ContentHost(private val holder: DisclosureViewHolder, private val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        when (kind) {
            0 -> {
                maker.right.equalToSuperview().offset(-16)
                maker.centerY.equalToSuperview()
            }
            else -> {
                // Every kind other than 0 lands here: the label's right edge is tied to the arrow
                // image's left anchor with 4 units of gap, so the label moves wherever the arrow
                // sits.
                maker.right.link(holder.arrowImage.let { app.ui.ViewConstraint(it, app.ui.LayoutAnchor.left, null, maker.constraintSet, 0) }).offset(-4)
                maker.centerY.equalToSuperview()
            }
        }
    }
}
