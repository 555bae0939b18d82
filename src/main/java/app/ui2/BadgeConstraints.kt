/*
 * Builds the badge's constraints from the row's first and last flags only; left and right always
 * sit 10 in from the row's sides.
 */
package app.ui2

import app.ui.ConstraintMaker

/**
 * A grouped row's badge view (the background colour without rounded corners), inside the row's
 * 10 dp side insets: it squares off the corners that are not a section's outer corners. The first
 * row keeps its top corners round (badge starts 15 dp, the corner radius, below the top), the last
 * row its bottom corners; a middle row is covered fully.
 */
class BadgeConstraints(private val isFirst: Boolean, private val isLast: Boolean, private val cell: ItemViewHolder) :
    (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        maker.left.equalToSuperview().offset(10)
        maker.right.equalToSuperview().offset(-10)
        // A one-row section is both first and last, so it is inset 15 at the top and the bottom
        // and keeps all four corners round.
        maker.top.equalToSuperview().offset(if (isFirst) 15 else 0)
        maker.bottom.equalToSuperview().offset(if (isLast) -15 else 0)
    }
}
