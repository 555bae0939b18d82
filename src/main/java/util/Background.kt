/*
 * Provides the shared HTTP client and two ways to start work on the IO dispatcher. runInBackground
 * makes a fresh scope on each call, so its jobs have no common parent.
 */
package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch as launchIn
import okhttp3.OkHttpClient

/** The app's shared okhttp client for the PV Cloud calls (no call timeouts: app.ui3.TimeoutDefaults). */
object HttpClient {
    @JvmField val client: OkHttpClient = app.ui3.TimeoutDefaults.defaults
}

/** Work started off the main thread (on the IO threads); a failure of one block does not cancel others. */
class BackgroundTask : CoroutineScope {
    /**
     * SupervisorJob keeps one failed block from cancelling its siblings.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * launchIn is the kotlinx launch renamed, so this calls the library's launch on this scope and
     * not itself.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchIn(block = block)
}

/** Starts a step (the cloud sync's start-up work) on the I/O threads without waiting for it. */
fun runInBackground(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launchIn(block = block)
