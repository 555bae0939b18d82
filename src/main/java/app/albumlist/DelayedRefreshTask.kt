package app.albumlist

import alert2.AlertViewController
import app.editor2.CoverStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class DelayedRefreshTask(val host: AlertViewController, completion: Continuation<*>?, val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 1500 ms before either launch.
        delay(1500L)
        // Both modes launch the same coroutine; only the action code passed to it differs.
        val cs = if (mode == 0) 3 else 4
        @Suppress("UNCHECKED_CAST")
        kotlinx.coroutines.MainScope().launch(block = CoverStateCoroutine(host, null, cs) as suspend CoroutineScope.() -> Unit)
    }
}
