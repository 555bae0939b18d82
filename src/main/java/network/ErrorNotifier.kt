/*
 * A suspend function object run with a CoroutineScope; each invoke calls callback exactly once
 * with an error text.
 */
package network

import app.ui3.Localizer
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a request's failure to its callback on the main scope (the callback takes an error text,
 * null meaning success): the error's message, or the generic "Invalid response" without an error.
 */
class ErrorNotifier(private val error: Throwable?, private val continuation: Any?, private val callback: Function1<Any?, Any?>,
    private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An error whose localizedMessage is null also falls back to "Invalid response".
        callback(error?.localizedMessage ?: Localizer.localize("Invalid response"))
    }
}
