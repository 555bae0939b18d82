/*
 * Runs third-party cloud import sessions. It starts a cancellable coroutine task for the session
 * and walks a remote folder tree page by page to gather media files. It also sorts cloud items
 * against local records, separating items whose record has no file, or that have no record, from
 * items whose record already has one. collectChildren and classifyItems both dereference
 * cloudDriver, so it must be set before either is called.
 */
package cloud.rallalin

import app.cloud.CloudCompat
import app.cloud.queryFileList
import app.cloud.callbacks.UploadError
import app.cloud.drive.CloudDriveService
import app.cloud.drive.FolderPage
import app.ui.CoroutineTask
import app.ui3.AppScope
import app.ui3.FontStateFlow
import app.ui3.addToList
import app.ui3.logDebug
import app.ui3.mediaTypeOf
import app.ui3.BlockingDispatcher
import app.vault2.CloudEntry
import signal.CancelSignal
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import app.cloud.ui.CloudErrorHandler
import vault2.CloudItem
import java.util.ArrayList
import java.util.HashMap

class Cloud3rdTaskSession : Cloud3rdTaskSession2 {
    /**
     * Set only by the second constructor; null when the first one is used.
     */
    var items: List<CloudItem>? = null

    constructor(cloudDriverService: CloudDriveService, userID: String, flag: Boolean) : super(cloudDriverService, userID, flag)

    /**
     * Besides storing items, this constructor syncs the user's cloud driver records at once; the
     * first constructor does not.
     */
    constructor(cloudDriverService: CloudDriveService, userID: String, items: ArrayList<CloudItem>?) : super(cloudDriverService,userID,false) {
        this.items = items
        CloudCompat.syncCloudDrivers(
            AppScope.scope, cloudDriverService.getSyncStatus(), userID, false)
    }

    /**
     * The task runs on the dispatcher from BlockingDispatcher.syncDispatcher, and the returned
     * CancelSignal is the handle callers use to cancel it.
     */
    override fun createRequest(errorHandler: CloudErrorHandler): CancelSignal {
        val lock = CancelSignal()
        val newSingleThreadContext = BlockingDispatcher.syncDispatcher()
        FontStateFlow.launchWithStart( newSingleThreadContext, CoroutineTask(
            this,
            lock,
            errorHandler,
            null,
            3))
        return lock
    }

    /**
     * Files directly inside the starting folder (level 0) are skipped, and only files one or more
     * folders deep with a recognised media type are collected; for example root/a.jpg is ignored
     * but root/X/a.jpg is kept.
     */
    suspend fun collectChildren(
        folder: CloudItem?, lock: CancelSignal , level: Int): ArrayList<CloudItem> {
        val result = ArrayList<CloudItem>()

        var token: Any? = null
        do {
            // Pages are fetched with the previous nextToken until it comes back null; cancellation
            // is checked after each page arrives, so a cancel takes effect at a page boundary.
            val page = cloudDriver!!.updateItem(folder, 500, token) as FolderPage
            if (lock.isCancelled) throw CloudDriveError(UploadError.userCanceled)
            token = page.nextToken
            for (item in page.items) {
                if (item.isFolder) {
                    result.addAll(collectChildren(item, lock , level + 1))
                } else if (level != 0) {
                    val mediaType = mediaTypeOf(item.name)
                    // Files whose type mediaTypeOf doesn't recognise are only logged.
                    if (mediaType == null) {
                        logDebug(
                            "Cloud3rdTaskSession",
                            "known type " + item.name
                        )
                    } else if (mediaType != null ) {
                        addToList(result, item)
                    }
                }
            }
        } while (token != null)
        return result
    }

    companion object {
        /**
         * A single query fetches local records for every remote id in the list; records are keyed
         * by name, which is compared against remoteId, and a later duplicate name replaces an
         * earlier one.
         */
        fun classifyItems(
            session: Cloud3rdTaskSession,
            userID: String,
            list: List<CloudItem>
        ): FilterLocalExistResult {
            val array = ArrayList<ItemRecordPair>()
            val array2 = ArrayList<ItemRecordPair>()
            val shuffledList = ArrayList<ItemRecordPair>()
            var localFileRecordList = AppScope.scope.queryFileList(session.cloudDriver!!.getSyncStatus(), userID, list.map{it.remoteId})
            val recordHashMap = HashMap<String, CloudEntry>()
            for (record in localFileRecordList) {
                recordHashMap[record.name!!] = record
            }
            for (item in list) {
                if (recordHashMap.keys.contains(item.remoteId)) {
                    val local_item = recordHashMap[item.remoteId]!!
                    val asset = local_item.toVaultAsset()
                    // A record whose asset has a file name counts as already present; otherwise
                    // the pair keeps its record and goes to the first list.
                    if (asset?.fileName != null) {
                        array2.add(ItemRecordPair(item, local_item))
                    } else {
                        shuffledList.add(ItemRecordPair(item, local_item)) // 补齐文件
                    }
                } else {
                    array.add(ItemRecordPair(item, null))
                }
            }
            // The first result list holds record-without-file items followed by items with no
            // record, and the second holds items already present; input order is kept within each
            // group.
            shuffledList.addAll(array)
            return FilterLocalExistResult(shuffledList, array2)
        }
    }
}
