/*
 * Runs a stored callback with a stored result when a coroutine launcher invokes it as a block; a
 * null callback is skipped, and the block returns Unit whatever the callback returns.
 */
package jobs

/**
 * Hands a request's result to its callback on the scope it is launched on (ObjectHolder.dispatchResult:
 * kind 0 the main selection scope, 1 the sync scope); a coroutine block (scope, continuation) for the Java launchers.
 */
class ResultCallback(private val callback: Any?, private val result: Any?, continuation: Any?, private val kind: Int) :
    (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        (callback as ((Any?) -> Any?)?)?.invoke(result)
        return Unit
    }
}
