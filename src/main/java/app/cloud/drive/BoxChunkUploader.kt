/*
 * Splits a file into fixed-size chunks read from an encrypted reader, hashes each chunk with
 * SHA-1, writes it to a temporary part file and launches one BoxFileUpload per chunk in the given
 * task group. The shared ProgressCallback lock bounds how many parts run at once. This loop raises
 * runningCount and lock.currentNum before each launch, and BoxFileUpload lowers them when its part
 * ends, then signals the waiting loop. The cancelled flag is shared with every part upload, so one
 * failure stops further reads and launches. uploadChunks waits on awaitAll at the end unless it
 * returns or throws early.
 */
package app.cloud.drive

import android.util.Base64
import app.cloud.callbacks.UploadError
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import app.ui3.CommonUtil
import app.ui3.EventPump
import app.ui3.HttpClient
import common.PathUtil
import files.FileUtils
import app.ui3.TaskGroup
import app.ui3.ViewStyleHolder
import app.progress.ProgressCallback
import app.vault.crypto.EncryptedFileReader
import signal.CancelSignal
import java.io.File
import java.security.MessageDigest
import java.util.HashMap
import kotlin.jvm.internal.Ref

class BoxChunkUploader(
    private val parts: UploadSession,
    private val chunkSizeArg: Int,
    private val reader: Ref.ObjectRef<EncryptedFileReader>,
    private val cloud: BoxCloudService,
    private val tokenHolder: Ref.ObjectRef<String>,
    private val totalLength: Long,
    private val sessionUploadId: String,
    private val sourceFile: File,
    private val lock: ProgressCallback,
    private val notifier: CancelAllTask,
    private val cancelToken: CancelSignal?,
    private val uploader: HttpClient,
    private val pendingParts: ViewStyleHolder,
    private val delayer: EventPump,
    private val uploadedCounter: ViewStyleHolder,
    private val onProgress: (Long, Long) -> Unit,
    private val startOffset: Long,
) {
    /**
     * Each index is an absolute chunk position in the file, not a position inside partIndices.
     * Throws CloudDriveError when a read yields nothing or the user cancels. Returns without
     * awaiting if cancellation or a stop is seen at the throttle.
     */
    suspend fun uploadChunks(scope: TaskGroup) {
        val chunkSize: Long = chunkSizeArg.toLong()
        val runningCount = ViewStyleHolder(0)
        val cancelled = ViewStyleHolder(false)

        for (index in parts.partIndices) {
            if (cancelled.value as Boolean) break

            // Example: with chunkSize 8388608 and index 2, the offset is 16777216.
            val offset: Long = index * chunkSize
            val streamReader = reader.element
            streamReader.seek(offset)
            var buffer = ByteArray(chunkSize.toInt())
            val bytesRead: Int = streamReader.read(buffer)

            // An empty read means the file holds less data than the session expects, so all other
            // parts are cancelled before throwing.
            if (bytesRead <= 0) {
                cancelled.value = true
                notifier.cancelAll()
                CommonUtil.log("BoxCloudService", "box upload readed 0")
                throw CloudDriveError(UploadError.localDataError)
            }

            // A final chunk is usually short, and trimming keeps the digest and the part file to
            // the bytes actually read. For example, reading 1000 bytes keeps the slice 0..999.
            if (chunkSize.toInt() != bytesRead) {
                buffer = buffer.sliceArray(0..(bytesRead - 1))
            }

            val digestInstance = MessageDigest.getInstance("SHA-1").apply { update(buffer) }
            // Flag 2 is Base64.NO_WRAP, which keeps line breaks out of the header value.
            val digestBase64 =
                Base64.encodeToString(digestInstance.digest(), 2)

            // Content-Range uses an inclusive end. With offset 0, 1000 bytes read and a total of
            // 5000, it gives "bytes 0-999/5000".
            val headers = HashMap(
                mapOf(
                    "Authorization" to "Bearer " + tokenHolder.element,
                    "Content-Range" to "bytes $offset-${bytesRead + offset - 1}/$totalLength",
                    "Digest" to "sha=$digestBase64",
                    "Content-Type" to "application/octet-stream",
                ),
            )

            val url = "https://upload.box.com/api/2.0/files/upload_sessions/$sessionUploadId"
            val tempDir = FileUtils.tempDirectory()
            val name = sourceFile.name
            // For "video.mp4" and index 3 the part name becomes "video_3.mp4". When extension
            // returns null it stays "video_3".
            var partName = PathUtil.nameWithoutExtension(name) + String.format("_%d", index)
            val extension = PathUtil.extension(name)
            if (extension != null) {
                partName = "$partName.$extension"
            }
            val tempFile = File(tempDir, partName)
            tempFile.writeBytes(buffer)

            // The loop waits only while another part is running and currentNum has reached maxNum.
            // The first running part never raises currentNum, so one part always proceeds.
            lock.lock()
            // Wait while the limit of concurrent part uploads is reached
            while ((runningCount.value as Number).toInt() > 0 &&
                lock.currentNum >= lock.maxNum &&
                !(cancelled.value as Boolean) &&
                !lock.isStopped
            ) {
                lock.await()
            }
            // After waking, a cancel or stop releases the lock and returns. Parts already launched
            // are not awaited on this path.
            if (cancelled.value as Boolean || lock.isStopped) {
                lock.unlock()
                return
            }
            if ((runningCount.value as Number).toInt() > 0) {
                lock.currentNum++
                CommonUtil.log("BoxCloudService", "box upload lock.currentNum += 1 ${lock.currentNum}")
            }
            // This is raised under the lock before launch, so the decrement in BoxFileUpload
            // always pairs with it.
            runningCount.value = (runningCount.value as Number).toInt() + 1
            CommonUtil.log("BoxCloudService", "box upload runningCount += 1 $runningCount")
            lock.unlock()

            // The part upload takes over the part file, deleting it and reporting its own
            // progress.
            scope.launch {
                BoxFileUpload(
                    cancelled,
                    uploader,
                    tempFile,
                    url,
                    headers,
                    partName,
                    pendingParts,
                    bytesRead,
                    delayer,
                    uploadedCounter,
                    onProgress,
                    totalLength,
                    startOffset,
                    cancelToken,
                    lock,
                    runningCount,
                    notifier,
                ).runUpload()
            }

            // This is checked after every launch, so a cancel stops the loop before the next chunk
            // is read.
            if (cancelToken != null && cancelToken.isCancelled) {
                cancelled.value = true
                notifier.cancelAll()
                throw CloudDriveError(UploadError.userCanceled)
            }
        }

        scope.awaitAll()
    }
}
