/*
 * Dispatches on kind; only kind 12 acts, and it ignores the granted flag.
 */
package app.ui

import androidx.fragment.app.Fragment

/**
 * The answer to a permission request (uikit.PermissionHelper.request): gets whether access was
 * granted. Kind 12 (the album list's first appearance): once the request is answered, the screen's
 * startup check (the task) runs, granted or not, as long as the screen is still shown.
 */
class PermissionCallback(private val kind: Int, private val owner: Any?, private val task: Any?) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        when (kind) {
            12 -> {
                // Stops only when owner is a Fragment that is no longer added; a null or
                // non-Fragment owner lets the task run. A task that is neither a Function0 nor a
                // Runnable runs nothing.
                if ((owner as? Fragment)?.isAdded == false) return
                when (task) {
                    is Function0<*> -> task.invoke()
                    is Runnable -> task.run()
                }
            }
        }
    }
}
