/*
 * Uploads a local file to a remote multipart endpoint one slice per part index, running several
 * part uploads at once under a cap. Each slice is read from the shared reader, written to a
 * temporary cache file, and handed to an UploadSuperFileTask launched in the given TaskGroup. The
 * loop and every launched task share runningCount and finishedFlag under uploadLock: the loop
 * waits while the cap is reached, and tasks release their slot and signal when done. Any failure
 * sets finishedFlag, so the loop stops launching new parts, and joinAll waits for the parts
 * already launched.
 */
package app.cloud.drive

import app.cloud.callbacks.UploadError
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import app.ui3.logDebug
import app.ui3.EventPump
import common.FileNameUtil
import app.ui3.HttpClient
import app.ui3.TaskGroup
import app.ui3.ViewStyleHolder
import app.vault.crypto.EncryptedFileReader
import files.FileUtils
import signal.CancelSignal
import app.progress.ProgressCallback
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

class UploadAllPartsTask(
    val partList: ListRequest,
    val readerRef: Ref.ObjectRef<EncryptedFileReader>,
    val chunkSize: Int,
    val accessToken: String,
    val remotePath: String,
    val uploadId: String,
    val observer: BaiduPanService,
    val sourceFile: File,
    val uploadLock: ProgressCallback,
    val taskHandle: DownloadJob,
    val cancelToken: CancelSignal?,
    val client: HttpClient,
    val partIds: ViewStyleHolder,
    val progressDelayer: EventPump,
    val uploadedBytes: ViewStyleHolder,
    val onProgress: (Long, Long) -> Unit,
    val startOffset: Long,
    val totalSize: Long
) {
    /**
     * Must be called after partList.partIndexes is filled, because the non-null assertion on it
     * throws otherwise.
     */
    suspend fun run(scope: TaskGroup) {
        // Counts the part uploads in flight; it is only changed while uploadLock is held, here and
        // in UploadSuperFileTask.
        val runningCount = ViewStyleHolder(0)
        // Set to true by this loop or by any failing part task, and read by both to stop further
        // work.
        val finishedFlag = ViewStyleHolder(false)
        val iterator = partList.partIndexes!!.iterator()
        while (iterator.hasNext()) {
            val pi = iterator.next()
            val partIndex = pi
            if (finishedFlag.value as Boolean) {
                break
            }

            val reader = readerRef.element
            // The part index selects the byte offset: with chunkSize 4194304, part 2 seeks to
            // 8388608.
            reader.seekTo(partIndex.toLong() * chunkSize)
            var sliceBytes = ByteArray(chunkSize)
            val actuallyReadBytes = reader.readBytes(sliceBytes)
            // A read of zero or fewer bytes means the part lies past the data, so the whole upload
            // is cancelled as a local data error.
            if (actuallyReadBytes <= 0) {
                finishedFlag.value = true
                taskHandle.cancel()
                logDebug("BaiduPanService", "Baidu upload readed 0")
                throw CloudDriveError(UploadError.localDataError)
            }

            // The last part is usually short: with chunkSize 4096 and 1000 bytes read, only those
            // 1000 bytes are kept.
            if (chunkSize != actuallyReadBytes) {
                sliceBytes = sliceBytes.copyOfRange(0, actuallyReadBytes)
            }

            // The remote path is URL-encoded so it can sit in the query string.
            val encodedPath = URLEncoder.encode(remotePath, "utf-8")
            val uploadUrl = "https://d.pcs.baidu.com/rest/2.0/pcs/superfile2?method=upload&access_token=$accessToken&type=tmpfile&path=$encodedPath&uploadid=$uploadId&partseq=$partIndex"

            val cacheFolder = CloudContext.getCacheFolder()
            val originalFileName = sourceFile.name
            // The part index is added to the base name, so each part gets its own cache file and
            // parallel parts don't overwrite each other.
            val baseName = FileNameUtil.getFileBase(originalFileName) + String.format("_%d", partIndex)
            val ext = FileNameUtil.getFileExtension(originalFileName)
            val formattedName = if (ext != null) {
                "$baseName.$ext"
            } else {
                baseName
            }
            val tempPartFile = File(cacheFolder, formattedName)
            FileUtils.writeBytes(sliceBytes, tempPartFile)

            uploadLock.lock()
            // Wait until the number of parallel uploads drops below the limit.
            while (runningCount.value as Int > 0 && uploadLock.currentNum >= uploadLock.maxNum && !(finishedFlag.value as Boolean) && !uploadLock.isClosed) {
                uploadLock.await()
            }
            if (finishedFlag.value as Boolean || uploadLock.isClosed) {
                uploadLock.unlock()
                break
            }
            // currentNum is only raised when other parts are already running, which matches the
            // decrement rule in UploadSuperFileTask.
            if (runningCount.value as Int > 0) {
                uploadLock.currentNum += 1
                logDebug("BaiduPanService", "baidu upload lock.currentNum += 1 ${uploadLock.currentNum}")
            }
            runningCount.value = runningCount.value as Int + 1
            logDebug("BaiduPanService", "baidu upload runningCount += 1 $runningCount")
            uploadLock.unlock()

            // The real read length is passed on, so progress is counted for the bytes actually
            // sent.
            scope.launch(
                UploadSuperFileTask(
                    finishedFlag, client, uploadUrl, formattedName, partIds, tempPartFile, actuallyReadBytes,
                    progressDelayer, uploadedBytes, onProgress, startOffset, totalSize, cancelToken, uploadLock,
                    runningCount, taskHandle
                )::run
            )
            // Cancellation is checked after each launch, so a part that has already started still
            // runs until the scope ends.
            if (cancelToken != null && cancelToken.isCanceled) {
                finishedFlag.value = true
                taskHandle.cancel()
                throw CloudDriveError(UploadError.userCanceled)
            }
        }
        // Waits for every launched part upload before returning.
        scope.joinAll()
    }
}
