/*
 * A no-argument function that resumes the wrapped continuation with Unit; a second call would make
 * resume throw, so it must be invoked only once.
 */
package util

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a suspended load when the callback it is handed to is called (the folder fetch is done). */
class ContinuationCallback(val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() = continuation.resume(Unit)
}
