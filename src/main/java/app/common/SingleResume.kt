/*
 * Guards a continuation against repeated resumes: an atomic flag lets exactly one resumeWith
 * through, even when callers race on different threads.
 */
package app.common

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Resumes the continuation with the first result only; later results are dropped. */
class SingleResume<T>(private val continuation: Continuation<T>) : Continuation<T> {
    private val resumed = java.util.concurrent.atomic.AtomicBoolean(false)
    override val context: CoroutineContext get() = continuation.context
    override fun resumeWith(result: kotlin.Result<T>) {
        if (resumed.compareAndSet(false, true)) continuation.resumeWith(result)
    }
}
