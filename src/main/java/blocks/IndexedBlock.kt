/*
 * Runs the block its kind selects when it is invoked with a layout argument.
 */
package blocks

import app.ui.ConstraintMaker

/**
 * The search screen's small blocks, picked by [kind] (PhotoSearchFragment): 19 centres the
 * "No results to show" label in the empty view (the hint and image are placed against it);
 * 20 is the delete alert's Cancel action, which only closes the alert.
 */
class IndexedBlock(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Only kind 19 does anything. Every other kind, 20 included, returns without touching arg.
        if (kind == 19) {
            // For kind 19, arg must be a ConstraintMaker or this cast throws ClassCastException.
            val make = arg as ConstraintMaker
            make.centerX.equalToSuperview()
            make.centerY.equalToSuperview()
        }
    }
}
