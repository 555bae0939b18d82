/*
 * Runs the cloud list's delete and shows each step. deleteItems deletes the files in order,
 * waiting for each drive answer, and after each success calls report, which updates the list and
 * the alert on the main thread.
 */
package uploadui

import alert2.AlertViewController
import app.cloud.callbacks.UploadError
import app.cloud.drive.CloudDriveService
import app.cloud.ui.CloudItemListFragment
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import signal.CancelSignal
import vault2.CloudItem

/**
 * The cloud file list's delete progress (CoroutineTask 6, kind 3; its creator, CloudFileActionLambda 3,
 * passes the "Deleting ..." alert and the Cancel button's signal): each file deleted on the drive
 * leaves the list, and the alert shows "done / total".
 */
class UploadProgressCallback(
    @JvmField val cancel: CancelSignal,
    private val dialog: AlertViewController,
    private val screen: CloudItemListFragment,
    @JvmField val kind: Int,
) {
    fun report(item: CloudItem, done: Int, total: Int) {
        // A new MainScope per report puts the list and alert changes on the main thread, whichever
        // thread deleteItems resumed on.
        MainScope().launch {
            screen.items.remove(item)
            screen.collectionView.setSections(listOf(screen.items.toList()), null)
            dialog.setSubtitle("$done / $total")
            // done counts from 1, so the last of 4 files shows 4 / 4 and progress 1.0. total is
            // never 0 here, because report runs only inside the loop.
            dialog.setProgressValue(done.toFloat() / total)
        }
    }
}

/**
 * Deletes the selected files one after the other (CoroutineTask 6). Cancel stops before the next file
 * with a user-canceled error (the failure alert then only closes); a drive error stops the run and
 * goes to the failure alert.
 */
suspend fun CloudDriveService.deleteItems(items: List<*>, cancel: CancelSignal, progress: UploadProgressCallback) {
    items.forEachIndexed { i, any ->
        if (cancel.cancelled) throw CloudDriveError(UploadError.userCanceled)
        val item = any as CloudItem
        // Waits for the delete's callback; only its error part is kept, and any value that is not
        // a Throwable counts as success.
        val error = suspendCoroutine<Any?> { c -> deleteItem(item) { _, e -> c.resume(e) } }
        if (error is Throwable) throw error
        progress.report(item, i + 1, items.size)
    }
}
