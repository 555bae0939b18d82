/*
 * Three helpers for TransitionFragment's zoom presentations. A shared-element callback rewrites
 * the name-to-view map at mapping time. Two listeners undo temporary changes when a transition
 * ends: SharedElementEnterListener hides and reshows a view through its alpha, and
 * FragmentTransitionListener swaps the fragment's saved exit transition back in. Both treat cancel
 * like end, so neither change outlives an interrupted transition.
 */
package app.ui

import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.transition.Transition

/**
 * Shared-element callback of a zoom presentation: maps the shared name to the view that the screen
 * shows now (the launcher's current cell on exit, kind 0; the presented screen's current view on
 * enter, kind 1), since either may have changed since the presentation started.
 */
class TransitionCallback(@JvmField val fragment: TransitionFragment, @JvmField val kind: Int) : SharedElementCallback() {
    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
        // With no current view or no shared name, the system's own mapping stays. Only the first
        // name is remapped; any others are left untouched.
        val view = fragment.getSharedElementView() ?: return
        val name = names.firstOrNull() ?: return
        sharedElements[name] = view
    }
}

/**
 * Listens to the shared-element enter transition: the launcher's original view is hidden while its
 * copy flies in and shown again when the transition ends or is cancelled.
 */
class SharedElementEnterListener(
    @JvmField val sharedView: View,
    @JvmField val fragment: TransitionFragment,
    @JvmField val kind: Int,
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        // Alpha 0 hides the view while it keeps its space in the layout.
        sharedView.alpha = 0f
    }

    override fun onTransitionEnd(transition: Transition) {
        sharedView.alpha = 1f
    }

    override fun onTransitionCancel(transition: Transition) {
        sharedView.alpha = 1f
    }

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}

/**
 * Listens to the launcher's temporary exit transition of a zoom presentation and gives the launcher
 * its own exit transition (savedExitTransition) back when it is over.
 */
class FragmentTransitionListener(@JvmField val fragment: TransitionFragment) : Transition.TransitionListener {
    private fun restore() {
        // Puts back the transition saved before the zoom and empties the slot for the next
        // presentation.
        fragment.exitTransition = fragment.savedExitTransition
        fragment.savedExitTransition = null
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) = restore()

    override fun onTransitionCancel(transition: Transition) = restore()

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
