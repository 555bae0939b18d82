/*
 * Downloads one cloud item into the local vault, and before that supplies a preview for it.
 * prepare either launches a CloudFile for audio, hands back a cached thumbnail, or asks the driver
 * for one. execute downloads the file, plus a matched companion file when one is found, and reads
 * its tags and note. It then builds or picks the target album chain and creates the vault asset.
 * If asset creation throws on a HEIC/HEIF file and the system can't decode HEIF, the file is
 * re-encoded to a temporary JPEG and the import is retried once.
 */
package cloud.rallalin

import android.graphics.Bitmap
import app.cloud.CloudCompat
import app.cloud.callbacks.UploadError
import app.cloud.drive.MultiActionLambda
import app.ui.StorageDirs
import app.ui.CallbackAdapter
import app.ui.CallbackLambda
import app.ui.ContinuationStep
import app.ui3.AppScope
import app.ui3.describeThrowable
import app.ui3.logDebug
import app.ui3.mediaTypeOf
import app.ui3.DiskImageCache
import app.ui3.JsonValue
import app.ui3.Localizer
import app.ui3.SelectionScope
import app.ui3.ValueKind
import app.ui3.MediaType
import app.vault.VaultRepository
import app.vault2.CloudEntry
import app.vault2.QueryDispatcher
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.zalterel.SyncAction
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.heif.HeifDecoder
import vault2.CloudItem
import app.cloud.drive.cacheKey
import app.cloud.drive.isMediaItem
import app.progress.ProgressCallback
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.util.Locale

/**
 * cloudItem pairs the remote item with its local record, if there is one. parentItem marks the
 * folder the album path is measured from. fallbackItem and sourceItem are only passed on to driver
 * lookups.
 */
class Cloud3rdDownloadTask(session: Cloud3rdTaskSession2?, val cloudItem: ItemRecordPair, val parentItem: CloudItem?, val fallbackItem: CloudItem?, sourceItem: CloudItem?) : CloudTaskBase(session) {
    val sourceItem: CloudItem?

    override fun getTaskName(): String? {
        return cloudItem.cacheItem.name
    }

    init {
        this.sourceItem = sourceItem
    }

    /**
     * Only media items get a preview; for non-media items, or an owner that isn't a
     * Cloud3rdTaskSession2, multiAction is never called.
     */
    override fun prepare(multiAction: MultiActionLambda) {
        val session = owner as? Cloud3rdTaskSession2 ?: return
        val itemTmp2 = cloudItem.cacheItem
        if (itemTmp2.isMediaItem()) {
            if (mediaTypeOf(itemTmp2.name) == MediaType.audio) {
                SelectionScope().launch(CloudFile(multiAction, null, 0))
                return
            }
            // A cache hit is delivered synchronously; on a miss the driver is given a SyncAction
            // built from this task, the item and multiAction.
            val readImage = DiskImageCache.instance.readImage(itemTmp2.cacheKey())
            if (readImage == null) {
                session.cloudDriver!!.loadThumbnail(itemTmp2, SyncAction(this, itemTmp2, multiAction))
            } else {
                multiAction.invoke(readImage)
            }
        }
    }


    override suspend fun execute(progress: ProgressCallback) {
        // Clearing the flag and the error first lets a cancelled or failed task run again; after
        // this, cancellation is checked once here and then only through cancelSignal inside each
        // download.
        cancelSignal.isCancelled = false
        error = null
        // execute needs the narrower Cloud3rdTaskSession type; any other owner ends the method
        // without an error.
        val session = owner as? Cloud3rdTaskSession ?: return
        session.run {
            val callback = CallbackAdapter(5, this@Cloud3rdDownloadTask)
            if (cancelSignal.isCancelled) throw CloudDriveError(UploadError.userCanceled)
            callback.invoke(0f, 0L)
            val cloudItem = cloudItem.cacheItem
            val parents = ArrayList<CloudItem>()
            // parents ends up ordered from the direct parent at index 0 up to the root.
            var parent = cloudItem.parent
            while (parent != null) {
                parents.add(parent)
                parent = parent.parent
            }
            var parentAlbumName: ArrayList<String>?
            val index = parents.indexOfFirst { it.remoteId == parentItem!!.remoteId }
            // Example: an item under A, under B, under C gives parents [A, B, C]; with parentItem
            // C the index is 2 and the names become [B, A]; with parentItem A the list is empty,
            // so no album path is used.
            if (index != -1) {
                // names from the item's direct parent up to just below the chosen parent, outermost first
                val subList = ArrayList<String>()
                for (position in index - 1 downTo 0) {
                    subList.add(parents[position].name)
                }
                if (subList.size == 0) {
                    parentAlbumName = null
                } else {
                    parentAlbumName = subList
                }
            } else {
                parentAlbumName = null
            }

            // The companion file is looked up by the item's remote id only when an album path
            // exists; otherwise matchedItem stays null and nothing extra is downloaded.
            val matchedItem = if (parentAlbumName != null) (session.cloudDriver!!.getFileByName(cloudItem.remoteId, fallbackItem)) else (null)
            val itemLocalCopy = this@Cloud3rdDownloadTask.cloudItem.cloudEntry
            var insertCloudFile: CloudEntry? = null
            if (parentAlbumName != null) {
                // An existing local record is reused; a new one is inserted only when there is
                // none, and only on the album-path branch, so insertCloudFile is null otherwise.
                insertCloudFile = itemLocalCopy ?: CloudCompat.insertCloudFile(
                    AppScope.scope,
                    session.cloudDriver!!.getSyncStatus(),
                    session.userId,
                    cloudItem.remoteId,
                    null,
                    QueryDispatcher.INITIAL)
            }
            // This metadata supplies the tags and note applied to the new asset.
            val dict = session.cloudDriver!!.readFile(cloudItem.remoteId, this@Cloud3rdDownloadTask.sourceItem)
            // The main download must return a file or this line throws; the matched item reaches
            // the progress callback wrapped in a Ref.
            val convertAndDecrypt =
                session.cloudDriver!!.downloadItem(cloudItem, cancelSignal, progress, CallbackLambda(2, kotlin.jvm.internal.Ref.ObjectRef<CloudItem?>().also { it.element = matchedItem }, callback))!!
            var uploadItem: File?
            if (matchedItem != null) {
                // The companion download is passed as the third argument to both the first and the
                // retried asset creation.
                uploadItem = session.cloudDriver!!.downloadItem(matchedItem, cancelSignal, progress, CallbackLambda(3, callback, cloudItem))
            } else uploadItem = null
            // The owner is read again after the downloads; if it is no longer a
            // Cloud3rdTaskSession, the import stops with localDataError.
            val currentSession = this@Cloud3rdDownloadTask.owner as? Cloud3rdTaskSession
                ?: throw CloudDriveError(UploadError.localDataError)
            val value: MutableList<String> = ArrayList()
            // Tag entries that don't convert to a string are skipped instead of failing the
            // import.
            val childValues: MutableList<JsonValue> = dict.getChild("tags").toListOrEmpty()
            for (iteratev in childValues) {
                value.add(iteratev.toStringOrNull() ?: continue)
            }
            val stringOrNull = dict.getChild("note").toStringOrNull()
            var vaultAlbum02: VaultAlbum? = null
            if (parentAlbumName != null) {
                val parentAlbumiterator = parentAlbumName
                // Each name is found or created under the album made in the previous step, so [B,
                // A] yields A nested in B, and vaultAlbum02 ends as the innermost album.
                for (albumName in parentAlbumiterator) {
                    vaultAlbum02 = AppScope.scope.getOrCreateAlbum(albumName, vaultAlbum02, PVApplication.flag)
                }
            }
            // Without an album path, the asset folder's name becomes a top-level album; if the
            // driver has no asset folder, the localized default album is the last resort.
            if (vaultAlbum02 == null) {
                vaultAlbum02 = currentSession.cloudDriver!!.getAssetFolder()?.let { AppScope.scope.getOrCreateAlbum(it.name, null, PVApplication.flag) }
            }
            if (vaultAlbum02 == null) {
                vaultAlbum02 = AppScope.scope.getOrCreateAlbum(Localizer.localized(VaultRepository.DEFAULT_ALBUM_NAME), null, PVApplication.flag)
            }
            var createAssetFromFile: VaultAsset?

            val richiedCallback = ContinuationStep(18, value, stringOrNull)
            try {
                createAssetFromFile = AppScope.scope.createAssetFromFile(
                    convertAndDecrypt,
                    vaultAlbum02!!,
                    uploadItem,
                    null,
                    cloudItem.creationDate,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    cloudItem.name,
                    null,
                    richiedCallback)
            } catch (e: Throwable) {
                // Any failure lands here; the JPEG fallback applies only to an existing file with
                // a .heic or .heif extension, in any letter case, when the system can't decode
                // HEIF itself.
                logDebug("Cloud3rdDownloadTask", "createAssetFromFile fail tempFileURL: $convertAndDecrypt error:${describeThrowable(e)}")
                // retry with a JPEG copy when the downloaded file is HEIC/HEIF
                val parentDir = StorageDirs.getCacheSubdir("vault")
                val fileName = Localizer.stripExtension(convertAndDecrypt.name)
                var file = File(parentDir, "$fileName.jpg")
                var stream: OutputStream? = null
                var existsSuccess = false
                try {
                    val extension = convertAndDecrypt.extension.lowercase(Locale.ROOT)
                    if ((extension == "heic" || extension == "heif") && convertAndDecrypt.exists()) {
                        if (!com.bumptech.glide.AppContext.systemDecodesHeif()) {
                            logDebug("Cloud3rdDownloadTask", "createAssetFromFile fail try to convert heic")
                            val decodeFile = HeifDecoder().decodeFile(convertAndDecrypt.absolutePath)
                            if (decodeFile != null) {
                                try {
                                    // A JPEG left over from an earlier attempt is removed before
                                    // writing; a failed delete is ignored.
                                    file.delete()
                                } catch (t: Throwable) {
                                }
                                file.createNewFile()
                                stream = FileOutputStream(file)
                                // Quality 100 is the highest JPEG setting.
                                decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                existsSuccess = true
                            }
                        }
                    }
                } catch (convertError: Throwable) {
                    // Conversion errors are only logged; existsSuccess stays false, so the
                    // original exception is rethrown below.
                    logDebug("Cloud3rdDownloadTask", "createAssetFromFile fail try to convert heic fail again: " + describeThrowable(convertError))
                } finally {
                    try {
                        stream?.close()
                    } catch (ignored: Throwable) {
                    }
                }
                // When no converted file exists, the error from the first attempt propagates, not
                // the conversion error.
                if (!existsSuccess) {
                    throw e
                }
                try {
                    // The retry imports the JPEG under the item's name with its extension replaced
                    // by .jpg.
                    createAssetFromFile = AppScope.scope.createAssetFromFile(file,
                        vaultAlbum02!!,
                        uploadItem,
                        null,
                        cloudItem.creationDate,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Localizer.stripExtension(cloudItem.name) + ".jpg",
                        null,
                        richiedCallback
                    )
                } finally {
                    // The temporary JPEG is deleted whether the retry succeeds or throws.
                    try {
                        file.delete()
                    } catch (ignored: Throwable) {
                    }
                }
            }
            // A null asset from either attempt is reported as localDataError.
            createAssetFromFile ?: throw CloudDriveError(UploadError.localDataError)
            // The new asset's id is written to the record's size field before the record goes to
            // removeCloudId; both steps run only when a record was reused or inserted on the
            // album-path branch.
            if (insertCloudFile != null) insertCloudFile.size = createAssetFromFile.id
            if (insertCloudFile != null)
                CloudCompat.removeCloudId(AppScope.scope, insertCloudFile)
        }
    }
}
