/*
 * Wraps one OkHttp call so a coroutine can suspend until it finishes and another caller can cancel
 * it. awaitResult stores the progress callback on the shared holder before it checks the flag. A
 * cancel that comes before awaitResult skips the request entirely.
 */
package app.ui3

import app.cloud.callbacks.UploadError
import app.ui.CallbackWrapper
import app.ui.ObjectHolder
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import okhttp3.Call
import kotlin.coroutines.suspendCoroutine

class CancelableTask(
    private val call: Call,
    private val holder: ObjectHolder,
) {

    private var canceled = false

    fun cancel() {
        canceled = true
        call.cancel()
    }

    suspend fun awaitResult(
        callback: (Double) -> Unit,
    ): OutcomeHolder {
        holder.primary = CallbackWrapper(callback, 3)
        // A cancel before this point returns a user-canceled outcome with an empty body, and the
        // call is never enqueued.
        if (canceled) return OutcomeHolder(null, CloudDriveError(UploadError.userCanceled), ByteArray(0))
        return suspendCoroutine { cont ->
            call.enqueue(NetCallback(ContinuationResumer(cont), 2))
        }
    }
}
