/*
 * Gathers the vault assets for an upload session, starts the upload work on request, and offers
 * helpers that check remote folders and look up album folders while the work runs. Assets come
 * either straight from the caller or from saved task records, each loaded one at a time. Folder
 * listings and album folder lookups live in shared maps. Each map is guarded by a global EventPump
 * that only hands out a per-path or per-key pump, so different folders and albums can proceed at
 * once while repeat requests for the same one wait in line. cacheFolderListCloudItem has to run
 * for a folder before isNameUploaded can report anything but false for it.
 */
package cloud.rallalin

import app.cloud.CloudCompat
import app.cloud.callbacks.UploadError
import app.cloud.drive.CloudDriveService
import vault2.CloudItem
import app.cloud.ui.CloudErrorHandler
import signal.CancelSignal
import app.editor2.ViewUtils
import app.ui.LoadImageCoroutine
import app.ui.VaultTaskContinuation
import app.ui3.AppScope
import app.ui3.BlockingDispatcher
import app.ui3.EventPump
import app.ui3.FontStateFlow
import app.ui3.logDebug
import app.ui3.runBlockingOnMain
import app.util.StringUtils
import app.vault2.CloudLastTaskRecordV2
import app.vault2.LoadTask
import app.vault2.VaultAsset
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import kotlin.jvm.internal.Ref.ObjectRef

class Cloud3rdUploadTaskSession : Cloud3rdTaskSession2 {
    @JvmField val pendingItems = HashMap<Any, Any>()
    /**
     * Receives a VaultTaskContinuation for each listed file whose id is in knownFileIds but for
     * which queryCloudFile returns null.
     */
    val assetToFileIdQueue = BlockingDispatcher("Cloud3rdUploadTaskSessionAssetToPossibleFileIdResultQueue")
    val assetsToUpload:List<VaultAsset>
    /**
     * Maps a folder path to the paths of its non-folder children. A present key marks a folder
     * whose listing has started.
     */
    val folderChildNames = HashMap<String, HashSet<String>>()
    val folderLock = EventPump()
    /**
     * Holds one pump per folder path; entries are created only while folderLock is held.
     */
    val folderLocks = HashMap<String, EventPump>()
    val knownFileIds = HashSet<String>()

    val albumItemCache = HashMap<String, CloudItem>()
    val brabeTix = EventPump()
    /**
     * Holds one pump per album key, so concurrent lookups of the same key run one after another;
     * entries are created while brabeTix is held.
     */
    val albumLocks = HashMap<String, EventPump>()
    val albumItemLock = EventPump()

    constructor(
        cloudDriverService: CloudDriveService,
        userID: String,
        assetsToUpload: List<VaultAsset>
    ) :
            super(cloudDriverService, userID, false) {
                this.assetsToUpload = assetsToUpload
                CloudCompat.syncCloudDrivers(AppScope.scope, cloudDriverService.getSyncStatus(), userID,true)
            }


    constructor(
        cloudDriverService: CloudDriveService,
        userID: String,
        tasksToUpload: Collection<CloudLastTaskRecordV2>
    ) :
            super(cloudDriverService, userID,true) {
                val assetsToUpload0 = ArrayList<VaultAsset>()
                for (i in tasksToUpload) {
                    // Loads the asset of each record synchronously; records without an asset are skipped.
                    val asset = ObjectRef<VaultAsset?>()
                    runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, LoadTask(i, asset, 1))
                    if(asset.element != null) {
                        assetsToUpload0.add(asset.element!!)
                    }
                }
                assetsToUpload = assetsToUpload0
            }

    override fun createRequest(handler: CloudErrorHandler): CancelSignal {
        logDebug("Cloud3rdUploadTaskSession", "start prepareTask")

        val cancelSignal: CancelSignal = CancelSignal()
        // Returns the signal at once; the work itself runs in LoadImageCoroutine with this session
        // and the same signal and handler.
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, LoadImageCoroutine(this, cancelSignal, handler))
        return cancelSignal
    }

    // Lists the folder page by page once and remembers the paths of the files in it.
    suspend fun cacheFolderListCloudItem(cloudItem: CloudItem, cancel: CancelSignal) {
        ViewUtils.logMessage("cacheFolderListCloudItem ", cloudItem.name, "Cloud3rdUploadTaskSession")
        // The global lock is held only while the per-path pump is fetched or created, so listings
        // of different folders do not block each other.
        folderLock.receive()
        val folderEventPump = folderLocks.getOrPut(cloudItem.path){ EventPump() }
        folderLock.send()
        folderEventPump.receive()
        // A second caller for the same folder waits on the pump until the first listing's finally
        // releases it, then returns here without listing again.
        if(folderChildNames.containsKey(cloudItem.path)) {
            folderEventPump.send()
            return
        }

        // The entry is added before listing, so if listing fails part way, the partial set stays
        // and later calls return early at the check above.
        folderChildNames[cloudItem.path]= HashSet()
        try {
            // Fetches 500 items per page; a null token asks for the first page.
            var result =  cloudDriver.updateItem(cloudItem, 500, null)
            while (true) {
                // Cancellation is checked once per page, before that page's items are processed.
                if (cancel.cancelled) throw CloudDriveError(UploadError.userCanceled)
                val nextPageToken = result.nextPageToken
                for (childItem in result.items) {
                    val path = childItem.path
                    if (!childItem.isFolder) {
                        val fileId = cloudDriver.getItemPath(childItem)
                        if(fileId != null) {
                            if(knownFileIds.contains(fileId)) {
                                val fileItemInCloud = CloudCompat.queryCloudFile(AppScope.scope, cloudDriver.getSyncStatus(), userId, childItem.path)
                                if(fileItemInCloud == null) {
                                    assetToFileIdQueue.runBlocking(VaultTaskContinuation(
                                        this,
                                        fileId,
                                        childItem
                                    ))
                                }
                            }
                        }
                        // Only non-folder children are recorded, by path.
                        folderChildNames.get(cloudItem.path)!!.add(path)
                    }
                }
                if(nextPageToken == null) {
                    break
                } else {
                    result = cloudDriver.updateItem(cloudItem, 500,nextPageToken)
                }
            }
        } finally {
            // Releases the folder pump on success, cancellation or error alike.
            folderEventPump.send()
        }
    }

    suspend fun isNameUploaded(name: String, folder: CloudItem): Boolean {
        folderLock.receive()
        val folderEventPump = folderLocks.get(folder.path)
        folderLock.send()
        // A missing pump means cacheFolderListCloudItem was never called for this folder.
        if(folderEventPump == null) {
            return false
        }
        folderEventPump.receive()
        // The lock can exist before cacheFolderListCloudItem has added this entry; a missing
        // entry means the listing has not started, so the name counts as not uploaded.
        val result = folderChildNames.get(folder.path)?.contains(name) ?: false
        folderEventPump.send()
        return result
    }

    suspend fun getAlbumCloudItem(key: String,items:String, folder: CloudItem):CloudItem {
        brabeTix.receive()
        val confirmedById = albumLocks.getOrPut(key) {EventPump()}
        brabeTix.send()
        confirmedById.receive()
        // The cache has its own lock because the per-key pump only orders callers that use the
        // same key.
        albumItemLock.receive()
        val result = albumItemCache.get(key)
        albumItemLock.send()
        if(result != null) {
            confirmedById.send()
            ViewUtils.logMessage("getAlbumCloudItem found in cache: ", key, "Cloud3rdUploadTaskSession")
            return result
        } else {
            try {
               // A null result throws from !!, and the catch below releases the key pump before
               // rethrowing.
               val result = cloudDriver.getFolderByName(items, folder)!!
                albumItemLock.receive()
                albumItemCache[key] = result
                albumItemLock.send()
                confirmedById.send()
                logDebug("Cloud3rdUploadTaskSession", "getAlbumCloudItem not in cache return: " + key)

                return result
            } catch (e: Throwable) {
                confirmedById.send()
                throw e
            }
        }
    }

    suspend fun getAlbumCloudItemByNames(names: ArrayList<String>): CloudItem {
        logDebug("Cloud3rdUploadTaskSession", "getAlbumCloudItem name: " + names)
        var key = ""
        // The key is extended with each name and a newline in turn, and each name is looked up
        // inside the folder found for the previous one. The same name under different parents
        // therefore gets its own cache key.
        var folder = getAssetFolder()
        for(name in names) {
            key = StringUtils.concat(key, name)
            key = StringUtils.concat(key, "\n")
            folder = getAlbumCloudItem(key,name,folder)
        }
        return folder
    }
}
