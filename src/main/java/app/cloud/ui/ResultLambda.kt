/*
 * Two callables that carry a streamed response's outcome to onComplete on the main thread: one
 * with a null error, the other with the caught error.
 */
package app.cloud.ui

/** Posted to the main thread once a streamed response ended: [onComplete] gets (response, null). */
class ResultLambda(private val onComplete: Function2<Any?, Any?, Unit>, private val response: Any?, continuation: Any?, kind: Int) : () -> Unit {
    override fun invoke() = onComplete(response, null)
}

/** Posted to the main thread when reading a response failed: [onComplete] gets (response, error). */
class ErrorResultLambda(private val onComplete: Function2<Any?, Any?, Unit>, private val response: Any?, private val error: Throwable?, continuation: Any?, kind: Int) : () -> Unit {
    override fun invoke() = onComplete(response, error)
}
