/*
 * Suspends the caller for delayMillis, then launches block in scope; invoke returns without
 * waiting for block.
 */
package app.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedLaunch(
    private val delayMillis: Long,
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        scope.launch(block = block)
    }
}
