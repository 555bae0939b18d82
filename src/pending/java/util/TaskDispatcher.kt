package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts work on one of the app's queues (Wi-Fi Sync's "clear caches"). */
object TaskDispatcher {
    @JvmStatic fun launch(queue: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = queue.launch(block = block)
}
