/*
 * alignTo hands back the made link so offsets can be chained on.
 */
package app.ui

/** An item of a constraint block that another anchor can be made equal to (a [ViewConstraint]). */
interface ConstraintItem {
    fun setMargin(value: Float)
    fun alignTo(target: Any?): ConstraintAnchorOffset
}
