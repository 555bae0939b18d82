package cn.evnemex.pv

import app.ui.TransitionFragment
import app.ui2.ToolbarFragment

/** Pushes the screen onto this one's navigation stack; onReturn runs once it is dismissed. */
fun TransitionFragment.pushViewController(fragment: ToolbarFragment, onReturn: () -> Unit) {
    fragment.pendingPresentation = { onReturn() }
    pushFragment(fragment, true)
}

/** Takes the screen off its navigation stack. */
fun popViewController(fragment: TransitionFragment) = TransitionFragment.popFragment(fragment)
