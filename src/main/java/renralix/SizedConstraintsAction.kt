/*
 * Pins the view to its superview's left, right and bottom edges and fixes its height to the given
 * value; invoke does not read kind.
 */
package renralix

import app.ui.ConstraintMaker

/**
 * Constraint block of a label of fixed height (kind 7: the blur hint's text, [height] dp high
 * across the bottom of its banner).
 */
class SizedConstraintsAction(val height: Float, val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        maker.left.equalToSuperview()
        maker.right.equalToSuperview()
        maker.bottom.equalToSuperview()
        maker.height.equalToConstant(height)
    }
}
