package alert2

import kotlinx.coroutines.delay

// Waits delayMillis milliseconds, then hands the callback to the owner.
class DelayedInvoke(val delayMillis: Int, val owner: AlertViewController, val callback: () -> Unit) {

    suspend fun invoke() {
        // Suspends without blocking; cancelling the coroutine here skips the dismiss.
        delay(delayMillis.toLong())
        owner.dismiss(true, null, AlertContent(0, callback))
    }

}
