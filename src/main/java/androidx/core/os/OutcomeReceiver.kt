/*
 * Bridges the platform's OutcomeReceiver callback to a Kotlin continuation, so a suspending caller
 * can await a result or an error.
 */
@file:JvmName("OutcomeReceiverKt")

package androidx.core.os

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// androidx.core's (1.9+) continuation adapter; the build keeps core 1.5.0 (aapt), which lacks it.

/** An OutcomeReceiver that resumes this continuation once, with the result or the error. */
fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> = ContinuationOutcomeReceiver(this)

/**
 * The class is its own AtomicBoolean flag. compareAndSet lets only the first callback resume,
 * because resuming a continuation twice throws IllegalStateException; later calls are dropped.
 */
private class ContinuationOutcomeReceiver<R, E : Throwable>(private val continuation: Continuation<R>) :
    OutcomeReceiver<R, E>, AtomicBoolean(false) {
    override fun onResult(result: R) {
        if (compareAndSet(false, true)) continuation.resume(result)
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) continuation.resumeWithException(error)
    }
}
