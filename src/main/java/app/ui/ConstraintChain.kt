/*
 * Each anchor property returns a new chain with one more anchor, taken from the first anchor's
 * maker, and leaves this chain unchanged. The two equal calls then link every anchor, in order, to
 * the same target.
 */
package app.ui

/**
 * SnapKit-style chains (`make.leading.top.bottom.equalToSuperview()`): the anchors named one
 * after another, each linked alike.
 */
class ConstraintChain(private val anchors: List<ViewConstraint>) {
    private fun and(next: ViewConstraint) = ConstraintChain(anchors + next)
    /**
     * An empty anchor list or a null flags throws here.
     */
    private val maker: ConstraintMaker get() = anchors.first().flags!!

    val top get() = and(maker.top)
    val bottom get() = and(maker.bottom)
    val left get() = and(maker.left)
    val right get() = and(maker.right)
    val leading get() = and(maker.leading)
    val trailing get() = and(maker.trailing)
    val centerX get() = and(maker.centerX)
    val centerY get() = and(maker.centerY)

    fun equalToSuperview() = anchors.forEach { it.equalToSuperview() }

    fun equalTo(target: Any?) = anchors.forEach { it.equalTo(target) }
}
