/*
 * Runs the shared drive operations against the Drive v3 REST API through CloudContext's callJson
 * and call. Each returned file object becomes a CloudItem, whose folder flag comes from the mime
 * type. A new log-in opens the authorize page with a PKCE challenge and leaves an ErrorForwarder
 * waiting for the redirect. exchangeToken then trades the code or a refresh token, stores the
 * token through signedIn and answers with the account. refreshToken is carried across refreshes,
 * because a refresh answer may lack one.
 */
package app.cloud.drive

import app.cloud.CloudType
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import signal.CancelSignal
import vault2.CloudItem
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Google Drive (REST API v3); items carry their file id, the root is "root". */
object GoogleAuthService : CloudContext() {
    @JvmField val instance: GoogleAuthService = this
    @JvmField val clientId: String = "YOUR_GOOGLE_CLIENT_ID"
    @JvmField val redirectScheme: String = "com.googleusercontent.apps.pv"
    @JvmField val redirectUri: String = "$redirectScheme:/oauth2redirect"
    /** PKCE verifier of the log-in in progress. */
    @JvmField var codeVerifier: String? = null
    /** Set while a log-in waits for its redirect (Cloud3rdSchemeActivity). */
    @JvmField var errorForwarder: ErrorForwarder? = null
    /** The signed-in account's credential (GoogleLoginCallback stores it on success). */
    @JvmField var credential: auth.Credential? = null
    private var refreshToken: String? = null
    private const val API = "https://www.googleapis.com/drive/v3"
    private const val FOLDER = "application/vnd.google-apps.folder"
    /**
     * Every listing, creation and upload asks for just these fields, the ones item reads.
     */
    private const val FIELDS = "id,name,mimeType,size,createdTime,modifiedTime"

    override fun getSyncStatus(): CloudType = CloudType.google
    override fun getServiceName(): String = "Google Drive"

    override fun signedIn(token: JSONObject) {
        // a saved account's token is AuthToken's JSON (accessToken, refreshToken)
        if (!token.has("access_token")) token.put("access_token", token.optString("accessToken")).put("refresh_token", token.optString("refreshToken"))
        super.signedIn(token)
        refreshToken = token.optString("refresh_token").ifEmpty { null }
    }

    /** A saved account signs in with its token; a new one opens Google's authorize page (PKCE): the redirect (Cloud3rdSchemeActivity) trades the code, ErrorForwarder -> GoogleLoginCallback keeps the credential and answers [callback]. */
    override fun handleResult(account: app.vault2.UserSession?, host: app.ui.TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        // With a saved account nothing below runs: no verifier is made and no browser opens.
        if (account != null) return super.handleResult(account, host, callback)
        val flags = android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
        val verifier = android.util.Base64.encodeToString(ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }, flags).also { codeVerifier = it }
        val challenge = android.util.Base64.encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()), flags)
        // The forwarder is set before the browser opens, so it is already in place when the
        // redirect arrives.
        errorForwarder = ErrorForwarder(GoogleLoginCallback(this, callback))
        // drive.file limits access to files the app creates or opens, and access_type=offline asks
        // for a refresh token.
        val url = "https://accounts.google.com/o/oauth2/v2/auth?client_id=$clientId&response_type=code&access_type=offline&scope=" + enc("https://www.googleapis.com/auth/drive.file") +
            "&code_challenge=$challenge&code_challenge_method=S256&redirect_uri=" + enc(redirectUri)
        host.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    private fun date(s: String?): Date? = s?.let {
        // Times are read as UTC, and parse stops after the seconds, so a trailing "Z" or fraction
        // is ignored; an empty or unparseable value gives null.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it) }.getOrNull()
    }

    private fun item(o: JSONObject, parent: CloudItem?): CloudItem = CloudItem(
        CloudType.google, o.optString("mimeType") == FOLDER, date(o.optString("createdTime")), date(o.optString("modifiedTime")),
        o.getString("name"), o.getString("id"), o.optString("size", "0").toLong(), parent, null, parent?.id)

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    override suspend fun getUserInfo(): Any? = callJson("$API/about?fields=user").getJSONObject("user")

    override suspend fun getUsage(): LongPair = callJson("$API/about?fields=storageQuota").getJSONObject("storageQuota")
        .let { LongPair(it.optString("limit").toLongOrNull() ?: 0L, it.optString("usage").toLongOrNull() ?: 0L) }

    override fun accountOf(info: Any?): Triple<String?, String?, String?> =
        (info as JSONObject).let { Triple(it.optString("displayName"), it.optString("emailAddress"), it.optString("emailAddress")) }

    override suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage {
        // For folder id abc the query is 'abc' in parents and trashed = false; a null folder lists
        // the root, and trashed files are left out.
        val q = "'" + (folder?.id ?: "root") + "' in parents and trashed = false"
        var url = "$API/files?q=" + enc(q) + "&pageSize=$limit&fields=" + enc("nextPageToken,files($FIELDS)")
        // The marker is the previous page's nextPageToken.
        if (marker is String) url += "&pageToken=" + enc(marker)
        val o = callJson(url)
        val files = o.optJSONArray("files") ?: JSONArray()
        val items = ArrayList<CloudItem>()
        for (i in 0 until files.length()) items.add(item(files.getJSONObject(i), folder))
        // An absent token reads as empty and becomes null, which ends the paging.
        return FolderPage(o.optString("nextPageToken").ifEmpty { null }, items)
    }

    override suspend fun makeFolder(name: String, parent: CloudItem?): CloudItem {
        val meta = JSONObject().put("name", name).put("mimeType", FOLDER).put("parents", JSONArray().put(parent?.id ?: "root"))
        return item(callJson("$API/files?fields=" + enc(FIELDS), "POST", jsonBody(meta)), parent)
    }

    override suspend fun putFile(name: String, data: ByteArray, parent: CloudItem?, cancelSignal: CancelSignal?, progress: (Long, Long) -> Unit): CloudItem {
        val meta = JSONObject().put("name", name).put("parents", JSONArray().put(parent?.id ?: "root"))
        // One multipart/related request carries the metadata JSON first and the bytes second.
        val body = MultipartBody.Builder().setType("multipart/related".toMediaType())
            .addPart(meta.toString().toRequestBody("application/json; charset=UTF-8".toMediaType()))
            .addPart(bytesBody(data)).build()
        val o = callJson("https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart&fields=" + enc(FIELDS), "POST", body)
        // Progress is reported once, as complete, after the whole upload has returned.
        progress(data.size.toLong(), data.size.toLong())
        return item(o, parent)
    }

    /**
     * alt=media returns the file's content rather than its metadata.
     */
    override suspend fun fetchFile(item: CloudItem): ByteArray = call("$API/files/${item.id}?alt=media")

    override suspend fun removeItem(item: CloudItem) {
        call("$API/files/${item.id}", "DELETE")
    }

    /**
     * Any failure, not only a missing file, reads as false.
     */
    override suspend fun checkExists(fileId: String): Boolean = runCatching { callJson("$API/files/$fileId") }.isSuccess

    /** Trades the log-in's code (or a refresh token) for tokens; callback(userId, userLogin, userName, AuthToken, error): LoginResultHandler's order. */
    fun exchangeToken(params: Map<String, String>, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        scope.launch {
            try {
                // client_id is added after the given parameters; no client secret is sent.
                val form = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) }; add("client_id", clientId) }.build()
                val token = callJson("https://oauth2.googleapis.com/token", "POST", form)
                // Copying the old refresh token in before signedIn keeps it, since signedIn
                // overwrites refreshToken from this response.
                if (!token.has("refresh_token") && refreshToken != null) token.put("refresh_token", refreshToken)
                signedIn(token)
                val (name, login, id) = accountOf(getUserInfo())
                // The callback order here is id, login, name; expires_in seconds become an
                // absolute time in milliseconds.
                callback(id, login, name, AuthToken(this@GoogleAuthService, accessToken, refreshToken, System.currentTimeMillis() + token.optLong("expires_in") * 1000), null)
            } catch (e: Throwable) {
                // Any failure reaches the callback as the fifth argument.
                callback(null, null, null, null, e)
            }
        }
    }
}
