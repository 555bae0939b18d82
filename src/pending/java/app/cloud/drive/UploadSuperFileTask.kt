/*
 * Uploads one temporary part file as a request, reports progress, and checks the JSON reply, then
 * always releases its slot in the shared concurrency count. The task is skipped when the shared
 * flag is already set; any error is kept until the slot is released, then the flag is set, the job
 * is cancelled and the error is rethrown. Byte totals go into a shared holder under
 * progressDelayer's lock, and each request object is added to partIds.
 */
package app.cloud.drive

import app.cloud.callbacks.UploadError
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import app.ui3.addToList
import app.ui3.describeThrowable
import app.ui3.logDebug
import app.ui3.EventPump
import app.ui3.HttpClient
import app.ui3.JsonValue
import app.ui3.ViewStyleHolder
import files.FileUtils
import signal.CancelSignal
import sources.FileSource
import app.progress.ProgressCallback
import java.io.File

class UploadSuperFileTask(
    val runningFlag: ViewStyleHolder,
    val client: HttpClient,
    val remotePath: String,
    val fileName: String,
    val partIds: ViewStyleHolder,
    val localFile: File,
    val chunkSize: Int,
    val progressDelayer: EventPump,
    val uploadedBytes: ViewStyleHolder,
    val onProgress: (Long, Long) -> Unit,
    val totalSize: Long,
    val startOffset: Long,
    val cancelToken: CancelSignal?,
    val uploadLock: ProgressCallback,
    val runningCount: ViewStyleHolder,
    val taskHandle: DownloadJob
) {
    suspend fun run() {
        // Starts at 0 and is handed to the ProgressReporter; whatever value it holds after the
        // await is subtracted from chunkSize when progress is counted.
        val counter = ViewStyleHolder(0L)
        var thrown: Throwable? = null
        // A part launched after another part failed does no network work, but still releases its
        // slot below.
        if (!(runningFlag.value as Boolean)) {
            try {
                val client2 = client.request(remotePath, null, FileSource(18, localFile))
                logDebug("BaiduPanService", "baidu upload fileName started: $fileName")
                // Each started request is added to the shared partIds list.
                addToList(partIds.value as MutableList<Any?>, client2)
                val reporter = ProgressReporter(chunkSize, counter, cancelToken, client2, progressDelayer, uploadedBytes, onProgress, totalSize, startOffset, 0)
                val uploadResult = client2.await(reporter)
                logDebug("BaiduPanService", "baidu upload removeItemTry ${localFile.path}")

                // The temporary part file is removed on a best-effort basis.
                try {
                    // Directories need a recursive delete; a failed delete of either kind throws
                    // and is dropped by the catch below.
                    if (localFile.isDirectory) {
                        if (!FileUtils.deleteDir(localFile)) {
                            throw Exception("FileManager removeItem fail ${localFile}")
                        }
                    } else {
                        if (!localFile.delete()) {
                            throw Exception("FileManager removeItem fail ${localFile}")
                        }
                    }
                } catch (ignored: Throwable) {
                }

                // With chunkSize 1000 and counter still 0, 1000 bytes are added to the shared
                // total.
                val uploadedSoFar = chunkSize - counter.value as Long
                // Parallel parts update uploadedBytes, so the read-modify-write happens under the
                // progress lock.
                progressDelayer.lock()
                uploadedBytes.value = uploadedBytes.value as Long + uploadedSoFar
                val nextOffset = uploadedBytes.value as Long
                progressDelayer.unlock()
                if (nextOffset >= 0L) {
                    // With totalSize 10000, startOffset 4000 and a running total of 1000, this
                    // reports 7000 of 10000.
                    onProgress(totalSize - startOffset + nextOffset, totalSize)
                }

                val responseError = uploadResult.error
                if (responseError != null) {
                    logDebug("BaiduPanService", "Baidu upload responseJSON error: ${describeThrowable(responseError)}")
                    val response = uploadResult.response
                    if (response != null) {
                        logDebug("BaiduPanService", "Baidu upload responseJSON error code: ${response.statusCode}")
                    }
                    val responseBytes = uploadResult.value as ByteArray?
                    if (responseBytes != null) {
                        logDebug("BaiduPanService", "Baidu upload responseJSON error responseString: " + String(responseBytes, Charsets.UTF_8))
                    }
                    // A transport error after the user cancels is reported as a cancellation
                    // rather than a network error.
                    val uploadError = if (cancelToken != null && cancelToken.isCanceled) {
                        UploadError.userCanceled
                    } else {
                        UploadError.networkError
                    }
                    throw CloudDriveError(uploadError)
                } else {
                    try {
                        // The reply must parse as JSON and hold an md5 field; an empty body fails
                        // the non-null assertion and is handled by the catch below.
                        val jsonObj = JsonValue((uploadResult.value as ByteArray?)!!)
                        val md5 = jsonObj.getChild("md5").toStringOrNull()
                        if (md5 == null) {
                            val errno = jsonObj.value.toString()
                            logDebug("BaiduPanService", "baidu errno: $errno")
                            // Without md5, the errno field is turned into the thrown error.
                            val errNum = jsonObj.getChild("errno").toInt()
                            throw CloudDriveError("error number $errNum")
                        }
                    } catch (e: Throwable) {
                        logDebug("BaiduPanService", "baidu errno: ${describeThrowable(e)}")
                        val responseBytes = uploadResult.value as ByteArray?
                        if (responseBytes != null) {
                            logDebug("BaiduPanService", "Baidu upload responseJSON error responseString: " + String(responseBytes, Charsets.UTF_8))
                        }
                        throw e
                    }
                }
            } catch (e: Throwable) {
                logDebug("BaiduPanService", "Baidu upload error: ${describeThrowable(e)}")
                // The error is kept rather than thrown, so the slot release below always runs.
                thrown = e
            }
        }

        // Release this task's concurrency slot and wake up waiting parts.
        uploadLock.lock()
        runningCount.value = runningCount.value as Int - 1
        logDebug("BaiduPanService", "baidu upload runningCount -= 1 $runningCount")
        // currentNum is lowered only while other parts are still running, which mirrors the
        // increment rule in UploadAllPartsTask.
        if (runningCount.value != 0) {
            uploadLock.currentNum -= 1
            logDebug("BaiduPanService", "baidu upload lock.currentNum -= 1 ${uploadLock.currentNum}")
        }
        // Wakes the part loop waiting in UploadAllPartsTask so it can launch the next part.
        uploadLock.signal()
        uploadLock.unlock()

        if (thrown != null) {
            // Setting the shared flag stops the loop and makes tasks not yet started skip their
            // request.
            runningFlag.value = true
            taskHandle.cancel()
            throw thrown
        }
    }
}
