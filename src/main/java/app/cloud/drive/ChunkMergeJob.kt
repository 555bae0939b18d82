/*
 * Downloads a file as fixed-size byte ranges and then joins them into one file. run goes through
 * the given chunk indices and builds a Range request for each one. Under the shared
 * ProgressCallback lock, it waits until both this job's own running count and the shared slot
 * count allow another download. It then launches a ChunkDownloader in the TaskGroup, passing the
 * shared counters, the cancel flag and the progress holder. After every launched download
 * finishes, mergeChunks checks each chunk file's length, writes the chunks in order into the
 * target file and deletes the chunk directory.
 */
package app.cloud.drive

import vault2.CloudItem
import app.cloud.callbacks.UploadError
import signal.CancelSignal
import cloud.config.CloudHttpRequest
import app.progress.ProgressCallback
import logging.AppLogger
import app.ui3.EventPump
import app.ui3.HttpClient
import app.ui3.HttpMethod
import app.ui3.TaskGroup
import app.ui3.ViewStyleHolder
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref

class ChunkMergeJob(
    private val fileSize: Long,
    private val remainingBytes: Ref.LongRef,
    private val listener: (Long, Long) -> Unit,
    private val chunkIndices: ArrayList<*>,
    private val headers: HashMap<String, String>,
    private val url: String,
    private val limiter: ProgressCallback,
    private val task: CloudDriveService,
    private val taskName: String,
    private val item: CloudItem,
    private val sourceDir: File,
    private val targetFile: File,
    private val store: HttpClient,
    private val cache: ViewStyleHolder,
    private val scheduler: CancelSignal,
    private val tracker: DownloadJob,
) {
    suspend fun run(scope: TaskGroup) {
        val runningCount = ViewStyleHolder(0)
        // Bytes left from earlier runs count as already done, so progress starts at fileSize minus
        // remainingBytes, and the listener gets this value before any chunk is launched.
        val downloadedBytes = ViewStyleHolder(fileSize - remainingBytes.element)
        val channel = EventPump()
        listener(downloadedBytes.value as Long, fileSize)
        // Every ChunkDownloader shares this flag; once it is set, no further chunk is scheduled,
        // and chunks already launched are still awaited below.
        val cancelled = ViewStyleHolder(false)

        for (idx in chunkIndices) {
            val index = (idx as Number).toLong()
            if (cancelled.value as Boolean) break
            // Chunk index i covers bytes from i*CHUNK_SIZE to the next boundary minus one, clipped
            // to the last byte; for a 10,000,000-byte file, index 2 asks for
            // bytes=8388608-9999999.
            val start = index * CHUNK_SIZE
            var end = start + CHUNK_SIZE - 1L
            if (end >= fileSize) {
                end = fileSize - 1L
            }
            val requestHeaders = HashMap(mapOf("Range" to "bytes=$start-$end"))
            // Caller headers are copied over the Range entry, so a caller-supplied Range key would
            // replace it.
            for (key in headers.keys) {
                requestHeaders[key] = headers[key]!!
            }
            val downloader = CloudHttpRequest(url, HttpMethod.get, requestHeaders)
            limiter.lock()
            // wait until a download slot is free or the transfer is stopped
            while (((runningCount.value as Number).toInt() > 0 && limiter.currentNum >= limiter.maxNum ||
                    (runningCount.value as Number).toInt() >= task.maxRunningCount()) &&
                (!(cancelled.value as Boolean) && !limiter.isStopped)
            ) {
                limiter.await()
            }
            // Returning here skips both the await and the merge below, and the lock taken above
            // has to be released first.
            if (cancelled.value as Boolean || limiter.isStopped) {
                limiter.unlock()
                return
            }
            // Only chunks after this job's first one raise the shared currentNum, which matches
            // the wait condition: it checks the shared limit only when this job already has a
            // download running.
            if ((runningCount.value as Number).toInt() > 0) {
                AppLogger.debug("CloudDriveService", "$taskName download lock.currentNum += 1 ${++limiter.currentNum}")
            }
            // The counter changes while the limiter is still locked, so other waiters see it; the
            // launched downloader gets runningCount and limiter to update them itself.
            runningCount.value = (runningCount.value as Number).toInt() + 1
            AppLogger.debug("CloudDriveService", "$taskName download runningCount += 1 $runningCount")
            limiter.unlock()
            scope.launch(
                ChunkDownloader(
                    cancelled, sourceDir, index, store, downloader, cache, end, start, scheduler, taskName,
                    item, limiter, runningCount, tracker, channel, downloadedBytes, listener, fileSize,
                    targetFile
                )
            )
        }
        // The merge runs only after every launched chunk coroutine has finished.
        scope.awaitAll()
        mergeChunks()
    }

    // Concatenates the downloaded chunk files into the target file and removes the chunk directory
    private fun mergeChunks() {
        // An old target file or directory is removed first, and a failed delete is swallowed.
        if (targetFile.exists()) {
            AppLogger.debug("CloudDriveService", "${task.logTag()} checkIfAllAndMerge1 removeItemTry $targetFile")
            try {
                if (targetFile.isDirectory) {
                    if (!targetFile.deleteRecursively()) {
                        throw Exception("FileManager removeItem fail $targetFile")
                    }
                } else {
                    if (!targetFile.delete()) {
                        throw Exception("FileManager removeItem fail $targetFile")
                    }
                }
            } catch (e: Throwable) {
            }
            targetFile.createNewFile()
        } else {
            targetFile.createNewFile()
        }
        val output = RandomAccessFile(targetFile, "rw")
        try {
            var offset = 0L
            val size = item.size
            // Offsets step by CHUNK_SIZE up to item.size, and the last chunk is expected to hold
            // only the remainder; for 10,000,000 bytes, chunks 0 and 1 must each be 4194304 bytes
            // and chunk 2 must be 1611392 bytes.
            while (offset < size) {
                val index = offset / CHUNK_SIZE
                val expected = if ((index + 1L) * CHUNK_SIZE > size) {
                    size - index * CHUNK_SIZE
                } else {
                    CHUNK_SIZE
                }
                // If a chunk file is missing, readBytes throws, and the error reaches the handler
                // below just as a length mismatch does.
                val chunk = File(sourceDir, index.toString()).readBytes()
                val actual = chunk.size.toLong()
                if (actual == expected) {
                    output.write(chunk)
                    offset += CHUNK_SIZE
                } else {
                    AppLogger.debug(
                        "CloudDriveService",
                        "${task.logTag()} checkIfAllAndMerge2 removeItemTry ${File(sourceDir, index.toString())}"
                    )
                    try {
                        val broken = File(sourceDir, index.toString())
                        if (broken.isDirectory) {
                            if (!broken.deleteRecursively()) {
                                throw Exception("FileManager removeItem fail $broken")
                            }
                        } else {
                            if (!broken.delete()) {
                                throw Exception("FileManager removeItem fail $broken")
                            }
                        }
                    } catch (e: Throwable) {
                    }
                    throw CloudDriveError(UploadError.localDataError)
                }
            }
            AppLogger.debug("CloudDriveService", "${task.logTag()} checkIfAllAndMerge3 removeItemTry $sourceDir")
        } catch (e: Throwable) {
            try {
                output.close()
            } catch (closeError: Throwable) {
            }
            throw e
        }
        // The chunk directory is removed only after a full merge, and a failed removal is ignored.
        try {
            if (sourceDir.isDirectory) {
                if (!sourceDir.deleteRecursively()) {
                    throw Exception("FileManager removeItem fail $sourceDir")
                }
            } else {
                if (!sourceDir.delete()) {
                    throw Exception("FileManager removeItem fail $sourceDir")
                }
            }
        } catch (e: Throwable) {
        }
        try {
            output.close()
        } catch (e: Throwable) {
        }
    }

    companion object {
        /**
         * Bytes per chunk; both the Range math in run and the length checks in mergeChunks depend
         * on it, so chunk files written with another size fail the merge.
         */
        private const val CHUNK_SIZE = 4194304L
    }
}
