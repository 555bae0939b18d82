package app.ui

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.BuildersKt

/**
 * Suspends for delay, then starts the callback on the default scope. Work after the delay runs in
 * a new launch, not in the caller's coroutine.
 */
suspend fun DelayedLaunchCoroutine(delay: Long, action: Function0)
{
    BuildersKt.delay(delay)
    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), null, CoroutineCallWrapper(action, null, 0), 3)
}
