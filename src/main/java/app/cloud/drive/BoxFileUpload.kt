/*
 * Uploads one chunk's part file with a PUT to the upload session URL. It lists the request in
 * pendingParts and reports byte progress through ProgressReporter. After the request it deletes
 * the part file and adds any bytes the reporter did not count to the shared uploadedCounter, then
 * checks the result. In every outcome it lowers runningCount, possibly lock.currentNum, and
 * signals the waiting chunk loop. Only after that does a caught error set the shared cancel flag,
 * cancel all tasks and get rethrown.
 */
package app.cloud.drive

import app.cloud.callbacks.UploadError
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import app.ui3.CommonUtil
import app.ui3.addToList
import app.ui3.describeThrowable
import app.ui3.EventPump
import app.ui3.HttpClient
import app.ui3.HttpMethod
import app.ui3.CancelableTask
import app.ui3.ViewStyleHolder
import app.progress.ProgressCallback
import signal.CancelSignal
import java.io.File
import java.net.HttpURLConnection
import java.util.HashMap

class BoxFileUpload(
    private val cancelFlag: ViewStyleHolder,
    private val uploader: HttpClient,
    private val file: File,
    private val url: String,
    private val options: HashMap<String, String>,
    private val displayName: String,
    private val pendingParts: ViewStyleHolder,
    private val totalSize: Int,
    private val delayer: EventPump,
    private val uploadedCounter: ViewStyleHolder,
    private val onProgress: (Long, Long) -> Unit,
    private val fileLength: Long,
    private val startOffset: Long,
    private val cancelToken: CancelSignal?,
    private val lock: ProgressCallback,
    private val runningCount: ViewStyleHolder,
    private val notifier: CancelAllTask,
) {
    /**
     * If the shared cancel flag is already set, the request is skipped, but the slot is still
     * released below.
     */
    suspend fun runUpload() {
        // Counts the bytes of this part that ProgressReporter has reported, so only the remainder
        // is added afterwards.
        val uploadedBytes = ViewStyleHolder(0L)
        var caughtError: Throwable? = null

        try {
            if (!(cancelFlag.value as Boolean)) {
                // The options carry the bearer token, Content-Range and Digest headers built by
                // the chunk loop.
                val request = uploader.putFile(file, url, HttpMethod.put, options)
                CommonUtil.log("BoxCloudService", "box upload fileName started: $displayName")
                @Suppress("UNCHECKED_CAST")
                addToList(pendingParts.value as MutableList<CancelableTask>, request)
                val result = request.send(
                    ProgressReporter(
                        totalSize,
                        uploadedBytes,
                        cancelToken,
                        request,
                        delayer,
                        uploadedCounter,
                        onProgress,
                        fileLength,
                        startOffset,
                        1,
                    ),
                )

                CommonUtil.log("BoxCloudService", "box upload removeItemTry ${file.path}")
                // A failed removal of the temporary part file is ignored
                try {
                    removeLocal(file)
                } catch (e: Throwable) {
                }
                // Example: for a 1000-byte part where the reporter counted 700, remaining is 300.
                // This keeps the shared total exact even if progress callbacks stopped early.
                val remaining: Long = totalSize - (uploadedBytes.value as Number).toLong()

                // acquire and release serialize updates to uploadedCounter across concurrent
                // parts.
                delayer.acquire()
                val uploadedTotal: Long = (uploadedCounter.value as Number).toLong() + remaining
                uploadedCounter.value = uploadedTotal
                delayer.release()

                // Example: with fileLength 10000, startOffset 4000 and uploadedTotal 2000, this
                // reports 8000 of 10000.
                if (uploadedTotal >= 0L) {
                    onProgress.invoke(
                        fileLength - startOffset + uploadedTotal,
                        fileLength,
                    )
                }

                val payload = result.error
                val status = result.response
                // A transport error becomes userCanceled if the cancel token fired, and
                // networkError otherwise.
                if (payload != null) {
                    CommonUtil.log("BoxCloudService", "box upload $payload")
                    if (cancelToken != null && cancelToken.isCancelled) {
                        throw CloudDriveError(UploadError.userCanceled)
                    }
                    throw CloudDriveError(UploadError.networkError)
                }
                // Any status other than 200 fails the part. The body is decoded as UTF-8 only for
                // logging.
                if (status == null || status.statusCode != HttpURLConnection.HTTP_OK) {
                    CommonUtil.log("BoxCloudService", "box uploadpart: unknown status ${status?.statusCode}")
                    val responseBody = result.data as ByteArray?
                    responseBody?.let { body ->
                        val errorString = String(body, Charsets.UTF_8)
                        CommonUtil.log("BoxCloudService", "box uploadpart: unknown status errorString $errorString")
                    }
                    throw CloudDriveError("box uploadpart: unknown status ${status?.statusCode}")
                }
            }
        } catch (e: Throwable) {
            // Every failure is held until the slot is released, including the CloudDriveErrors
            // thrown above.
            CommonUtil.log("BoxCloudService", "box upload error: ${describeThrowable(e)}")
            caughtError = e
        }

        // This mirrors the increment in the chunk loop. currentNum drops only while other parts
        // still run, because the first running part never raised it.
        lock.lock()
        val newCount = (runningCount.value as Number).toInt() - 1
        runningCount.value = newCount
        CommonUtil.log("BoxCloudService", "box upload runningCount -= 1 $runningCount")
        if ((runningCount.value as Number).toInt() != 0) {
            lock.currentNum--
            CommonUtil.log("BoxCloudService", "box upload lock.currentNum -= 1 ${lock.currentNum}")
        }
        // Wakes the chunk loop that is waiting for a free slot or a stop.
        lock.signalAll()
        lock.unlock()

        if (caughtError != null) {
            // Setting the shared flag stops the chunk loop from launching more parts, and notifier
            // cancels the others before rethrowing.
            cancelFlag.value = true
            notifier.cancelAll()
            throw caughtError
        }
    }

    /**
     * Deletes a file, or a directory with its contents. It throws when deletion fails, and
     * runUpload ignores that error.
     */
    private fun removeLocal(item: File) {
        if (item.isDirectory) {
            val cleared = item.deleteRecursively()
            if (!cleared) throw Exception("FileManager removeItem fail $item")
        } else {
            if (!item.delete()) throw Exception("FileManager removeItem fail $item")
        }
    }
}
