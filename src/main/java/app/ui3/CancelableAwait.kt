package app.ui3

import app.cloud.callbacks.UploadError
import app.ui.CallbackWrapper
import app.ui.ObjectHolder
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import okhttp3.Call
import kotlin.coroutines.suspendCoroutine

class CancelableAwait(
    private val call: Call,
    private val holder: ObjectHolder,
) {
    var canceled = false

    /** Cancels the request: a running call is aborted, one not yet sent never starts. */
    fun cancel() {
        canceled = true
        call.cancel()
    }

    /** awaitResult with the progress handler as the drive clients pass it (it gets a TimeRange). */
    @Suppress("UNCHECKED_CAST")
    suspend fun await(progress: Function1<*, *>): OutcomeHolder = awaitResult(progress as (Double) -> Unit)
    suspend fun awaitResult(
        callback: (Double) -> Unit,
    ): OutcomeHolder {
        // The progress callback is stored in the holder before the cancel check, so it is replaced
        // even when the call is never enqueued.
        holder.primary = CallbackWrapper(callback, 2)
        // If canceled is already set, this returns the user-canceled error with an empty body and
        // never enqueues the call.
        if (canceled) return OutcomeHolder(null, CloudDriveError(UploadError.userCanceled), ByteArray(0))
        return suspendCoroutine { cont ->
            val attached = NetCallback(ContinuationResumer(cont), 1)
            call.enqueue(attached)
        }
    }
}
