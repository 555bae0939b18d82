/*
 * Bridges callback-style steps into coroutines: the step runs on an I/O thread while the caller
 * stays suspended until the step reports through its sink.
 */
package app.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a drive client's step on the I/O threads and returns its result: the step is a request
 * handler that reports through a one-shot sink (it gets the continuation's EventSink, e.g. Box's
 * upload-session and commit handlers); what it emits is returned, what it fails with is thrown.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runInBackground(step: Function1<*, *>): T = withContext(Dispatchers.IO) {
    // The step must report through the sink; if it never does, the caller stays suspended.
    kotlin.coroutines.suspendCoroutine<T> { continuation -> (step as (Any?) -> Any?).invoke(app.ui3.EventSink(continuation)) }
}
