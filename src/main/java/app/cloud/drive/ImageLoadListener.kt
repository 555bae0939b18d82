/*
 * Adds runningDelta to running.view with the read and write placed between queue.receive() and
 * queue.send(), then passes the new value and total to progressReporter unless it is negative.
 */
package app.cloud.drive

import app.ui3.EventPump
import app.ui3.ViewStyleHolder

class ImageLoadListener(
	private val queue: EventPump,
	private val running: ViewStyleHolder,
	private val runningDelta: Long,
	private val progressReporter: (Long, Long) -> Unit,
	private val total: Long
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	/** Launched as a block (ChunkUploadCallback: each chunk's progress). */
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

	suspend fun run() {
		queue.receive()
		val num = (running.view as Number).toLong() + runningDelta
		running.view = num
		queue.send()
		if (num >= 0) {
			progressReporter(num, total)
		}
	}
}
