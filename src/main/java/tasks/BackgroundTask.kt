/*
 * Block for start-up work chosen by kind. Only kind 20 is handled, by calling checkCloudHeader
 * with an empty callback; any other kind throws IllegalArgumentException naming that kind.
 */
package tasks

import app.ui3.checkCloudHeader

/**
 * Start-up work run off the main thread, by kind: 20 warms up the answer to "can the cloud header
 * show" (checkCloudHeader stores it), so the album list has it when it opens.
 */
class BackgroundTask(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            20 -> checkCloudHeader { }
            else -> throw IllegalArgumentException("BackgroundTask kind $kind")
        }
    }
}
