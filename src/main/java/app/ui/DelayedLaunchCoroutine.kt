/*
 * Waits the given milliseconds, then launches the action, wrapped in CoroutineCallWrapper, on a
 * fresh MainScope without awaiting it.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun DelayedLaunchCoroutine(delay: Long, action: () -> Any?)
{
    kotlinx.coroutines.delay(delay)
    @Suppress("UNCHECKED_CAST")
    kotlinx.coroutines.MainScope().launch(block = CoroutineCallWrapper(action, null, 0) as suspend CoroutineScope.() -> Unit)
}
