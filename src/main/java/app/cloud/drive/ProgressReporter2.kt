/*
 * Adds one chunk's byte count to a shared total and passes the new total to the progress listener.
 */
package app.cloud.drive

import app.ui3.EventPump
import app.ui3.ViewStyleHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProgressReporter2(
    private val progressLock: EventPump,
    private val completed: ViewStyleHolder,
    private val downloadedBytes: Long,
    private val listener: (Long, Long) -> Unit,
    private val startOffset: Long,
    private val fileSize: Long,
) {
    suspend fun step() {
        // The read-add-write of completed.view sits between receive and send on progressLock,
        // which the reporters share.
        progressLock.receive()
        val newProgress = (completed.view as Number).toLong() + downloadedBytes
        completed.view = newProgress
        progressLock.send()
        if (newProgress >= 0L) {
            // Reports startOffset - fileSize + newProgress against startOffset; for example,
            // startOffset 1000, fileSize 600 and a total of 250 give (650, 1000), and a negative
            // total is not reported.
            listener(startOffset - fileSize + newProgress, startOffset)
        }
    }

    /** Starts step() in the scope at once (DEFAULT start), as the chunk progress handlers do. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { step() }
}
