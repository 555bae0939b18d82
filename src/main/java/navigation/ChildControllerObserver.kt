/*
 * A single-method listener: result and extra may be null, and fragmentClassName tells which child
 * closed.
 */
package navigation

import java.io.Serializable

/**
 * A screen that hears when a screen it opened is dismissed with a result: the child's class name,
 * its result and an extra value. TransitionFragment's own hook of the same name calls it.
 */
interface ChildControllerObserver {
    fun onChildControllerDismissed(fragmentClassName: String, result: Serializable?, extra: Serializable?)
}
