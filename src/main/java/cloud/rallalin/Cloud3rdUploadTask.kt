/*
 * Runs one upload as a chain of suspending drive calls (the media file, then the live video, then
 * the note JSON), all sharing one progress callback. No owning session fails the task as
 * user-canceled, and no asset fails it as a local data error. Progress follows the media upload's
 * byte counts and is set to complete at the end.
 */
package cloud.rallalin

import app.cloud.callbacks.UploadError
import app.cloud.drive.MultiActionLambda
import app.progress.ProgressCallback
import app.ui3.JsonValue
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import vault2.CloudItem

/**
 * Uploads one vault asset to the signed-in drive: the media file into its
 * album's folder below the assets folder (one folder per album, outermost first: the folders the
 * download turns back into albums), a live photo's video into the live folder, and the asset's note as
 * "<file>.json" into the metajson folder, which the download task reads back. The file id the
 * drive gives is kept in the asset's cloud entry (its name; its fileId holds the upload session).
 */
class Cloud3rdUploadTask(
    session: Cloud3rdTaskSession2?,
    @JvmField val item: CloudAccountPair,
    @JvmField val assetFolder: CloudItem?,
    @JvmField val liveFolder: CloudItem?,
    @JvmField val metaJsonFolder: CloudItem?,
) : CloudTaskBase(session) {
    /**
     * Null when the pair has no asset.
     */
    override fun getTaskName(): String? = item.asset?.fileName

    /**
     * Nothing to prepare; all the work is in execute.
     */
    override fun prepare(view: MultiActionLambda) {}

    override suspend fun execute(progressCallback: ProgressCallback): Any? {
        val driver = getOwner()?.cloudDriver ?: throw CloudDriveError(UploadError.userCanceled)
        val asset = item.asset ?: throw CloudDriveError(UploadError.localDataError)
        // The local file's length, which File.length reports as 0 if the file is missing.
        size = java.io.File(app.ui.StorageDirs.vaultRoot, asset.fileName).length()
        // The drive reads and keeps the upload's record (a resumable session) through the asset.
        asset.cloudEntry = item.entry
        val names = ArrayList<String>()
        var album = app.vault.VaultBloc.getAlbumById(asset.albumId)
        // Follows parent links and inserts each name at the front: an album Trips inside Family
        // gives [Family, Trips].
        while (album != null) { names.add(0, album.name); album = album.parentAlbum }
        // Only an upload session resolves per-album folders. Any other owner, or a null result,
        // falls back to the assets folder.
        val folder = (getOwner() as? Cloud3rdUploadTaskSession)?.getAlbumCloudItemByNames(names) ?: assetFolder
        // Example: 3 of 4 MB sent reports 0.75; a total of 0 reports 1.
        val fileId = driver.uploadAsset(asset, folder, cancelSignal, null, progressCallback) { sent, total ->
            report(if (total > 0L) sent.toFloat() / total else 1f, sent)
        }
        // Progress from the live-video upload is ignored.
        driver.uploadAssetLive(asset, liveFolder, cancelSignal, progressCallback) { _, _ -> }
        val meta = HashMap<String, Any?>()
        meta["note"] = asset.notes
        driver.uploadMetaJson(JsonValue(meta), asset, metaJsonFolder, progressCallback)
        // The drive's file id is stored only after all three uploads have succeeded; a failure in
        // any of them leaves the entry's name unchanged.
        item.entry?.name = fileId
        // Reports full progress even if the media upload has already reached 1.
        report(1f, size)
        return fileId
    }
}
