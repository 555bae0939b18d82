/*
 * Provides the base that each cloud drive client extends. Concrete drives implement the abstract
 * network calls, and the shared methods here build on them: the folder helpers chain
 * getFolderByName under "pvappdata", listItems walks listFolderItems page by page, and
 * downloadThumbnail wraps the loadThumbnail callback. downloadItem adds a resumable block download
 * into the local cloud cache. That download shares a request holder with DownloadJob and
 * ChunkMergeJob and sets task.cancelAction only while the merge job runs. The companion object
 * holds the one HttpClient used by all drives and the cache-folder helper.
 */
package app.cloud.drive

import vault2.CloudItem
import app.cloud.CloudCompat
import app.cloud.callbacks.IndexedState
import app.payload.MiscUtils
import app.vault2.CloudEntry
import app.cloud.callbacks.UploadError
import cloudui.AlbumSyncListener
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import common.AppGlobals
import logging.AppLogger
import app.ui3.HttpClient
import app.ui3.ViewStyleHolder as Holder
import app.ui3.JsonValue
import common.fileExtension
import app.ads.AssetMetadata
import app.progress.ProgressCallback
import sync.BatchListener
import signal.CancelSignal as TaskHandle
import upload.UploadTracker
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.ui.StorageDirs
import vaultcore.SyncContext
import vaultcore.UploadStep
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.Ref
import app.cloud.CloudType
import app.cloud.ui.MakerAction
import app.core.UploadOptions
import app.live.LiveUploadProgress
import app.transfer.TransferObserver
import app.ui.TransitionFragment
import app.upload.AssetUploadProgress
import app.vault2.UserSession
import signal.CancelSignal
import app.vault2.VaultAsset as Asset2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class CloudDriveService {
    open fun getItemPath(item: CloudItem): String? {
        return null;
    }

    open fun getRemoteId(asset: VaultAsset): String? {
        return null;
    }

    open fun getVersion(): Int {
        return 1;
    }

    /**
     * The lookup runs with a null parent, so the default root is the "pvappdata" folder found at
     * that level.
     */
    open suspend fun loadRoot(): CloudItem? {
        return getFolderByName("pvappdata", null);
    }

    /** Returns the root (always null), the "pvappdata" folder and its "assets" folder. */
    open suspend fun getRootFolders(): List<CloudItem?> {
        // The assets lookup takes appDataFolder as its parent, so these two calls must run in this
        // order.
        val appDataFolder = getFolderByName("pvappdata", null);
        val assetsFolder = getFolderByName("assets", appDataFolder);
        return listOf(null, appDataFolder, assetsFolder);
    }

    suspend fun getMetaJsonFolder(parent: CloudItem?): CloudItem? {
        return getFolderByName("metajson", parent);
    }

    abstract suspend fun getFolderByName(name: String, parent: CloudItem?): CloudItem?

    @Throws(CloudDriveError::class, UnsupportedEncodingException::class)
    abstract suspend fun getFileByName(name: String, parent: CloudItem?): CloudItem?

    suspend fun getAssetsFolder(parent: CloudItem?): CloudItem? {
        return getFolderByName("assets", parent);
    }

    suspend fun getLiveFolder(parent: CloudItem?): CloudItem? {
        return getFolderByName("live", parent);
    }

    abstract suspend fun findFolder(name: String): Any?

    abstract fun listChildren(parent: CloudItem, callback: (Any?, Throwable?) -> Any?)

    /**
     * Reuses a finished file or valid cached blocks, and lets ChunkMergeJob fetch only the blocks
     * still missing. Throws CloudDriveError with localDataError when the name has no extension,
     * the size is 0, or the cache folder cannot be made.
     */
    @Throws(CloudDriveError::class)
    suspend fun downloadItem(
        item: CloudItem,
        path: String,
        headers: HashMap<String, String>,
        task: TaskHandle,
        progressCallback: ProgressCallback,
        callback: (Any?, Any?) -> Unit,
    ): File {
        val remoteId = item.remoteId;
        val remotePath = item.name;
        val size = item.size;
        // The result file is named remoteId plus this extension, so a name without one cannot be
        // downloaded.
        if (remotePath.fileExtension() == null) {
            AppLogger.d("CloudDriveService", "downloadItem item.name.fileExtension nil");
            throw CloudDriveError(UploadError.localDataError)
        }
        // A size of 0 would give an empty block list below, so it is rejected up front instead.
        if (size == 0L) {
            AppLogger.d("CloudDriveService", "item.size is 0");
            throw CloudDriveError(UploadError.localDataError)
        }

        // The extension was checked for null above; the leading dot is added here.
        val fullExt = "." + remotePath.fileExtension()!!;

        // create block cache folder to cloud tmp folder
        val cloudName = getServiceName();

        val cacheF = CloudCompat.get3rdCloudDir(AppGlobals.appContext, this);
        if (cacheF == null) {
            AppLogger.d("CloudDriveService", "$cloudName downloadItem Can not create cloud folder");
            throw CloudDriveError(UploadError.localDataError)
        }
        // Blocks go in a folder named by remoteId, and the merged file sits beside it as remoteId
        // plus extension.
        val blockFolder = File(cacheF, remoteId);
        val blockResultFile = File(cacheF, remoteId + fullExt);
        // A file whose length equals the item size is taken as complete, and no network call is
        // made.
        if (blockResultFile.exists() && blockResultFile.length() == size) {
            return blockResultFile;
        }

        val isDirectory = blockFolder.isDirectory;
        // If a plain file occupies the block folder's path, it is removed and the folder is made
        // again. Removal and mkdirs failures are swallowed.
        if (blockFolder.exists()) {
            if (!isDirectory) {
                AppLogger.d("CloudDriveService", "getBlockIndex removeItemTry $blockFolder");
                try {
                    if (blockFolder.isDirectory) {
                        if (!blockFolder.deleteRecursively()) {
                            throw Exception("FileManager removeItem fail $blockFolder")
                        }
                    } else if (!blockFolder.delete()) {
                        throw Exception("FileManager removeItem fail $blockFolder")
                    }
                } catch (e: Throwable) {
                }
                try {
                    blockFolder.mkdirs();
                } catch (e: Throwable) {
                }
            }
        } else {
            try {
                blockFolder.mkdirs();
            } catch (e: Throwable) {
            }
        }

        // blocks are 4194304 bytes; each block file is named by its index
        val validBlockSet = HashSet<Long>();
        // listFiles gives null when the folder could not be made. In that case no block counts as
        // valid and every block is fetched.
        val files = blockFolder.listFiles();
        if (files != null) {
            for (subFile in files) {
                // A name that is not a number gives null and skips to the removal at the end of
                // the loop.
                val fileIndex: Long? = try {
                    subFile.name.toLong()
                } catch (e: Throwable) {
                    null
                };
                if (fileIndex != null) {
                    // For size 10000000, blocks 0 and 1 expect 4194304 bytes each. For block 2, 3
                    // × 4194304 = 12582912 exceeds the size, so it expects 10000000 − 8388608 =
                    // 1611392.
                    val expectedLen = if ((fileIndex + 1L) * 4194304L > size) {
                        size - fileIndex * 4194304L
                    } else {
                        4194304L
                    }
                    // ok is non-null when the length matched (add returns a Boolean) or the bad
                    // block was deleted (Unit). It is null only when deletion failed, and then
                    // removal is tried again below.
                    val ok: Any? = if (subFile.length() == expectedLen) {
                        validBlockSet.add(fileIndex)
                    } else {
                        AppLogger.d("CloudDriveService", "getBlockIndex1 removeItemTry $subFile");
                        try {
                            if (subFile.isDirectory) {
                                if (!subFile.deleteRecursively()) {
                                    throw Exception("FileManager removeItem fail $subFile")
                                }
                            } else if (!subFile.delete()) {
                                throw Exception("FileManager removeItem fail $subFile")
                            }
                            Unit
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    if (ok != null) {
                        continue;
                    }
                }
                // Reached by non-numeric entries and by wrong-length blocks whose first removal
                // failed.
                AppLogger.d("CloudDriveService", "getBlockIndex2 removeItemTry $subFile");
                try {
                    if (subFile.isDirectory) {
                        if (!subFile.deleteRecursively()) {
                            throw Exception("FileManager removeItem fail $subFile")
                        }
                    } else if (!subFile.delete()) {
                        throw Exception("FileManager removeItem fail $subFile")
                    }
                } catch (e: Throwable) {
                }
            }
        }

        // Every block index from 0 to the last one not in validBlockSet goes here. For size
        // 10000000 with block 0 valid, needIds is [1, 2].
        val needIds = ArrayList<Long>();
        var s = 0L;
        while (s < size) {
            val idx = s / 4194304L;
            if (!validBlockSet.contains(idx)) {
                needIds.add(idx);
            }
            s += 4194304L;
        }
        val totalSize = item.size;
        // Index of the final, possibly short block: (10000000 − 1) / 4194304 = 2.
        val lastId = (totalSize - 1L) / 4194304L;
        val alreadySize = Ref.LongRef();
        // Sums the bytes of the needed blocks. Full blocks add 4194304 and the last adds size %
        // 4194304. With [1, 2] that gives 4194304 + 1611392 = 5805696.
        for (nx in needIds) {
            if (nx != lastId) {
                alreadySize.element += 4194304L;
            } else {
                alreadySize.element = totalSize % 4194304L + alreadySize.element;
            }
        }
        // The same holder goes to DownloadJob and ChunkMergeJob, so cancelling reaches the block
        // requests the merge job records.
        val blockRequests = Holder(ArrayList<Any?>());
        val cancel = DownloadJob(blockRequests);
        // While the job runs, cancelling the task goes through DownloadJob.
        task.cancelAction = cancel;
        // ChunkMergeJob gets the needed ids, the byte total, the block folder, the result file and
        // the shared client, and fills in blockResultFile.
        runScoped(
            ChunkMergeJob(
                totalSize,
                alreadySize,
                callback,
                needIds,
                headers,
                path,
                progressCallback,
                this,
                cloudName,
                item,
                blockFolder,
                blockResultFile,
                client,
                blockRequests,
                task,
                cancel,
            )
        );
        // Cleared once the job is done, so a later cancel on the task no longer targets this
        // download.
        task.cancelAction = null;
        AppLogger.d("CloudDriveService", "end download out wait $blockResultFile");
        return blockResultFile;
    }

    @Throws(CloudDriveError::class, IOException::class, NoSuchAlgorithmException::class)
    abstract suspend fun uploadAsset(asset: VaultAsset, folder: CloudItem, task: TaskHandle, uploadStep: UploadStep, progressCallback: ProgressCallback, tracker: UploadTracker): Any?

    @Throws(CloudDriveError::class, IOException::class, NoSuchAlgorithmException::class)
    abstract suspend fun uploadFile(asset: VaultAsset, folder: CloudItem, task: TaskHandle, progressCallback: ProgressCallback, metadata: AssetMetadata): Any?

    @Throws(CloudDriveError::class, IOException::class, NoSuchAlgorithmException::class)
    abstract suspend fun uploadMetaJson(meta: JsonValue, asset: Asset2, parent: CloudItem?, observer: TransferObserver?)

    abstract fun createFolder(folderName: String, parent: CloudItem?, callback: (Any?, Any?) -> Any?)

    @Throws(CloudDriveError::class)
    abstract suspend fun fetchItem(item: CloudItem, task: TaskHandle, progressCallback: ProgressCallback, callback: (Any?, Any?) -> Unit): Any?

    abstract fun getDriveType(): CloudEntry

    /**
     * Used in log lines and, lower-cased, as folderName().
     */
    abstract fun getServiceName(): String

    abstract fun deleteItem(item: CloudItem, callback: (Any?, Any?, Any?) -> Unit)

    abstract suspend fun refresh(): Any?

    abstract suspend fun listItems(parent: CloudItem, limit: Int, pageToken: Any?): Any?

    abstract fun syncAlbum(album: VaultAlbum, context: SyncContext, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit)

    abstract fun syncAlbumInfo(context: SyncContext, album: VaultAlbum, listener: AlbumSyncListener)

    @Throws(CloudDriveError::class, UnsupportedEncodingException::class)
    abstract suspend fun queryFolder(name: String, parent: CloudItem?): Any?

    // The members each drive client (Box, Dropbox, Google Drive, OneDrive, Baidu) implements and the
    // transfer sessions and cloud screens call.
    abstract fun getSyncStatus(): CloudType

    abstract suspend fun checkExists(fileId: String): Boolean

    abstract suspend fun getUserInfo(): Any?

    /** The drive's storage: LongPair(total, used) in bytes. */
    abstract suspend fun getUsage(): LongPair

    /** Loads the drive's storage use for the transfer screen's usage line; a failed load leaves the line as it is. */
    suspend fun loadUsage(screen: app.cloud.ui.CloudTransferFragment) {
        // A failed usage fetch is logged and returns without touching the screen.
        val usage = try {
            getUsage()
        } catch (e: Throwable) {
            AppLogger.d(logTag(), "loadUsage error $e")
            return
        }
        // showUsage runs on the main dispatcher because it updates the screen.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { screen.showUsage(usage) }
    }

    /** One page of a folder (null: the drive's root); marker is the previous page's next marker. */
    abstract suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage

    /** The JSON file "<name>.json" in parent, or an empty JsonValue when there is none. */
    abstract suspend fun readFile(name: String, parent: CloudItem?): JsonValue

    /** Uploads the asset's media file into parent and returns the remote file id. */
    abstract suspend fun uploadAsset(asset: Asset2, parent: CloudItem?, cancelSignal: CancelSignal, options: UploadOptions?, observer: TransferObserver?, progress: AssetUploadProgress): String

    abstract suspend fun uploadAssetLive(asset: Asset2, parent: CloudItem?, cancelSignal: CancelSignal, observer: TransferObserver?, progress: LiveUploadProgress)

    /** Downloads item into the drive's cache folder and returns the file. */
    abstract suspend fun downloadItem(item: CloudItem, cancelSignal: CancelSignal?, observer: TransferObserver?, progress: (Long, Long) -> Any?): File?

    /** callback(image bytes or null, item, error). */
    abstract fun loadThumbnail(item: CloudItem, callback: (Any?, Any?, Any?) -> Any?)

    /** callback(item, error). */
    abstract fun deleteItem(item: CloudItem, callback: (Any?, Any?) -> Any?)

    abstract suspend fun findFirstChild(name: String, parent: CloudItem?): CloudItem?

    abstract fun handleError(host: TransitionFragment?, cloudAccount: UserSession, action: MakerAction?)

    /** Signs in (saved account or a new log-in); callback(userName, userLogin, userId, token, error). */
    abstract fun handleResult(account: UserSession?, host: TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit)

    /** The accounts screen's name for [handleResult]: signs in with the saved account, or logs in anew. */
    fun login(account: UserSession?, host: TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) =
        handleResult(account, host, callback)

    /** The signed-in account's access token. */
    open var accessToken: String? = null

    /** The most chunks one transfer of this drive downloads at once. */
    open fun maxRunningCount(): Int = 3

    /** The drive's name in the transfer log lines. */
    open fun logTag(): String = getServiceName()

    /** Name of this drive's folder in the local cloud cache. */
    open fun folderName(): String = getServiceName().lowercase()

    /**
     * The "pvappdata" folder at root level; getAssetFolder looks inside it.
     */
    suspend fun getAppDataFolder(): CloudItem? = getFolderByName("pvappdata", null)

    suspend fun getAssetFolder(): CloudItem? = getAssetsFolder(getAppDataFolder())

    /**
     * Defaults to a plain listFolderItems call; drives may override it.
     */
    open suspend fun updateItem(folder: CloudItem?, limit: Int, marker: Any?): FolderPage = listFolderItems(folder, limit, marker)

    /** Every item of folder (null: the root), page after page. */
    suspend fun listItems(accountId: Any?, folder: CloudItem?): ArrayList<CloudItem> {
        // Asks for pages of 500 and passes each page's value back as the next marker until it is
        // null. For example, 1200 items take three calls: 500, 500 and 200.
        val all = ArrayList<CloudItem>()
        var marker: Any? = null
        do {
            val page = listFolderItems(folder, 500, marker)
            // Each page item is cast to CloudItem; an item of another type throws
            // ClassCastException.
            for (item in page.items) all.add(item as CloudItem)
            marker = page.value
        } while (marker != null)
        return all
    }

    /** The item of that name and kind directly in parent, or null. */
    open suspend fun findChild(parent: CloudItem?, name: String, isFolder: Boolean): CloudItem? =
        listItems(null, parent).firstOrNull { it.name == name && it.isFolder == isFolder }

    /** The item's thumbnail, or null when none comes or it does not decode; it is kept in the disk image cache under the item's key. */
    suspend fun downloadThumbnail(item: CloudItem): app.ui3.CroppedBitmap? {
        // Bridges the callback into a suspend call using only its first argument. Anything that is
        // not a ByteArray becomes null.
        val bytes = suspendCoroutine<ByteArray?> { c -> loadThumbnail(item) { data, _, _ -> c.resume(data as? ByteArray) } }
        // Missing or undecodable bytes return null, and nothing is written to the cache.
        val bitmap = bytes?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return null
        val thumbnail = app.ui3.CroppedBitmap(bitmap)
        // Stored before returning, so later reads by the same cacheKey can find it.
        app.ui3.DiskImageCache.storeImage(app.ui3.DiskImageCache.instance, thumbnail, item.cacheKey())
        return thumbnail
    }

    companion object {
        /**
         * Lives in the companion object, so all drive instances share this one client.
         */
        @JvmField
        val client = HttpClient();

        /** The drive client for a drive kind (Box, Dropbox, Google Drive, OneDrive, Baidu). */
        @JvmStatic
        fun client(kind: IndexedState): CloudDriveService = MiscUtils.toConfig(kind)

        /**
         * Same lookup as client(kind).
         */
        @JvmStatic
        fun create(kind: IndexedState): CloudDriveService = MiscUtils.toConfig(kind)

        /** Local cache folder for third-party cloud downloads, created if missing. */
        @JvmStatic
        fun getCacheFolder(): File {
            // The "cloud3rd" folder sits under the "vault" storage directory. mkdir makes only
            // this last level, and its result is not checked.
            val cacheFolder = File(StorageDirs.getDir("vault"), "cloud3rd");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdir();
            }
            return cacheFolder;
        }
    }
}
