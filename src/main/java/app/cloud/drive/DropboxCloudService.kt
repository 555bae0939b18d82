/*
 * Runs the shared drive operations against Dropbox through the SDK's DbxClientV2. The client is
 * built lazily from accessToken and dropped whenever signedIn stores a new token. Items are
 * addressed by their lower-case path, with the empty string as the root. A new log-in goes from
 * signIn through the browser redirect to exchangeToken, which stores the token, reads the account
 * and answers the callback. All network calls run on the IO dispatcher.
 */
package app.cloud.drive

import app.cloud.CloudType
import app.cloud.ui.LoginCallback
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.http.OkHttp3Requestor
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.ListFolderResult
import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.ThumbnailSize
import com.dropbox.core.v2.files.WriteMode
import com.dropbox.core.v2.users.FullAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import signal.CancelSignal
import vault2.CloudItem
import java.io.ByteArrayOutputStream

/** Dropbox through the Dropbox SDK (API v2); items carry their path ("/pvappdata/assets/x.jpg"). */
object DropboxCloudService : CloudContext() {
    @JvmField val instance: DropboxCloudService = this
    @JvmField var clientId: String = "YOUR_DROPBOX_APP_KEY"
    /**
     * appKey and redirectScheme take clientId's value once, when the object is created; a later
     * assignment to clientId changes neither.
     */
    @JvmField val appKey: String = clientId
    @JvmField val clientIdentifier: String = "pv-android"
    @JvmField val redirectScheme: String = "db-$clientId"
    /** PKCE verifier of the log-in in progress; the redirect's code is exchanged with it. */
    @JvmField var codeVerifier: String? = null
    @JvmField var loginCallback: LoginCallback? = null
    @JvmField var credential: JSONObject? = null
    /** The client in use; set from a stored credential (clients.CloudClient) or made from the token. */
    @JvmField var cachedClient: DbxClientV2? = null

    override fun getSyncStatus(): CloudType = CloudType.dropbox
    override fun getServiceName(): String = "Dropbox"

    override fun signedIn(token: JSONObject) {
        super.signedIn(token)
        credential = token
        // Dropping the cached client makes the next getClient build one with the new token.
        cachedClient = null
    }

    /**
     * Returns the cached client, or builds one over the shared OkHttp client and stores it; with
     * no access token it throws CloudDriveError instead.
     */
    fun getClient(): DbxClientV2 = cachedClient ?: DbxClientV2(
        DbxRequestConfig.newBuilder(clientIdentifier).withHttpRequestor(OkHttp3Requestor(http)).build(),
        accessToken ?: throw cn.evnemex.pv.Cloud.Misc.CloudDriveError("no token")
    ).also { cachedClient = it }

    /** The Dropbox client (SuspendWork's download reads through it). */
    fun driveClient(): DbxClientV2 = getClient()

    /**
     * Files keep their dates, size and lower-case path. Every other entry is taken as a folder
     * with size 0, so it must be FolderMetadata or the cast throws.
     */
    private fun item(m: Metadata, parent: CloudItem?): CloudItem = when (m) {
        is FileMetadata -> CloudItem(CloudType.dropbox, false, m.clientModified, m.serverModified, m.name, m.id, m.size, parent, m.pathLower, parent?.id)
        else -> CloudItem(CloudType.dropbox, true, null, null, m.name, (m as FolderMetadata).id, 0L, parent, m.pathLower, parent?.id)
    }

    /**
     * Dropbox names its root with the empty path, so a child of the root becomes "/name".
     */
    private fun pathOf(folder: CloudItem?): String = folder?.path ?: ""

    override suspend fun getUserInfo(): Any? = withContext(Dispatchers.IO) { getClient().users().currentAccount }

    override suspend fun getUsage(): LongPair = withContext(Dispatchers.IO) {
        val usage = getClient().users().spaceUsage
        val a = usage.allocation
        // The limit comes from the individual or the team allocation, and is 0 for any other kind;
        // the used bytes follow it in the pair.
        LongPair(if (a.isIndividual) a.individualValue.allocated else if (a.isTeam) a.teamValue.allocated else 0L, usage.used)
    }

    override fun accountOf(info: Any?): Triple<String?, String?, String?> =
        (info as FullAccount).let { Triple(it.name.displayName, it.email, it.accountId) }

    override suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage = withContext(Dispatchers.IO) {
        val files = getClient().files()
        // A String marker is a cursor from an earlier page, which continues the listing and
        // ignores limit; otherwise a new listing starts at the folder's path.
        val r: ListFolderResult = if (marker is String) files.listFolderContinue(marker)
            else files.listFolderBuilder(pathOf(folder)).withLimit(limit.toLong()).start()
        val items = ArrayList<CloudItem>()
        r.entries.forEach { items.add(item(it, folder)) }
        // The cursor is passed on only while hasMore is true, so a null marker means the last
        // page.
        FolderPage(if (r.hasMore) r.cursor else null, items)
    }

    override suspend fun makeFolder(name: String, parent: CloudItem?): CloudItem = withContext(Dispatchers.IO) {
        // The new folder's path is the parent's path plus "/" and the name: parent "/pvappdata"
        // and name "assets" give "/pvappdata/assets".
        item(getClient().files().createFolderV2(pathOf(parent) + "/" + name).metadata, parent)
    }

    override suspend fun putFile(name: String, data: ByteArray, parent: CloudItem?, cancelSignal: CancelSignal?, progress: (Long, Long) -> Unit): CloudItem =
        withContext(Dispatchers.IO) {
            // OVERWRITE replaces any file already at that path; progress receives the bytes sent
            // so far and the array's size as the total.
            val meta = getClient().files().uploadBuilder(pathOf(parent) + "/" + name).withMode(WriteMode.OVERWRITE)
                .uploadAndFinish(data.inputStream()) { sent -> progress(sent, data.size.toLong()) }
            item(meta, parent)
        }

    override suspend fun fetchFile(item: CloudItem): ByteArray = withContext(Dispatchers.IO) {
        val out = ByteArrayOutputStream()
        // An item without a path is addressed by its id; the whole file is gathered in memory.
        getClient().files().download(item.path ?: item.id).download(out)
        out.toByteArray()
    }

    override suspend fun fetchThumbnail(item: CloudItem): ByteArray? = withContext(Dispatchers.IO) {
        val out = ByteArrayOutputStream()
        // Asks for a 256 by 256 thumbnail; a failure propagates as an exception rather than giving
        // null.
        getClient().files().getThumbnailV2Builder(com.dropbox.core.v2.files.PathOrLink.path(item.path ?: item.id))
            .withSize(ThumbnailSize.W256H256).start().download(out)
        out.toByteArray()
    }

    override suspend fun removeItem(item: CloudItem) {
        withContext(Dispatchers.IO) { getClient().files().deleteV2(item.path ?: item.id) }
    }

    override suspend fun checkExists(fileId: String): Boolean = withContext(Dispatchers.IO) {
        // Any failure, not only a missing file, reads as false.
        runCatching { getClient().files().getMetadata(fileId) }.isSuccess
    }

    /** Signs in with the saved account's credential (refreshed when about to expire), else starts a new log-in ([signIn]): AssetImportCoroutine's Dropbox steps. */
    override fun handleResult(account: app.vault2.UserSession?, host: app.ui.TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = renralix.AssetImportCoroutine(this, account, callback, host, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /** A new log-in (PKCE): Dropbox's authorize page opens in the browser; its redirect (Cloud3rdSchemeActivity) brings the code that [exchangeToken] trades. */
    fun signIn(host: app.ui.TransitionFragment, callback: Function5<Any?, Any?, Any?, Any?, Any?, Any?>) {
        // 32 random bytes give a 43-character URL-safe verifier without padding; the challenge is
        // the same encoding of the verifier's SHA-256 digest.
        val verifier = android.util.Base64.encodeToString(ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
        val challenge = android.util.Base64.encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()), android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
        // The verifier stays until the redirect's code is traded; a second signIn replaces it, so
        // only the latest log-in's code can be exchanged.
        codeVerifier = verifier
        loginCallback = callback as? LoginCallback
        // token_access_type=offline asks for a refresh token as well, and the redirect URI is
        // URL-encoded into the query.
        val url = "https://www.dropbox.com/oauth2/authorize?client_id=$clientId&response_type=code&token_access_type=offline" +
            "&code_challenge=$challenge&code_challenge_method=S256&redirect_uri=" + java.net.URLEncoder.encode("$redirectScheme://1/connect", "UTF-8")
        host.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    /** The folder of that name at the root, or null. */
    suspend fun findFolder(name: String, parent: CloudItem?): CloudItem? = findChild(parent, name, true)

    /**
     * The login redirect's code exchanged at [url] (PKCE: the verifier and client id are in [params],
     * no secret): the token is kept, then callback(name, e-mail, account id, token JSON, null), or
     * callback(null, null, null, null, error).
     */
    fun exchangeToken(url: String, params: Map<String, String>, callback: (Any?, Any?, Any?, Any?, Any?) -> Any?) {
        scope.launch {
            try {
                val form = okhttp3.FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
                val token = callJson(url, "POST", form)
                // signedIn must run before getUserInfo, since it stores the token and drops the
                // old client that the account call goes through.
                signedIn(token)
                val (name, login, id) = accountOf(getUserInfo())
                // expires_in is in seconds: 14400 adds 14,400,000 ms, four hours; a missing value
                // adds 0, so expiresAt is the present time.
                val expiresAt = System.currentTimeMillis() + token.optLong("expires_in") * 1000
                // An absent refresh token, read as an empty string, is stored as null.
                val stored = app.auth.TokenCredential(expiresAt, token.getString("access_token"), token.optString("refresh_token").ifEmpty { null }, appKey, null)
                callback(name, login, id, app.auth.TokenCredential.WRITER.serialize(stored, false), null)
            } catch (e: Throwable) {
                // Any failure, from the exchange, the token or the account call, reaches the
                // callback as its fifth argument.
                callback(null, null, null, null, e)
            }
        }
    }
}
