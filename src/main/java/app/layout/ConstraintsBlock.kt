/*
 * A constraint block chosen by a kind number at construction and applied to whichever maker it
 * receives.
 */
package app.layout

import app.ui.ConstraintMaker

/**
 * A constraint block (the makeConstraints argument) that several views share, picked by kind.
 * Kind 22 (CircularProgressView's bar, the album list's "+" menu): the view fills its parent.
 * The album list's: 23 the pull-to-refresh layout and 24 the empty-state container fill the list
 * view; 25 the empty state's picture is centred in its container.
 */
class ConstraintsBlock(val kind: Int) : (ConstraintMaker) -> Unit {
    override fun invoke(maker: ConstraintMaker) {
        // Any other kind leaves the maker untouched, so the view gets no constraints from this
        // block.
        when (kind) {
            22, 23, 24 -> maker.edges.equalToSuperview()
            25 -> maker.center.equalToSuperview()
        }
    }
}
