/*
 * Starts one ItemLoadCoroutine per item in a TaskGroup, handing each its index plus the synced,
 * failed and pending holders, batchSize and syncHandle, then waits for all with joinAll.
 * Cancellation is checked before every launch; once seen, the group is closed and userCanceled is
 * thrown, so items not yet launched never start.
 */
package app.cloud.drive

import app.cloud.callbacks.UploadError
import app.ui3.TaskGroup
import app.ui3.ViewStyleHolder
import app.ui3.sizeOfList
import sync.BatchListener
import signal.CancelSignal
import cn.evnemex.pv.Cloud.Misc.CloudDriveError

class SyncItemsLambda(
    private val items: List<*>,
    private val cancelSignal: CancelSignal,
    private val service: CloudContext,
    private val syncedHolder: ViewStyleHolder,
    private val failedHolder: ViewStyleHolder,
    private val pendingHolder: ViewStyleHolder,
    private val batchSize: Int,
    private val syncHandle: BatchListener,
) {
    suspend operator fun invoke(taskGroup: TaskGroup) {
        val totalItems = sizeOfList(items)
        for (i in 0..<totalItems) {
            if (cancelSignal.isCancelled) {
                taskGroup.close()
                throw CloudDriveError(UploadError.userCanceled)
            }
            // at most 20 items are started before waiting for a running one
            if (i >= 20) {
                taskGroup.awaitNext()
            }
            val g = ViewStyleHolder(taskGroup)
            taskGroup.launch(
                ItemLoadCoroutine(
                    g,
                    service,
                    items,
                    i,
                    syncedHolder,
                    failedHolder,
                    pendingHolder,
                    batchSize,
                    syncHandle,
                )
            )
        }
        taskGroup.joinAll()
    }
}
