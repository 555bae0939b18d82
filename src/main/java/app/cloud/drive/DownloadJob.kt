/*
 * Cancels every request found in the shared holder's list, and runs the same loop whether the
 * download is stopped from outside or one block fails.
 */
package app.cloud.drive

import app.ui3.CancelableTask
import app.ui3.ViewStyleHolder

/**
 * Stops a block download: cancels each block request still running. The download holds it as its
 * task's cancel action (the person stops the transfer), and a block that fails runs it so that
 * the other blocks stop too.
 */
class DownloadJob(private val requests: ViewStyleHolder) : Runnable {
    override fun run() {
        val list = requests.view as? List<*> ?: return
        // Looping over a copy keeps iteration sound if the list changes while requests are
        // cancelled.
        for (request in ArrayList(list)) (request as? CancelableTask)?.cancel()
    }

    /** A part upload that fails, or the loop on a short read or a cancel, stops the other parts. */
    fun cancel() = run()
}
