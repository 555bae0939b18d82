package app.ui

import callbacks.Callback0
import tasks.DisposableUtil

/**
 * Suspends for delay, then starts the callback on the default scope. Work after the delay runs in
 * a new launch, not in the caller's coroutine.
 */
suspend fun DelayedLaunchCoroutine(delay: Long, action: Callback0)
{
    DisposableUtil.delay(delay)
    DisposableUtil.launch(DisposableUtil.defaultScope(), null, CoroutineCallWrapper(action, null, 0), 3)
}
