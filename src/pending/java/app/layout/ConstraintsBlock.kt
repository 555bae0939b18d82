package app.layout

import app.ui.ConstraintMaker

/**
 * A constraint block (the makeConstraints argument) that several views share, picked by kind.
 * Kind 22 (CircularProgressView's bar): the view fills its parent.
 */
class ConstraintsBlock(val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        when (kind) {
            22 -> maker.edges.equalToSuperview()
        }
    }
}
