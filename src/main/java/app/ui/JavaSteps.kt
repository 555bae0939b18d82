/*
 * Helpers that let Java code use Kotlin coroutine and string extensions as plain functions. launch
 * takes a suspend block compiled as a Function2 and runs it inside an ordinary launch.
 */
package app.ui

import app.ui3.toSafeString as localizedOr
import kotlinx.coroutines.launch as launchBlock

/** launch for a suspend block compiled as a class (kotlin's SuspendLambda, a Function2(scope, continuation)). */
@Suppress("UNCHECKED_CAST")
fun kotlinx.coroutines.CoroutineScope.launch(step: Function2<*, *, *>): kotlinx.coroutines.Job = launchBlock {
    val s = step as Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?>
    // The block is given this coroutine's own continuation. If the step suspends, it returns
    // COROUTINE_SUSPENDED and launch waits for it to resume; otherwise its result returns at once.
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { cont -> s.invoke(this, cont) }
}

/** The localized text with its fallback, called as a plain function (app.ui3's is a String extension). */
fun toSafeString(text: String, defaultText: String): String = text.localizedOr(defaultText)

/** CoroutineLauncher.launchWithStart for a suspend block compiled as a class. */
fun launchStep(scope: kotlinx.coroutines.CoroutineScope, step: Function2<*, *, *>): kotlinx.coroutines.Job = scope.launch(step)
