/*
 * A static wrapper over CoroutineScope.launch that Java can call, using the default context and
 * start. It returns the Job so callers can cancel or join it.
 */
package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a block in the scope given (the sync work's shared scope), at once. */
object App3Scope {
    @JvmStatic fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
