/*
 * Gives every drive client the same plumbing. The older callback-style members are mapped onto
 * suspend ones and run on one shared IO scope. Some callbacks come back on the main thread, others
 * on that scope. The file-level steps are built from a few primitives each client overrides:
 * finding or creating a folder, uploading a decrypted vault file and downloading into the drive's
 * transfer folder. Those primitives throw CloudDriveError by default. Requests go through one
 * lazily built OkHttp client. call attaches the held token as a Bearer header and turns non-2xx
 * answers into CloudDriveError.
 */
package app.cloud.drive

import app.cloud.CloudType
import app.cloud.callbacks.UploadError
import app.cloud.ui.MakerAction
import app.core.UploadOptions
import app.live.LiveUploadProgress
import app.progress.ProgressCallback
import app.transfer.TransferObserver
import app.ui.StorageDirs
import app.ui.TransitionFragment
import app.ui3.JsonValue
import app.upload.AssetUploadProgress
import app.vault.crypto.EncryptedFileReader
import app.vault2.CloudEntry
import app.vault2.UserSession
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import common.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import signal.CancelSignal
import vault2.CloudItem
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The drive clients' common part (Box, Dropbox, Google Drive, OneDrive, Baidu): the older client
 * members of [CloudDriveService] answered through the current ones, and for the clients that talk
 * to their drive's web API directly, the requests (OkHttp; [DriveHostRedirect] sends them to the
 * replacement server when the setting holds one) and the steps that are the same on every drive.
 * Such a client implements listing, [makeFolder], [putFile], [fetchFile], [removeItem],
 * [getUserInfo] and [signedIn].
 */
abstract class CloudContext : CloudDriveService() {
    // --- the older client members
    override suspend fun getFileByName(name: String, parent: CloudItem?): CloudItem? = findChild(parent, name, false)
    /**
     * The last argument is true for the folder lookups here and false for the file lookup.
     */
    override suspend fun findFolder(name: String): Any? = findChild(null, name, true)
    override suspend fun queryFolder(name: String, parent: CloudItem?): Any? = findChild(parent, name, true)
    /**
     * The page token is handed on as the marker of listFolderItems.
     */
    override suspend fun listItems(parent: CloudItem, limit: Int, pageToken: Any?): Any? = listFolderItems(parent, limit, pageToken)
    override suspend fun refresh(): Any? = getUserInfo()
    override fun listChildren(parent: CloudItem, callback: (Any?, Throwable?) -> Any?) {
        // The callback runs on the IO scope, getting either the result or the error.
        scope.launch { val r = runCatching { listItems(null, parent) }; callback(r.getOrNull(), r.exceptionOrNull()) }
    }
    /**
     * Adapts the three-argument callback to the two-argument one, with a null third argument.
     */
    override fun deleteItem(item: CloudItem, callback: (Any?, Any?, Any?) -> Unit) = deleteItem(item) { a, b -> callback(a, b, null) }
    /**
     * The drive's number is its index in KINDS, so Baidu gives 4; a kind not in the list gives -1.
     */
    override fun getDriveType(): CloudEntry =
        CloudEntry(getServiceName(), KINDS.indexOf(getSyncStatus()), "", null, null, 0.toShort())
    /**
     * Routed to the newer uploadAsset with no upload options.
     */
    override suspend fun uploadAsset(asset: app.vault2.VaultAsset, folder: CloudItem, task: signal.CancelSignal, uploadStep: vaultcore.UploadStep, progressCallback: ProgressCallback, tracker: upload.UploadTracker): Any? =
        uploadAsset(asset as app.vault2.VaultAsset, folder, task, null, progressCallback, tracker)
    override suspend fun uploadFile(asset: app.vault2.VaultAsset, folder: CloudItem, task: signal.CancelSignal, progressCallback: ProgressCallback, metadata: app.ads.AssetMetadata): Any? =
        uploadAsset(asset as app.vault2.VaultAsset, folder, task, null, progressCallback) { _, _ -> }
    override suspend fun fetchItem(item: CloudItem, task: signal.CancelSignal, progressCallback: ProgressCallback, callback: (Any?, Any?) -> Unit): Any? =
        downloadItem(item, null, progressCallback, callback)
    /** Album folders: the album's folder under the app's folder, created when missing. */
    override fun syncAlbum(album: app.vault2.VaultAlbum, context: vaultcore.SyncContext, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        // The callback runs on the IO scope, with the folder first or the error in the last slot.
        scope.launch {
            // The album's string form names the folder; getFolderByName cleans that name and
            // creates the folder when it is missing.
            val r = runCatching { getFolderByName(album.toString(), getAppDataFolder()) }
            callback(r.getOrNull(), album, context, null, r.exceptionOrNull())
        }
    }
    override fun syncAlbumInfo(context: vaultcore.SyncContext, album: app.vault2.VaultAlbum, listener: cloudui.AlbumSyncListener) {
        syncAlbum(album, context) { _, _, _, _, _ -> }
    }

    // --- the steps that are the same on every drive, over the client's own requests
    open suspend fun makeFolder(name: String, parent: CloudItem?): CloudItem = throw CloudDriveError("no folders")
    /**
     * Each default throws CloudDriveError, so a step a client does not override fails only when it
     * runs, while a missing thumbnail is just null.
     */
    open suspend fun putFile(name: String, data: ByteArray, parent: CloudItem?, cancelSignal: CancelSignal?, progress: (Long, Long) -> Unit): CloudItem =
        throw CloudDriveError("no upload")
    open suspend fun fetchFile(item: CloudItem): ByteArray = throw CloudDriveError("no download")
    open suspend fun removeItem(item: CloudItem): Unit = throw CloudDriveError("no delete")
    open suspend fun fetchThumbnail(item: CloudItem): ByteArray? = null
    /** Account fields from the user info: user name, log-in name, user id. */
    open fun accountOf(info: Any?): Triple<String?, String?, String?> = Triple(null, null, null)
    /** Called with the saved account's token JSON before it is used. */
    open fun signedIn(token: JSONObject) {
        // An empty or absent access_token leaves no token, so call then sends no Authorization
        // header.
        accessToken = token.optString("access_token").ifEmpty { null }
    }

    override suspend fun getFolderByName(name: String, parent: CloudItem?): CloudItem? {
        // Slashes become dashes so the name stays one path segment: "a/b " becomes "a-b".
        val folderName = name.replace("/", "-").replace("\\", "-").trim()
        // An existing folder of that name is reused; one is created only when none is found.
        return findChild(parent, folderName, true) ?: makeFolder(folderName, parent)
    }

    override fun createFolder(folderName: String, parent: CloudItem?, callback: (Any?, Any?) -> Any?) {
        // The work runs on the IO scope; the callback runs on the main thread with the folder or
        // the error.
        scope.launch { val r = runCatching { makeFolder(folderName, parent) }; withContext(Dispatchers.Main) { callback(r.getOrNull(), r.exceptionOrNull()) } }
    }

    override fun deleteItem(item: CloudItem, callback: (Any?, Any?) -> Any?) {
        // The callback always gets the item back; a null error means the delete worked.
        scope.launch { val r = runCatching { removeItem(item) }; withContext(Dispatchers.Main) { callback(item, r.exceptionOrNull()) } }
    }

    override fun loadThumbnail(item: CloudItem, callback: (Any?, Any?, Any?) -> Any?) {
        // A null thumbnail with a null error means the client has none.
        scope.launch { val r = runCatching { fetchThumbnail(item) }; withContext(Dispatchers.Main) { callback(item, r.getOrNull(), r.exceptionOrNull()) } }
    }

    override suspend fun checkExists(fileId: String): Boolean =
        listItems(null, null).any { it.id == fileId }

    override suspend fun findFirstChild(name: String, parent: CloudItem?): CloudItem? {
        // A missing folder gives null; otherwise the first entry of a one-item page, or null when
        // the folder is empty.
        val folder = findChild(parent, name, true) ?: return null
        return listFolderItems(folder, 1, null).items.firstOrNull() as CloudItem?
    }

    override suspend fun readFile(name: String, parent: CloudItem?): JsonValue {
        // Looks for name plus .json as a file; a missing file gives an empty JsonValue rather than
        // an error.
        val item = findChild(parent, "$name.json", false) ?: return JsonValue()
        return JsonValue(fetchFile(item))
    }

    override suspend fun uploadMetaJson(meta: JsonValue, asset: app.vault2.VaultAsset, parent: CloudItem?, observer: TransferObserver?) {
        // Stored beside the asset as its file name plus .json, in UTF-8, with no cancel signal and
        // with progress ignored.
        putFile(asset.fileName + ".json", meta.toString().toByteArray(Charsets.UTF_8), parent, null) { _, _ -> }
    }

    override suspend fun uploadAsset(asset: app.vault2.VaultAsset, parent: CloudItem?, cancelSignal: CancelSignal, options: UploadOptions?, observer: TransferObserver?, progress: AssetUploadProgress): String {
        // An asset without a file name, or whose file is gone, fails as a local data error before
        // any request.
        val file = File(StorageDirs.vaultRoot, asset.fileName ?: throw CloudDriveError(UploadError.localDataError))
        if (!file.exists()) throw CloudDriveError(UploadError.localDataError)
        val name = file.name.replace("/", "-").replace("\\", "-").trim()
        // The whole decrypted file is held in memory and sent; the drive's item id is returned.
        return putFile(name, plainBytes(file), parent, cancelSignal, progress).id
    }

    /** A live photo's video goes into a folder named after the asset's file. */
    override suspend fun uploadAssetLive(asset: app.vault2.VaultAsset, parent: CloudItem?, cancelSignal: CancelSignal, observer: TransferObserver?, progress: LiveUploadProgress) {
        val fileName = asset.fileName ?: throw CloudDriveError(UploadError.localDataError)
        val liveFile = File(StorageDirs.liveDir, fileName)
        // A missing video file ends the step without error.
        if (!liveFile.exists()) return
        // The folder is found or made under the asset's file name, so the video sits in its own
        // folder.
        putFile(liveFile.name, plainBytes(liveFile), getFolderByName(fileName, parent), cancelSignal, progress)
    }

    override suspend fun downloadItem(item: CloudItem, cancelSignal: CancelSignal?, observer: TransferObserver?, progress: (Long, Long) -> Any?): File? {
        // Without a transfer folder for this drive, the download fails as a local data error.
        val dir = app.cloud.CloudCompat.get3rdCloudDir(AppGlobals.appContext, this) ?: throw CloudDriveError(UploadError.localDataError)
        // The local name is the item id plus the name's extension, or bin when the name has no
        // dot: id 42 named clip.mp4 gives 42.mp4.
        val target = File(dir, item.id + "." + item.name.substringAfterLast('.', "bin"))
        // A file already there with the item's exact size is reused without a request; any other
        // size is fetched again and overwritten.
        if (target.exists() && target.length() == item.size) return target
        val data = fetchFile(item)
        // Cancel is checked only after the whole file has been fetched; the data is then dropped
        // and nothing is written.
        if (cancelSignal?.isCancelled == true) throw CloudDriveError(UploadError.userCanceled)
        target.writeBytes(data)
        // Progress is reported once, as complete.
        progress(data.size.toLong(), data.size.toLong())
        return target
    }

    /**
     * Box's download: [url] (sent with [headers]) is streamed into the drive's transfer folder as
     * the item's file, reporting (bytes so far, total); a finished earlier download of the same
     * size is reused, and a cancel stops it and drops the partial file.
     */
    suspend fun downloadFile(item: CloudItem, url: String, headers: Map<String, String>, cancelSignal: CancelSignal?, observer: TransferObserver?, progress: (Long, Long) -> Any?): File? =
        withContext(Dispatchers.IO) {
            val dir = app.cloud.CloudCompat.get3rdCloudDir(AppGlobals.appContext, this@CloudContext) ?: throw CloudDriveError(UploadError.localDataError)
            val target = File(dir, item.id + "." + item.name.substringAfterLast('.', "bin"))
            if (target.exists() && target.length() == item.size) return@withContext target
            val b = Request.Builder().url(url)
            headers.forEach { (k, v) -> b.header(k, v) }
            try {
                http.newCall(b.build()).execute().use { r ->
                    if (!r.isSuccessful) throw CloudDriveError(getServiceName() + " " + r.code)
                    val body = r.body ?: throw CloudDriveError(getServiceName() + ": empty download")
                    // An unknown or zero length falls back to the item's size as the total.
                    val total = body.contentLength().takeIf { it > 0 } ?: item.size
                    body.byteStream().use { input ->
                        target.outputStream().use { out ->
                            val buf = ByteArray(65536)
                            var done = 0L
                            while (true) {
                                // Checked before every 64 KiB read, so a cancel stops within one
                                // buffer.
                                if (cancelSignal?.isCancelled == true) throw CloudDriveError(UploadError.userCanceled)
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                progress(done, total)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure, cancel included, removes the file, so the size check does not later
                // take a partial file for a finished one.
                target.delete()
                throw e
            }
            target
        }

    override fun handleError(host: TransitionFragment?, cloudAccount: UserSession, action: MakerAction?) {}

    /** A saved account signs in with its token; without one the drive's own log-in has to run first. */
    override fun handleResult(account: UserSession?, host: TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        // Without a saved account this path cannot sign in, so the callback gets only an error.
        if (account == null) {
            callback(null, null, null, null, CloudDriveError(getServiceName() + ": sign-in needed"))
            return
        }
        // The callback runs on the IO scope, not the main thread.
        scope.launch {
            try {
                // The saved token JSON is applied before getUserInfo, so that request carries it.
                signedIn(JSONObject(account.token))
                val (name, login, id) = accountOf(getUserInfo())
                // The saved token string goes back unchanged beside the account fields.
                callback(name, login, id, account.token, null)
            } catch (e: Throwable) {
                callback(null, null, null, null, e)
            }
        }
    }

    // --- requests
    /** Sends a request with the access token; a failed answer becomes a CloudDriveError. */
    suspend fun call(url: String, method: String = "GET", body: RequestBody? = null, headers: Map<String, String> = emptyMap()): ByteArray =
        withContext(Dispatchers.IO) {
            // OkHttp rejects a body on GET and requires one on POST, so the body must match the
            // method.
            val b = Request.Builder().url(url).method(method, body)
            // The Bearer header is added whenever a token is held; headers passed in come later
            // and replace any of the same name.
            accessToken?.let { b.header("Authorization", "Bearer $it") }
            headers.forEach { (k, v) -> b.header(k, v) }
            http.newCall(b.build()).execute().use { r ->
                val bytes = r.body?.bytes() ?: ByteArray(0)
                if (!r.isSuccessful) throw CloudDriveError(getServiceName() + " " + r.code + ": " + String(bytes))
                bytes
            }
        }

    suspend fun callJson(url: String, method: String = "GET", body: RequestBody? = null, headers: Map<String, String> = emptyMap()): JSONObject =
        JSONObject(String(call(url, method, body, headers)).ifEmpty { "{}" })

    fun jsonBody(o: JSONObject): RequestBody = o.toString().toRequestBody("application/json".toMediaType())

    fun bytesBody(data: ByteArray): RequestBody = data.toRequestBody("application/octet-stream".toMediaType())

    /** The vault file's content, decrypted. */
    fun plainBytes(file: File): ByteArray {
        // Reads decrypted chunks until readDecrypted returns 0 or less; the reader is closed even
        // when a read throws.
        val reader = EncryptedFileReader(file)
        try {
            val out = ByteArrayOutputStream()
            val buf = ByteArray(65536)
            while (true) {
                val n = reader.readDecrypted(buf, 0, buf.size)
                if (n <= 0) break
                out.write(buf, 0, n)
            }
            return out.toByteArray()
        } finally {
            reader.close()
        }
    }

    companion object {
        @JvmField
        val uploadRequester = CloudDriveService.client

        /** The cache folder of third-party cloud transfers (the parts of an upload wait there). */
        @JvmStatic
        fun getCacheFolder(): File = CloudDriveService.getCacheFolder()

        /** The drive kinds in the order of their numbers (0 Dropbox, 1 Box, 2 Google Drive, 3 OneDrive, 4 Baidu). */
        val KINDS: List<CloudType> = listOf(CloudType.dropbox, CloudType.box, CloudType.google, CloudType.oneDrive, CloudType.baidu)

        /**
         * SupervisorJob keeps one failed launch from cancelling the others; every client's
         * background work shares this scope.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Built on first use; every request passes through DriveHostRedirect.
         */
        val http: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor(DriveHostRedirect()).build()
        }
    }
}

