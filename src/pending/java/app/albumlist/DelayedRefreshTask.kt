package app.albumlist

import alert2.AlertViewController
import app.editor2.CoverStateCoroutine
import kotlinx.coroutines.BuildersKt

class DelayedRefreshTask(val host: AlertViewController, val mode: Int) {
    suspend operator fun invoke() {
        // Waits 1500 ms before either launch.
        BuildersKt.delay(1500L)
        // Both modes launch the same coroutine; only the action code passed to it differs.
        val cs = if (mode == 0) 3 else 4
        val scope = kotlinx.coroutines.CoroutineScopeKt.MainScope()
        BuildersKt.launch(scope, null, CoverStateCoroutine(host, null, cs), 3)
    }
}
