/*
 * A constraint block chosen by kind: 28 pins all edges to the superview, and every other kind
 * centers the view in it.
 */
package app.constraints

import app.ui.ConstraintMaker

/**
 * Constraint blocks of the cloud accounts screen's waiting overlay, by kind: 28 the overlay fills
 * its parent, 29 its card sits in the middle (sized by its content).
 */
class ConstraintAction(private val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(make: ConstraintMaker) {
        when (kind) {
            28 -> make.edges.equalToSuperview()
            else -> make.center.equalToSuperview()
        }
    }
}
