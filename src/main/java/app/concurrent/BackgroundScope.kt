/*
 * A process-wide scope that nothing here cancels: SupervisorJob keeps sibling failures apart, and
 * Dispatchers.IO runs every launched block on I/O threads.
 */
package app.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The app-wide scope for background work (I/O threads); one failed job does not cancel the others. */
object BackgroundScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
