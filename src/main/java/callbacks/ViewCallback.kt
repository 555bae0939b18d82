/*
 * Applies the constraint for its kind; any kind other than 3 leaves the maker untouched.
 */
package callbacks

import app.ui.ConstraintMaker

/** Constraint blocks by kind. 3: the mosaic tool list fills its tools view. */
class ViewCallback(private val kind: Int, private val owner: Any?) : (ConstraintMaker) -> Unit {
    override fun invoke(make: ConstraintMaker) {
        when (kind) {
            // Pins all four edges to the superview.
            3 -> make.edges.equalToSuperview()
        }
    }
}
