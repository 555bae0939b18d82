package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a drive client's network or file step on the I/O threads; the caller gets its result. */
suspend fun <T> runInBackground(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

/**
 * Runs a step that reports through a one-shot sink (a drive request handler that takes the
 * continuation's EventSink, e.g. Box's upload-session and commit handlers) on the I/O threads and
 * returns what it emits (or throws what it fails with).
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runInBackground(step: Function1<*, *>): T = withContext(Dispatchers.IO) {
    kotlin.coroutines.suspendCoroutine<T> { continuation -> (step as (Any?) -> Any?).invoke(app.ui3.EventSink(continuation)) }
}
