/*
 * A suspend block that waits, then dismisses the alert with animation and passes the completion
 * on.
 */
package alert2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The delayed close of an alert (AlertViewController.dismiss(delay, completion)): waits [delayMs] on the
 * scope it is launched in, then closes the alert animated; [completion] runs once the alert is gone.
 */
class DismissTask(
    private val delayMs: Int,
    private val alert: AlertViewController,
    private val completion: Function0<*>?,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the scope during the wait ends the task without closing the alert or running
        // the completion. A zero or negative wait returns at once.
        delay(delayMs.toLong())
        alert.dismiss(true, null, completion)
    }
}
