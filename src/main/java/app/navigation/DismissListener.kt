/*
 * A one-method callback; both payload arguments are nullable, so implementers must handle absent
 * values.
 */
package app.navigation

import java.io.Serializable

/** A screen that hears when a screen it presented is dismissed: its class name, result and extra. */
interface DismissListener {
    fun onFragmentDismissed(fragmentClassName: String, serializable: Serializable?, serializable1: Serializable?)
}
