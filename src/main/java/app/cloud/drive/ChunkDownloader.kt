/*
 * Downloads one byte range (start to end) of a cloud item into a file named by the chunk index
 * under parent, then accepts or rejects it. The task is registered in tasks and run with
 * ChunkUploadCallback counting bytes into progress. Then ImageLoadListener tops up the running
 * total, and the code checks cancellation, transport error, status code with Content-Range, and
 * finally the file length. In every case runningCount and the mutex counters are updated under
 * mutex.lock(). A failure also sets failed, calls decrementPendingCounter and is rethrown.
 */
package app.cloud.drive

import app.cloud.callbacks.UploadError
import app.ui3.BlockingDispatcher
import app.ui3.EventPump
import app.ui3.HttpClient
import app.ui3.ViewStyleHolder
import app.ui3.addToList
import app.ui3.logDebug
import app.ui3.runBlockingOn
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import vault2.CloudItem
import java.net.HttpURLConnection
import java.io.File
import app.progress.ProgressCallback
import cloud.config.CloudHttpRequest
import signal.CancelSignal

/**
 * Used as a suspend lambda; failed, tasks and runningCount are mutable holders read and written
 * through their a field, and failed is only set while mutex is locked.
 */
class ChunkDownloader(
	private val failed: ViewStyleHolder,
	private val parent: File,
	private val chunkIndex: Long,
	private val client: HttpClient,
	private val request: CloudHttpRequest,
	private val tasks: ViewStyleHolder,
	private val end: Long,
	private val start: Long,
	private val cancelSignal: CancelSignal,
	private val name: String,
	private val item: CloudItem,
	private val mutex: ProgressCallback,
	private val runningCount: ViewStyleHolder,
	private val decrementPendingCounter: DownloadJob,
	private val queue: EventPump,
	private val running: ViewStyleHolder,
	private val progressReporter: (Long, Long) -> Unit,
	private val size: Long,
	private val dest2: File
) : suspend () -> Any? {
	override suspend fun invoke(): Any? = run()

	suspend fun run() {
		var ee: Throwable? = null
		val progress = ViewStyleHolder(0L)
		// Once failed is true the download is skipped, but the counter bookkeeping below still
		// runs, so a later chunk of a failed item does no network work.
		if (!(failed.a as Boolean)) {
			try {
				val copyFile = File(parent, chunkIndex.toString())
				val task = client.download(request, copyFile)
				addToList(tasks.a as MutableList<Any?>, task)
				logDebug("CloudDriveService", "start download $copyFile")
				val result = task.execute(
					ChunkUploadCallback(progress, cancelSignal, task, queue, running, progressReporter, size)
				)
				logDebug("CloudDriveService", "end download $copyFile")
				// Bytes of the range that the callback did not report, so the running total ends
				// up counting the whole range; for start 0, end 4194303 and 3000000 reported bytes
				// this adds 1194304, and it is negative if more than the range length was
				// reported.
				val runningDiff = end - start + 1 - (progress.a as Number).toLong()
				// The top-up is applied before any check, so it happens even when the chunk is
				// then rejected or canceled.
				runBlockingOn(BlockingDispatcher.background) {
					kotlinx.coroutines.runBlocking { ImageLoadListener(queue, running, runningDiff, progressReporter, size).run() }
				}
				// Cancellation takes precedence over any transport error or response.
				if (cancelSignal.isCancelled) {
					throw CloudDriveError(UploadError.userCanceled)
				}
				val error = result.error
				if (error != null) {
					throw error
				}
				val response = result.response!!
				val code = response.code
				// Stays true unless a 206 carries a Content-Range equal to this chunk's range and
				// the item size, so a plain 200 is rejected too.
				var headerError = true
				if (code == HttpURLConnection.HTTP_OK) {
					logDebug("CloudDriveService", "want range but 200")
				} else if (code == HttpURLConnection.HTTP_PARTIAL) {
					// expects "unit first-last/total" matching the requested range
					val contentRange = response.headers.get("Content-Range")
					if (contentRange != null) {
						// For example "bytes 0-4194303/10000000" splits into "bytes" and
						// "0-4194303/10000000", then into "0-4194303" and "10000000", then into
						// "0" and "4194303".
						val parts = contentRange.split(" ")
						if (parts.size == 2) {
							val rangeAndTotal = parts[1].split("/")
							if (rangeAndTotal.size == 2) {
								val range = rangeAndTotal[0].split("-")
								if (range.size > 1) {
									// A part that does not parse becomes null, which leaves
									// headerError true.
									val rangeStart = try {
										range[0].toLong()
									} catch (ignored: Throwable) {
										null
									}
									val rangeEnd = try {
										range[1].toLong()
									} catch (ignored: Throwable) {
										null
									}
									val total = try {
										rangeAndTotal[1].toLong()
									} catch (ignored: Throwable) {
										null
									}
									if (rangeStart != null && rangeEnd != null && total != null) {
										// On a mismatch dest2 is deleted (recursively if a
										// directory), any deletion failure is swallowed, and
										// headerError stays true.
										if (total == size && rangeStart == start && rangeEnd == end) {
											headerError = false
										} else {
											logDebug("CloudDriveService", "$name downloadItem Content-Range removeItemTry $dest2")
											try {
												if (dest2.isDirectory) {
													if (!dest2.deleteRecursively()) {
														throw Exception("FileManager removeItem fail $dest2")
													}
												} else if (!dest2.delete()) {
													throw Exception("FileManager removeItem fail $dest2")
												}
											} catch (ignored: Throwable) {
											}
										}
									}
								}
							}
						}
					}
					if (headerError) {
						logDebug("CloudDriveService", "Content-Range header error")
					}
				}
				if (headerError) {
					logDebug(
						"CloudDriveService",
						"$name header error status: $code currentOffset-offsetEnd: $start-$end header: ${response.allHeaders}"
					)
					// The downloaded body is logged as UTF-8 text before failing; if it cannot be
					// read the log line is skipped.
					var body: ByteArray? = null
					try {
						body = copyFile.readBytes()
					} catch (ignored: Throwable) {
					}
					if (body != null) {
						logDebug("CloudDriveService", "$name header error response: ${String(body, Charsets.UTF_8)}")
					}
					throw CloudDriveError(UploadError.localDataError)
				} else {
					var chunkValid = false
					if (!copyFile.exists()) {
						logDebug("CloudDriveService", "$name no temporaryURL")
					} else {
						// chunks are 4 MiB, the last one holds the rest of the file
						var expectedSize = 4194304L
						val fileSize = item.size
						// For a 10000000-byte item, chunk 2 would end at 12582912, past the size,
						// so the expected length is 10000000 - 8388608 = 1611392.
						if ((chunkIndex + 1) * 4194304L > fileSize) {
							expectedSize = fileSize - chunkIndex * 4194304L
						}
						val length = File(parent, chunkIndex.toString()).length()
						if (length == expectedSize) {
							chunkValid = true
						} else {
							logDebug("CloudDriveService", "temporaryURL exceptSize error $expectedSize $length")
							logDebug(
								"CloudDriveService",
								"$name)) temporaryURL but exceptSize error removeItemTry ${File(parent, chunkIndex.toString())}"
							)
							// A file of the wrong length is removed so it is not reused; deletion
							// failures are ignored and the chunk still fails.
							try {
								val file = File(parent, chunkIndex.toString())
								if (file.isDirectory) {
									if (!file.deleteRecursively()) {
										throw Exception("FileManager removeItem fail $file")
									}
								} else if (!file.delete()) {
									throw Exception("FileManager removeItem fail $file")
								}
							} catch (ignored: Throwable) {
							}
						}
					}
					if (!chunkValid) {
						throw CloudDriveError(UploadError.localDataError)
					}
				}
			} catch (t: Throwable) {
				ee = t
				logDebug("CloudDriveService", "$name download error: $ee")
			}
		}
		// Runs for successful, failed and skipped downloads alike; currentNum is lowered only
		// while runningCount is still non-zero, and finish() is called before unlocking.
		mutex.lock()
		runningCount.a = (runningCount.a as Number).toInt() - 1
		logDebug("CloudDriveService", "$name download runningCount -= 1 $runningCount")
		if ((runningCount.a as Number).toInt() != 0) {
			logDebug("CloudDriveService", "$name download lock.currentNum -= 1 ${--mutex.currentNum}")
		}
		mutex.finish()
		mutex.unlock()
		if (ee == null) {
			return
		}
		// failed is set under the lock so other chunks see it at their entry check; the error is
		// rethrown only after decrementPendingCounter.run().
		mutex.lock()
		failed.a = true
		mutex.unlock()
		decrementPendingCounter.run()
		throw ee
	}
}
