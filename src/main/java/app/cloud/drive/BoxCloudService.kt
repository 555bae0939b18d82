/*
 * Talks to Box's REST API for the vault. It handles OAuth sign-in, folder listing and search,
 * folder creation, downloads, thumbnails, deletion and uploads of encrypted local files. Most
 * suspend methods start the same way: read the shared `tokens` store, throw CloudDriveError("no
 * token") when the access token is empty, refresh it through refreshAccessToken when it is no
 * longer valid, then send it as a Bearer header. Uploads branch on the encrypted size. Files under
 * 20,000,000 bytes go through uploadFileDirectly in one request. Larger files get an UploadSession
 * from createUploadSession (new) or listMissingParts (resumed), and commitUploadSession fills in
 * its missingParts and commits. Sign-in enters through handleResult, which either starts the
 * browser login, refreshes the token or fetches account info.
 */
package app.cloud.drive

import android.util.Base64
import app.account.AccountInfoHandler
import app.auth.TokenStore
import app.cloud.callbacks.UploadError
import app.cloud.CloudType
import app.cloud.ui.CloudLoginFragment
import app.cloud.ui.MakerAction
import util.AppDatabase
import app.ui3.HttpMethod
import app.common.HttpRequester
import app.common.JsonEncoding
import app.ui3.JsonValue
import app.ui3.EventSink
import app.ui3.EventPump
import app.ui3.ViewStyleHolder as ValueHolder
import app.util.StringUtils.deletingPathExtension
import app.ui3.describeThrowable as describeError
import app.ui3.logDebug
import app.common.pathExtension
import app.common.pathExtensionOrNull
import app.common.request
import app.common.runInBackground
import app.common.runInCoroutine
import app.ui3.sha1Hex
import signal.CancelSignal
import app.ui.ApplicationStore as ActionTask
import app.core.CallbackTask
import app.ui.DispatchTask as CancelTask
import app.ui.CallbackLambda as DeleteResultHandler
import app.core.ProgressTask
import app.core.ResponseAdapter
import app.ui.StorageDirs
import app.ui.TransitionFragment
import app.core.UploadOptions
import app.database.deleteAssets
import app.database.findAsset
import app.database.updateAsset
import app.live.LiveUploadProgress
import vault2.CloudItem
import app.model.DateFormats
import app.search.SearchBlock
import app.transfer.TransferObserver
import app.ui.SystemUiFragment
import app.upload.AssetUploadProgress
import app.vault.crypto.EncryptedFileInputStream
import app.vault.crypto.EncryptedFileReader
import app.vault2.UserSession
import app.vault2.VaultAsset
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import java.io.File
import java.net.HttpURLConnection
import java.security.MessageDigest
import java.util.Date
import java.util.GregorianCalendar
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Singleton whose mutable state is shared by every call: `tokens` (set in handleResult),
 * `loginCallback` (set in startOAuthLogin) and `rootFolderId` (read by findExistingFile).
 */
object BoxCloudService : CloudContext() {
    /**
     * Exposes the singleton as a static field for Java callers.
     */
    @JvmField val instance: BoxCloudService = this

    /**
     * Stays null until handleResult builds it from the stored account token. Every method that
     * reads it throws CloudDriveError("no token") when it is null or its access token is empty.
     */
    var tokens: TokenStore? = null
    /**
     * Five-argument login callback, saved when the browser login starts so the completion path can
     * report back.
     */
    var loginCallback: ((Any?, Any?, Any?, Any?, Any?) -> Unit)? = null
    /**
     * findExistingFile needs this to check, through AppDatabase.findAsset, whether a remote file
     * is already linked to a local asset. While it is null, findExistingFile never reuses an
     * existing file.
     */
    var rootFolderId: String? = null
    val cloudType: CloudType = CloudType.box
    val providerName: String = "Box"
    /**
     * Goes into the authorize URL, the custom redirect scheme "boxsdk-<clientId>" and the token
     * request, so all three must carry the same value.
     */
    @JvmField val clientId: String = "YOUR_BOX_CLIENT_ID"
    /**
     * Sent only as a form field of the token request in exchangeToken.
     */
    val clientSecret: String = "YOUR_BOX_CLIENT_SECRET"

    override fun getSyncStatus(): CloudType = cloudType
    override fun getServiceName(): String = providerName
    override fun getVersion(): Int = 10

    /**
     * Renders a date for the upload metadata's content_created_at and content_modified_at fields.
     * The formatter writes into a buffer sized by its own length estimate. The split at index 22
     * assumes 19 characters of date and time followed by a four-digit zone offset. Output shorter
     * than 22 characters makes substring throw.
     */
    fun formatDate(date: Date): String {
        val formatter = DateFormats.iso8601
        val calendar = GregorianCalendar(formatter.timeZone)
        calendar.time = date
        val buffer = StringBuffer(formatter.maxLengthEstimate)
        formatter.appendTo(buffer, calendar)
        val raw = buffer.toString()
        // the zone offset gets a colon: +0000 -> +00:00
        return raw.substring(0, 22) + ":" + raw.substring(22)
    }

    /**
     * Picks the next candidate name when a name is taken. It bumps a trailing numeric "(n)" on the
     * base name, or else appends "(1)" before the extension. For example, "photo(3).jpg" becomes
     * "photo(4).jpg", "photo.jpg" becomes "photo(1).jpg", and "photo(x).jpg" becomes
     * "photo(x)(1).jpg" because "x" is not a number.
     */
    fun nextCopyName(name: String): String {
        val extension = pathExtensionOrNull(name)
        val baseName = deletingPathExtension(name)
        val close = baseName.lastIndexOf(")")
        val open = baseName.lastIndexOf("(")

        // The ")" must be the last character of the base name. Because of that, the last "("
        // always lies before it, so the substring below has a valid range.
        if (close != -1 && open != -1 && close == baseName.length - 1) {
            val numberText = baseName.substring(open + 1, close)
            var index: Int? = null
            // A non-numeric text, an empty "()" or a number too large for Int throws here. index
            // then stays null and the name falls through to the "(1)" suffix.
            try {
                index = numberText.toInt()
            } catch (e: Throwable) {
            }
            if (index != null) {
                val baseWithoutSuffix = baseName.substring(0, open)
                if (extension != null) return baseWithoutSuffix + "(" + (index + 1) + ")." + extension
                return baseWithoutSuffix + "(" + (index + 1) + ")"
            }
        }

        // Reached when there is no bracket suffix or its content did not parse; "(1)" is appended
        // to the whole base name, brackets included.
        return if (extension != null) baseName + "(1)." + extension else baseName + "(1)"
    }

    /**
     * Asks for the file's metadata by id. A transport error is rethrown. Otherwise the file counts
     * as existing when the JSON answer has a string "id".
     */
    override suspend fun checkExists(fileId: String): Boolean {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        // After the refresh, the token is read again with `!!`. refreshAccessToken is therefore
        // expected to leave a non-null access token in `tokens`, or this line throws
        // NullPointerException.
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val url = "https://api.box.com/2.0/files/$fileId"
        val headers = HashMap(mapOf("Authorization" to "Bearer $accessToken"))
        val response = HttpRequester.shared.send(url, HttpMethod.get, headers = headers)
        val error = response.error
        if (error != null) throw error
        val json = response.data!! as JsonValue
        logDebug("BoxCloudService", "box checkExists json " + json.rawValue.toString())
        // An answer without a string "id" field yields false instead of throwing.
        return json["id"].string != null
    }

    /**
     * Turns the callback-based request into a suspension: EventSink resumes the coroutine with
     * whatever AdConfig 10 produces from the /users/me answer.
     */
    override suspend fun getUserInfo(): Any? {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        return suspendCoroutine { continuation ->
            request("https://api.box.com/2.0/users/me", headers = headers)
                    .responseJson(null, AdConfig(EventSink(continuation), 10))
        }
    }

    /** /users/me answers the account's space_amount and space_used (AdConfig 10 reads them). */
    override suspend fun getUsage(): LongPair = getUserInfo() as LongPair

    /**
     * Lists one page of a folder, asking only for the fields named in the query. Paging uses
     * markers: a non-null String marker continues from an earlier page. CloudResponseHandler2
     * builds the FolderPage and is given `folder` as the parent of the listed items.
     */
    override suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        // A null folder, or one without a fileId, lists the account root, which has id "0".
        val folderId = folder?.fileId ?: "0"
        val url = "https://api.box.com/2.0/folders/$folderId/items?fields=id,type,name,size,content_modified_at,content_created_at&limit=$limit&usemarker=true"
        // A marker of any type other than String is ignored, so the first page is requested again.
        val markerText = marker as? String
        val pageUrl = if (markerText != null) "$url&marker=$markerText" else url

        return suspendCoroutine { continuation ->
            request(pageUrl, headers = headers)
                    .responseJson(null, CloudResponseHandler2(EventSink(continuation), folder))
        }
    }

    /**
     * Writes the metadata JSON as UTF-8 to "<fileId>.json" in the vault directory. It uploads that
     * file with upsert on, so a same-named file in `parent` is deleted and replaced. The local
     * copy is deleted after a successful upload.
     */
    override suspend fun uploadMetaJson(meta: JsonValue, asset: VaultAsset, parent: CloudItem?, observer: TransferObserver?) {
        val fileId = asset.fileId
        // An asset without a fileId cannot be named on the server. It is removed from the local
        // database before the error is thrown.
        if (fileId == null) {
            AppDatabase.deleteAssets(listOf(asset))
            logDebug("BoxCloudService", "box uploadMetaJson fileId: " + fileId)
            throw CloudDriveError(UploadError.localDataError)
        }
        val vaultDir = StorageDirs.dir("vault")
        val jsonFile = File(vaultDir, "$fileId.json")
        val bytes = meta.rawValue.toString().toByteArray(Charsets.UTF_8)
        jsonFile.writeBytes(bytes)
        val fileSize = jsonFile.length()
        // Same size threshold as the media uploads. The progress callbacks here discard their
        // values.
        if (fileSize < 20000000L) {
            uploadFileDirectly(jsonFile, parent, null, true, null, null) { _, _ -> }
        } else {
            val session = createUploadSession(jsonFile, parent, null, true, null)
            commitUploadSession(jsonFile, session, null, asset, null, observer) { _, _ -> }
        }
        logDebug("BoxCloudService", "box uploadMetaJson removeItemTry " + jsonFile.path)
        jsonFile.delete()
    }

    /**
     * Returns the folder named `name` under `parent`, creating it when findFile finds none.
     * Slashes and backslashes become "-" and the result is trimmed, so "a/b " becomes "a-b".
     */
    override suspend fun getFolderByName(name: String, parent: CloudItem?): CloudItem? {
        var folderName = name.replace("/", "-").replace("\\", "-")
        folderName = folderName.trim()
        val existing = findFile(parent, folderName, true)
        if (existing != null) return existing
        // createFolder reports through a callback. ResultDispatcher mode 2 forwards that result to
        // the EventSink, which resumes this coroutine.
        return suspendCoroutine { continuation ->
            createFolder(folderName, parent, ResultDispatcher(this, EventSink(continuation), 2))
        }
    }

    /**
     * Sends a POST with a JSON body naming the folder and its parent. It uses the stored access
     * token as it is, without the validity check the suspend methods make. A missing token throws
     * synchronously instead of reaching the callback.
     */
    override fun createFolder(folderName: String, parent: CloudItem?, callback: (Any?, Any?) -> Any?) {
        val parentId = parent?.fileId ?: "0"
        val accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        // Box expects the parent as a nested object, so the id sits inside a map of its own.
        val parameters = mapOf("name" to folderName, "parent" to mapOf("id" to parentId))
        request("https://api.box.com/2.0/folders", HttpMethod.post, parameters, JsonEncoding.default, headers)
                .response(null, ResponseAdapter(CreateFolderHandler(folderName, parent, callback), 1))
    }

    /**
     * Looks for a file (not a folder) called "<name>.json" under `parent` and loads it in the
     * background through ProgressTask mode 9. The token is passed in a Ref so the background block
     * sees the value after any refresh.
     */
    override suspend fun readFile(name: String, parent: CloudItem?): JsonValue {
        val tokenRef = Ref.ObjectRef<String>()
        tokenRef.element = tokens?.accessToken ?: ""
        if (tokenRef.element == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            tokenRef.element = tokens!!.accessToken!!
        }
        val item = findFile(parent, "$name.json", false)
        if (item != null) {
            val fileId = item.fileId
            if (fileId != null) {
                return runInBackground(ProgressTask(fileId, tokenRef, this, 9))
            }
        }
        // A missing file, or one without an id, gives an empty JsonValue instead of an error.
        return JsonValue()
    }

    /**
     * Uploads one media asset and returns the Box file id. The local file comes from the asset's
     * info in the media directory. Files under 20,000,000 bytes go up directly with duplicate
     * checks. Larger files use a chunked session: a new session's id is stored on the asset and
     * saved to the database before any part is sent, so an interrupted upload can later resume
     * through listMissingParts.
     */
    override suspend fun uploadAsset(
            asset: VaultAsset,
            parent: CloudItem?,
            cancelSignal: CancelSignal,
            options: UploadOptions?,
            observer: TransferObserver?,
            progress: AssetUploadProgress
    ): String {
        var file: File? = null
        val sessionId = asset.uploadSessionId
        var createdDate: Date? = null
        val info = asset.info()
        if (info != null) {
            file = File(StorageDirs.mediaDir, info.fileName)
            createdDate = info.createdDate()
        }
        // Without info there is no local file to send. The asset is deleted locally and the upload
        // fails with localDataError.
        if (file == null) {
            AppDatabase.deleteAssets(listOf(asset))
            logDebug("BoxCloudService", "box uploadAsset fileURL: " + file?.path)
            throw CloudDriveError(UploadError.localDataError)
        }
        // The reader is opened only to learn the encrypted size. It is closed at once and its size
        // is read afterwards, with close errors ignored.
        val reader = EncryptedFileReader(file)
        try {
            reader.close()
        } catch (e: Throwable) {
        }
        val name = file.name
        val uploadName = name.replace("/", "-").replace("\\", "-").trim()
        val fileSize = reader.size
        // small files go up in one request, larger ones through an upload session
        if (fileSize < 20000000L) {
            return uploadFileDirectly(file, parent, cancelSignal, false, uploadName, createdDate, progress)
        }
        val session: UploadSession
        // A stored session id means an earlier attempt created the session. Only the parts the
        // server does not have yet are marked missing.
        if (sessionId == null) {
            session = createUploadSession(file, parent, cancelSignal, false, uploadName)
            asset.uploadSessionId = session.id
            AppDatabase.updateAsset(asset)
        } else {
            session = listMissingParts(sessionId, file, cancelSignal)
        }
        // Checked once more here because creating or inspecting the session may take several
        // requests.
        if (cancelSignal.isCancelled) throw CloudDriveError(UploadError.userCanceled)
        return commitUploadSession(file, session, createdDate, asset, cancelSignal, observer, progress)
    }

    /**
     * Uploads the companion live file of an asset. It goes into a subfolder named after the
     * asset's fileId, under the name "<fileId>.<extension>", always with upsert on so a repeat
     * replaces the earlier copy. The size split and session resumption follow uploadAsset.
     */
    override suspend fun uploadAssetLive(
            asset: VaultAsset,
            parent: CloudItem?,
            cancelSignal: CancelSignal,
            observer: TransferObserver?,
            progress: LiveUploadProgress
    ) {
        var liveFile: File? = null
        val fileId = asset.fileId
        val sessionId = asset.uploadSessionId
        val info = asset.info()
        if (info != null) {
            val liveName = info.liveFileName
            if (liveName != null) {
                liveFile = File(StorageDirs.liveDir, liveName)
            }
        }
        // The fileId check comes first. An asset without an id is deleted and fails even when it
        // has no live file.
        if (fileId == null) {
            AppDatabase.deleteAssets(listOf(asset))
            logDebug("BoxCloudService", "box uploadAssetLive fileId: " + fileId)
            throw CloudDriveError(UploadError.localDataError)
        }
        // No live file is not an error: the call logs and returns without uploading.
        if (liveFile == null) {
            logDebug("BoxCloudService", "box Can not get live info")
            return
        }
        // Creates the per-asset subfolder if needed, before the size is known, so it exists for
        // both upload paths.
        val folder = getFolderByName(fileId, parent)
        val reader = EncryptedFileReader(liveFile)
        try {
            reader.close()
        } catch (e: Throwable) {
        }
        val fileSize = reader.size
        if (fileSize < 20000000L) {
            val uploadName = fileId + "." + pathExtension(liveFile.name)
            uploadFileDirectly(liveFile, folder, cancelSignal, true, uploadName, null, progress)
            return
        }
        val session: UploadSession
        if (sessionId == null) {
            val uploadName = fileId + "." + pathExtension(liveFile.name)
            session = createUploadSession(liveFile, folder, cancelSignal, true, uploadName)
            asset.uploadSessionId = session.id
            AppDatabase.updateAsset(asset)
        } else {
            session = listMissingParts(sessionId, liveFile, cancelSignal)
        }
        if (cancelSignal.isCancelled) throw CloudDriveError(UploadError.userCanceled)
        commitUploadSession(liveFile, session, null, asset, cancelSignal, observer, progress)
    }

    /**
     * Downloads the item's content from its /content URL. The transfer, cancellation and progress
     * reporting are handled by downloadFile, which returns the resulting File or null.
     */
    override suspend fun downloadItem(
            item: CloudItem,
            cancelSignal: CancelSignal?,
            observer: TransferObserver?,
            progress: (Long, Long) -> Any?
    ): File? {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val url = "https://api.box.com/2.0/files/${item.fileId}/content"
        val headers = HashMap(mapOf("Authorization" to "Bearer $accessToken"))

        return downloadFile(item, url, headers, cancelSignal, observer, progress)
    }

    /**
     * Requests the item's JPEG thumbnail with the current token, without a refresh. The answer
     * goes to `callback` through ItemCallback mode 1.
     */
    override fun loadThumbnail(item: CloudItem, callback: (Any?, Any?, Any?) -> Any?) {
        val accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val url = "https://api.box.com/2.0/files/${item.fileId}/thumbnail.jpg"
        request(url, headers = headers)
                .response(null, ItemCallback(callback, item, 1))
    }

    /**
     * Sends a DELETE for the item's id with the current token, without a refresh. The upsert paths
     * call this before re-uploading a same-named file. The answer goes to `callback` through
     * ActionTask 24.
     */
    override fun deleteItem(item: CloudItem, callback: (Any?, Any?) -> Any?) {
        val accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val url = "https://api.box.com/2.0/files/${item.fileId}"

        request(url, HttpMethod.delete, headers = headers)
                .response(null, ActionTask(24, callback, item))
    }

    /**
     * Returns the first entry of the folder called `name` under `parent`, using a listing limited
     * to one item. It returns null when the folder is missing or empty.
     */
    override suspend fun findFirstChild(name: String, parent: CloudItem?): CloudItem? {
        val folder = findFile(parent, name, true) ?: return null
        val page = listFolderItems(folder, 1, null)
        if (page.items.size > 0) {
            return page.items[0] as CloudItem
        }
        return null
    }

    /**
     * No error handling is done for this provider; the call returns at once.
     */
    override fun handleError(host: TransitionFragment?, cloudAccount: UserSession, action: MakerAction?) {
        return
    }

    /**
     * Decides how to bring a saved account online. With no account, or no refresh or access token,
     * it starts the browser login. With an expired token, it runs the refresh grant. Otherwise it
     * fetches the account info with the current token. Each path reports through `callback`.
     */
    override fun handleResult(
            account: UserSession?,
            host: TransitionFragment,
            callback: (Any?, Any?, Any?, Any?, Any?) -> Unit
    ) {
        if (account == null) {
            startOAuthLogin(host, callback)
            return
        }

        // `tokens` is replaced before the checks below. It therefore holds this account's token
        // store even when login has to start over.
        val store = TokenStore(account.token)
        tokens = store
        val refreshToken = (store.json as JsonValue)["refresh_token"].string
        val accessToken = tokens?.accessToken

        if (refreshToken == null || accessToken == null) {
            startOAuthLogin(host, callback)
            return
        }

        if (!tokens!!.isValid()) {
            // Sends grant_type=refresh_token together with the refresh token itself as the
            // "refresh_token" form field.
            exchangeToken("refresh_token", "refresh_token", refreshToken, DualModeCallback(this, callback, host))
            return
        } else {
            fetchAccountInfo(accessToken, AccountInfoHandler(this, callback, account, host, 1))
        }
    }

    /**
     * Rebuilds the upload state of an existing session. It fetches the session (AdConfig 8), marks
     * every part index of the file as missing, then pages through the parts the server already
     * holds and removes their indices. Example: partSize 8,388,608 and size 20,000,000 give
     * indices 0, 1 and 2. An uploaded part at offset 8,388,608 removes index 1, leaving 0 and 2.
     */
    suspend fun listMissingParts(
            sessionId: String,
            file: File,
            cancelSignal: CancelSignal
    ): UploadSession {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val url = "https://upload.box.com/api/2.0/files/upload_sessions/$sessionId"
        val session: UploadSession = suspendCoroutine { continuation ->
            request(url, HttpMethod.get, headers = headers)
                    .responseJson(null, AdConfig(EventSink(continuation), 8))
        }
        val reader = EncryptedFileReader(file)
        reader.close()
        // BoxPartsUploadCallback advances `offset` and sets `total` after each page. The loop
        // below depends on those updates to stop.
        val offset = Ref.IntRef()
        val total = Ref.IntRef()
        val missing = HashSet<Long>()
        var index = 0L
        // Index i counts while i * partSize is below the size. With the numbers above, 2 *
        // 8,388,608 = 16,777,216 is below 20,000,000 and 3 * 8,388,608 = 25,165,824 is not, giving
        // three parts.
        while (session.partSize * index < reader.size) {
            missing.add(index)
            index += 1L
        }
        // walk the uploaded parts page by page and drop them from the missing set
        while (true) {
            val pageHeaders = mapOf("Authorization" to "Bearer $accessToken")
            val pageUrl = "https://upload.box.com/api/2.0/files/upload_sessions/" + sessionId + "/parts?offset=" + offset.element
            val parts: ArrayList<*> = suspendCoroutine { continuation ->
                request(pageUrl, HttpMethod.get, headers = pageHeaders)
                        .responseJson(null, BoxPartsUploadCallback(total, offset, EventSink(continuation), 1))
            }
            for (part in parts) {
                // A part's byte offset divided by the part size gives its index. An offset that is
                // not in the set leaves it unchanged.
                val partOffset = (part as HashMap<*, *>)["offset"] as Long
                missing.remove(partOffset / session.partSize)
            }
            if (cancelSignal.isCancelled) throw CloudDriveError(UploadError.userCanceled)
            // Paging ends once the offset reaches the total count. The remaining missing indices
            // become the session's list.
            if (offset.element >= total.element) {
                session.missingParts = missing.toList()
                return session
            }
        }
    }

    /**
     * Finds an item by exact name under `parent` (root when null), limited to folders when
     * isFolder is true. The search runs in the background through SearchBlock mode 5 and yields a
     * CloudItem or null.
     */
    suspend fun findFile(parent: CloudItem?, name: String, isFolder: Boolean): CloudItem? {
        val tokenRef = Ref.ObjectRef<String>()
        tokenRef.element = tokens?.accessToken ?: ""
        if (tokenRef.element == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            tokenRef.element = tokens!!.accessToken!!
        }
        return runInBackground(SearchBlock(tokenRef, parent, name, this, 5))
    }

    /**
     * Runs CallbackTask 20 in the background and waits for it. Callers read `tokens` again
     * afterwards to pick up the new access token.
     */
    suspend fun refreshAccessToken() {
        runInBackground<Any?>(CallbackTask(20, this))
    }

    /**
     * Posts a form-encoded token request carrying the client credentials. `paramName` names the
     * field that carries the grant's value: "refresh_token" for the refresh grant in handleResult.
     * TokenResponseCallback handles the answer before `callback` is called.
     */
    fun exchangeToken(grantType: String, paramName: String, paramValue: String, callback: (Any?, Any?, Any?) -> Any?) {
        val parameters = mapOf(
                "grant_type" to grantType,
                "client_id" to clientId,
                "client_secret" to clientSecret,
                paramName to paramValue
        )
        request("https://api.box.com/oauth2/token", HttpMethod.post, parameters)
                .response(null, ResponseAdapter(TokenResponseCallback(this, callback), 1))
    }

    /** The token request under the name the login redirect's handler (ApplicationStore 25) calls. */
    fun requestToken(grantType: String, paramName: String, paramValue: String, callback: (Any?, Any?, Any?) -> Any?) =
        exchangeToken(grantType, paramName, paramValue, callback)

    /**
     * Chooses between reusing a server file and a free name for a non-upsert upload. Each step
     * searches the parent for the candidate name. No hit returns the candidate as the new name. A
     * hit that can be reused returns its id. Any other hit, a folder included, moves to
     * nextCopyName. Example: "a.jpg" exists with a different hash and "a(1).jpg" is free, so the
     * result is no id with new name "a(1).jpg".
     */
    suspend fun findExistingFile(
            name: String,
            parentId: String,
            sha1: String,
            cancelSignal: CancelSignal?
    ): ExistingFileResult {
        var candidate = name
        var found = searchByName(candidate, parentId)
        while (true) {
            if (found == null) {
                return ExistingFileResult(null, candidate)
            }
            val type = found["type"].string
            val foundSha1 = found["sha1"].string
            val id = found["id"].string
            val rootId = rootFolderId
            // reuse a file with the same content that no local asset refers to yet
            if (type != null && foundSha1 != null && id != null && rootId != null && type == "file" &&
                    foundSha1 == sha1 && AppDatabase.findAsset(CloudType.box, rootId, id) == null) {
                return ExistingFileResult(id, null)
            }
            // Cancellation is checked between searches, so a long run of taken names can still be
            // stopped.
            candidate = nextCopyName(candidate)
            if (cancelSignal != null && cancelSignal.isCancelled) {
                throw CloudDriveError(UploadError.userCanceled)
            }
            found = searchByName(candidate, parentId)
        }
    }

    /**
     * Like findExistingFile but without reuse: it keeps bumping the name until no item of that
     * name exists in the parent, and returns the first free name.
     */
    suspend fun resolveUniqueName(name: String, parentId: String, cancelSignal: CancelSignal?): String {
        var candidate = name
        var found = searchByName(candidate, parentId)
        while (found != null) {
            candidate = nextCopyName(candidate)
            if (cancelSignal != null && cancelSignal.isCancelled) {
                throw CloudDriveError(UploadError.userCanceled)
            }
            found = searchByName(candidate, parentId)
        }
        return candidate
    }

    /**
     * Sends a file in one multipart request and returns its Box id. Empty files are rejected. A
     * non-upsert upload either returns the id of a matching existing file without uploading, or
     * takes a free name. An upsert upload deletes a same-named file first. The JSON metadata and
     * the file body are combined by ActionTask 26. Only status 200 or 201 with exactly one entry
     * in the answer yields an id.
     */
    suspend fun uploadFileDirectly(
            file: File,
            parent: CloudItem?,
            cancelSignal: CancelSignal?,
            upsert: Boolean,
            name: String?,
            date: Date?,
            progress: (Long, Long) -> Unit
    ): String {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val headers = HashMap(mapOf("Authorization" to "Bearer $accessToken"))
        val parentId = parent?.fileId ?: "0"
        val reader = EncryptedFileReader(file)
        try {
            reader.close()
        } catch (e: Throwable) {
        }
        val fileSize = reader.size
        // Zero or negative size means there is nothing to send, and the call fails with
        // localDataError before any network request.
        if (fileSize <= 0L) {
            logDebug("BoxCloudService", "BoxCloudService: uploadItemDirectly file no data")
            throw CloudDriveError(UploadError.localDataError)
        }
        val fileName = name ?: file.name
        logDebug("BoxCloudService", "BoxCloudService: uploadItemDirectly, name = " + fileName)
        val uploadName: String
        // The hex SHA-1 of the file is compared with each same-named server file's "sha1" to
        // decide on reuse.
        if (!upsert) {
            val sha1 = sha1Hex(file)
            val existing = findExistingFile(fileName, parentId, sha1, cancelSignal)
            val existingId = existing.existingId
            if (existingId != null) {
                return existingId
            }
            // When no id is returned, findExistingFile always supplies newName, so the `!!` holds.
            uploadName = existing.newName!!
        } else {
            // searchByName only shows that the name is taken. findFile then fetches the item as a
            // CloudItem, which deleteItem needs.
            val found = searchByName(fileName, parentId)
            uploadName = fileName
            if (found != null) {
                val oldItem = findFile(parent, fileName, false)
                if (oldItem != null) {
                    suspendCoroutine<Any?> { continuation ->
                        deleteItem(oldItem, DeleteResultHandler(this, fileName, EventSink(continuation)))
                    }
                }
            }
        }

        // Metadata part of the multipart body: the chosen name, the parent id and, when given, the
        // dates.
        val meta = JsonValue()
        meta["name"] = JsonValue(uploadName)
        val parentJson = JsonValue()
        parentJson["id"] = JsonValue(parentId)
        meta["parent"] = parentJson
        if (date != null) {
            // The same instant is written to both the created and the modified fields.
            val modifiedAt = formatDate(date)
            meta["content_modified_at"] = JsonValue(modifiedAt)
            val createdAt = formatDate(date)
            meta["content_created_at"] = JsonValue(createdAt)
        }
        val metaText = meta.rawValue.toString()
        val metaBytes = metaText.toByteArray(Charsets.UTF_8)
        val task = CloudContext.uploadRequester.upload(
                "https://upload.box.com/api/2.0/files/content",
                headers,
                ActionTask(26, file, metaBytes)
        )
        if (cancelSignal != null) {
            // While the request runs, a cancel calls CancelTask 13 on this upload task. The
            // handler is cleared after the wait so a later cancel does not reach the finished
            // task.
            cancelSignal.onCancel = CancelTask(13, task)
        }
        val response = task.await(ProgressTask(progress, cancelSignal, task, 8))
        if (cancelSignal != null) {
            cancelSignal.onCancel = null
        }
        // Checked before the response, so a cancel during the transfer ends as userCanceled even
        // if an error response arrived.
        if (cancelSignal != null && cancelSignal.isCancelled) {
            throw CloudDriveError(UploadError.userCanceled)
        }
        val error = response.error
        val data = response.data
        if (error != null) {
            logDebug("BoxCloudService", "BoxCloudService: upload, response error = " + describeError(error))
            throw error
        }
        val statusCode = response.response?.statusCode
        if (statusCode == null) {
            logDebug("BoxCloudService", "BoxCloudService: upload, status code is nil")
            throw CloudDriveError("Status code not found in response")
        }
        logDebug("BoxCloudService", "BoxCloudService: upload, status code = $statusCode")
        // 200 (OK) and 201 (Created) both count as success. Any other status logs the body text
        // and throws.
        if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_CREATED) {
            logDebug("BoxCloudService", "BoxCloudService: upload, Invalid status code = $statusCode")
            val body = data as ByteArray?
            if (body != null) {
                logDebug("BoxCloudService", "BoxCloudService: Invalid status, error " + String(body, Charsets.UTF_8))
            }
            throw CloudDriveError("Invalid status code = $statusCode")
        }
        var fileId: String? = null
        try {
            val body = data as ByteArray?
            if (body != null) {
                val json = JsonValue(body)
                // Zero or several entries leave fileId null, and the call ends with "Upload No Id"
                // below.
                if (json["entries"].array.size == 1) {
                    fileId = (json["entries"].array[0] as JsonValue)["id"].string
                }
            }
        } catch (e: Throwable) {
            logDebug("BoxCloudService", "BoxCloudService: upload, error $e")
            throw e
        }
        if (fileId != null) {
            return fileId
        }
        logDebug("BoxCloudService", "BoxCloudService: upload, Upload No Id")
        val body = data as ByteArray?
        if (body != null) {
            logDebug("BoxCloudService", "BoxCloudService: Upload No Id, error " + String(body, Charsets.UTF_8))
        }
        throw CloudDriveError("Upload No Id")
    }

    /**
     * Searches `parentId` for an item named `name` and returns its JSON entry, or null. It runs
     * through SearchBlock mode 4, which takes a name and a parent id instead of findFile's
     * CloudItem parent.
     */
    suspend fun searchByName(name: String, parentId: String): JsonValue? {
        val tokenRef = Ref.ObjectRef<String>()
        tokenRef.element = tokens?.accessToken ?: ""
        if (tokenRef.element == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            tokenRef.element = tokens!!.accessToken!!
        }
        return runInBackground(SearchBlock(tokenRef, name, parentId, this, 4))
    }

    /**
     * Uploads an UploadSession's missing parts and commits the file, returning its Box id. First
     * it reports the bytes already on the server as progress. BoxChunkUploader sends the missing
     * parts, sharing the reader, token, job list, lock and uploaded-byte counter. The method then
     * collects the full part list, hashes the file and commits until an id comes back.
     */
    suspend fun commitUploadSession(
            file: File,
            session: UploadSession,
            date: Date?,
            asset: VaultAsset,
            cancelSignal: CancelSignal?,
            observer: TransferObserver?,
            progress: (Long, Long) -> Unit
    ): String {
        val tokenRef = Ref.ObjectRef<String>()
        tokenRef.element = tokens?.accessToken ?: ""
        if (tokenRef.element == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            tokenRef.element = tokens!!.accessToken!!
        }
        val partSize = session.partSize
        val sessionId = session.id
        val readerRef = Ref.ObjectRef<EncryptedFileReader>()
        try {
            val reader = EncryptedFileReader(file)
            readerRef.element = reader
            val fileSize = reader.size
            val partLength = partSize.toLong()
            // Index of the final, possibly short part. With 20,000,000 bytes and parts of
            // 8,388,608 it is 19,999,999 / 8,388,608 = 2. If parts 0 and 2 are missing, that gives
            // 8,388,608 + 3,222,784 = 11,611,392 bytes remaining. The first progress call then
            // reports 8,388,608 of 20,000,000.
            val lastPartIndex = (fileSize - 1L) / partLength
            // bytes still to upload; the last part may be shorter than a full part
            var remainingBytes = 0L
            for (index in session.missingParts) {
                if (index != lastPartIndex) {
                    remainingBytes += partLength
                } else {
                    remainingBytes += fileSize % partLength
                }
            }
            // Mutable holders shared with BoxChunkUploader. CancelAllTask gets the same job list,
            // so a cancel reaches every part request it holds.
            val uploadedBytes = ValueHolder(0L)
            val lock = EventPump()
            val jobs = ValueHolder(ArrayList<Any?>())
            progress(fileSize - remainingBytes, fileSize)
            val cancelHandler = CancelAllTask(jobs, 1)
            if (cancelSignal != null) {
                cancelSignal.onCancel = cancelHandler
            }
            // Captured before the parts are sent, so the commit handler learns whether this call
            // had nothing left to upload.
            val nothingMissing = session.missingParts.size == 0
            runInCoroutine(
                    BoxChunkUploader(
                            session, partSize, readerRef, this, tokenRef, fileSize, sessionId, file, observer!!,
                            cancelHandler, cancelSignal, CloudContext.uploadRequester, jobs, lock, uploadedBytes,
                            progress, remainingBytes
                    )
            )
            if (cancelSignal != null) {
                cancelSignal.onCancel = null
            }

            // After the chunk upload, every part the server holds is listed, page by page, and the
            // full list is handed to the commit.
            val offset = Ref.IntRef()
            val total = Ref.IntRef()
            val parts = ArrayList<Any?>()
            while (true) {
                val headers = mapOf("Authorization" to "Bearer " + tokenRef.element)
                val url = "https://upload.box.com/api/2.0/files/upload_sessions/" + sessionId + "/parts?offset=" + offset.element
                val page: ArrayList<*> = suspendCoroutine { continuation ->
                    request(url, HttpMethod.get, headers = headers)
                            .responseJson(null, BoxPartsUploadCallback(total, offset, EventSink(continuation), 0))
                }
                parts.addAll(page)
                if (cancelSignal != null && cancelSignal.isCancelled) {
                    throw CloudDriveError(UploadError.userCanceled)
                }
                if (offset.element >= total.element) {
                    break
                }
            }

            // The file is hashed twice: sha1Hex gives the hex form. The loop below feeds the bytes
            // EncryptedFileInputStream yields, in 8,192-byte blocks, into a SHA-1 digest that is
            // Base64-encoded without line breaks. The commit handler gets both.
            val sha1 = sha1Hex(file)
            val stream = EncryptedFileInputStream(file)
            val digest = MessageDigest.getInstance("SHA-1")
            val buffer = ByteArray(8192)
            while (true) {
                val read = stream.read(buffer)
                if (read <= 0) {
                    break
                }
                digest.update(buffer, 0, read)
            }
            stream.close()
            val digestBase64 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP)

            // the commit is repeated until it yields a file id
            var result: String?
            do {
                // A null result makes the loop send the commit again. It ends only when the
                // handler returns an id or throws.
                result = runInBackground(
                        BoxCommitUploadHandler(sessionId, tokenRef, digestBase64, parts, date, this, nothingMissing, sha1, asset.cloudEntry)
                )
            } while (result == null)
            return result
        } finally {
            try {
                readerRef.element?.close()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Prepares a chunked upload. It settles the name first: a free copy name without upsert, or
     * deleting a same-named file with upsert. TransferCallbackHandler then opens the session with
     * that name, the encrypted size and the parent. Every part index is marked missing, so a
     * 20,000,000-byte file with parts of 8,388,608 gets [0, 1, 2].
     */
    suspend fun createUploadSession(
            file: File,
            parent: CloudItem?,
            cancelSignal: CancelSignal?,
            upsert: Boolean,
            name: String?
    ): UploadSession {
        var accessToken = tokens?.accessToken ?: ""
        if (accessToken == "") throw CloudDriveError("no token")
        if (!tokens!!.isValid()) {
            refreshAccessToken()
            accessToken = tokens!!.accessToken!!
        }
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val parentId = parent?.fileId ?: "0"
        val reader = EncryptedFileReader(file)
        try {
            reader.close()
        } catch (e: Throwable) {
        }
        val fileName = name ?: file.name
        // Held in a Ref so TransferCallbackHandler reads the name as finally chosen below.
        val nameRef = Ref.ObjectRef<String>()
        nameRef.element = fileName
        val fileSize = reader.size
        if (!upsert) {
            nameRef.element = resolveUniqueName(nameRef.element, parentId, cancelSignal)
        } else {
            val found = searchByName(fileName, parentId)
            if (found != null) {
                val oldItem = findFile(parent, fileName, false)
                if (oldItem != null) {
                    suspendCoroutine<Any?> { continuation ->
                        deleteItem(oldItem, ResultDispatcher(this, EventSink(continuation), 1))
                    }
                }
            }
        }
        // The session's partSize comes from the server's answer, so the parts are counted only
        // after it arrives.
        val session: UploadSession = runInBackground(TransferCallbackHandler(nameRef, fileSize, parentId, headers))
        val parts = ArrayList<Long>()
        var index = 0L
        while (session.partSize * index < fileSize) {
            parts.add(index)
            index += 1L
        }
        session.missingParts = parts
        return session
    }

    // --- OAuth login ---
    fun startOAuthLogin(host: TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        val loginUrl = "https://account.box.com/api/oauth2/authorize?response_type=code&client_id=" + clientId +
                "&redirect_uri=boxsdk-" + clientId + "://boxsdkoauth2redirect"
        loginCallback = callback
        val fragment = CloudLoginFragment(loginUrl, "boxsdk-$clientId")
        fragment.initialNavBarVisible = false
        // When the login fragment finishes, its result goes to ActionTask 25 along with this
        // service and the callback.
        fragment.presentFadeWithListener(host, null) { ActionTask(25, this, callback).invoke(it) }
    }

    // --- Account info ---
    fun fetchAccountInfo(accessToken: String, callback: (Any?, Any?) -> Unit) {
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        request("https://api.box.com/2.0/users/me", headers = headers)
                .response(null, ResponseAdapter(CallbackTask(19, callback), 1))
    }

}
