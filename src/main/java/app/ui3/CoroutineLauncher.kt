/*
 * Lets Java start coroutines in a given scope and read a finished block's kotlin.Result.
 */
package app.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn

/** Starts a coroutine block in a scope (a BlockingDispatcher queue, the main scope, ...). */
object CoroutineLauncher {
    /**
     * Uses the scope's own context and the default start mode, so it behaves the same as
     * launchWithStart.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

    /** As launch, started at once (the DEFAULT start mode). */
    @JvmStatic
    fun launchWithStart(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchIn(start = CoroutineStart.DEFAULT, block = block)

    /** The value a finished block left as a kotlin.Result (its failure is thrown). */
    @JvmStatic
    fun unboxResult(result: Any?): Any? = (result as kotlin.Result<*>).getOrThrow()
}
