/*
 * One long-lived IO scope whose SupervisorJob keeps a failed child from cancelling the others.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Process-wide coroutine scopes. */
object AppScopes {
    @JvmField
    val background: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
