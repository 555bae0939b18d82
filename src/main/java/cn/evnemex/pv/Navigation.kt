package cn.evnemex.pv

import app.ui.TransitionFragment
import app.ui2.ToolbarFragment

/**
 * Shows the screen over this one; onReturn runs with its result once it is dismissed. Presented, not pushed onto
 * the navigation stack: the screens shown this way (the viewer's album picker) close themselves with dismiss.
 */
fun TransitionFragment.pushViewController(fragment: ToolbarFragment, onReturn: (Any?) -> Unit) =
    TransitionFragment.presentWithListener(this, fragment, onReturn)

/** Takes the screen off its navigation stack. */
fun popViewController(fragment: TransitionFragment) = TransitionFragment.popFragment(fragment)
