/*
 * A two-flag completion callback dispatched on kind; only kind 18 acts.
 */
package app.ui

import app.grid.PhotoGridFragment

/**
 * A layout transition's completion (completed, finished). Kind 18: the grid's pinch transition
 * ended, so the grid takes the next pinch again (LayoutSwitchHandler ignores pinches while one runs).
 */
class TransitionCompletion(private val kind: Int, private val target: Any) : (Boolean, Boolean) -> Unit {
    /**
     * Both flags are ignored: the grid's pinch state is reset whether or not the transition
     * completed, and clearing transitionLayout drops the finished layout.
     */
    override fun invoke(completed: Boolean, finished: Boolean) {
        when (kind) {
            18 -> {
                val grid = target as PhotoGridFragment
                grid.isPinching = false
                grid.isPinchFinished = false
                grid.transitionLayout = null
            }
        }
    }
}
