/*
 * Talks to Baidu's pan web API, built on the shared request helpers of its base class. Sign-in is
 * an OAuth code flow. login opens the browser with a random state, and exchangeCode trades the
 * returned code for tokens. signedIn keeps the access token, the refresh token and a credential
 * built from them. Every API call goes through api, which attaches the access token and renews it
 * with the refresh token when none is held. A nonzero errno in the answer becomes an exception.
 * Uploads use a precreate, part upload and create sequence, and downloads first ask for the file's
 * dlink.
 */
package app.cloud.drive

import app.cloud.CloudType
import okhttp3.FormBody
import okhttp3.MultipartBody
import org.json.JSONArray
import org.json.JSONObject
import signal.CancelSignal
import vault2.CloudItem
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Baidu Netdisk (xpan open API). Baidu addresses files by path under the app's folder
 * ([ROOT]); items carry their fs_id as id and their path. Answers with errno != 0 become
 * [BaiduApiException]; errno -6 and 111 mean the access token was not accepted.
 */
object BaiduPanService : CloudContext() {
    /**
     * Lets Java code reach the object as a plain static field.
     */
    @JvmField val instance: BaiduPanService = this
    @JvmField val clientId: String = "YOUR_BAIDU_APP_KEY"
    /**
     * Set by signedIn; getAccessToken needs it to renew the access token.
     */
    @JvmField var refreshToken: String? = null
    /**
     * Filled with the uk field by accountOf.
     */
    @JvmField var userId: String? = null
    /**
     * Folder paths are built by appending "/" and a name to this, so it carries no trailing slash.
     */
    const val ROOT = "/apps/pv"
    private const val XPAN = "https://pan.baidu.com/rest/2.0/xpan"
    /** Upload parts are 4 MiB (the size of Baidu's block_list blocks). */
    private const val PART = 4 * 1024 * 1024

    override fun getSyncStatus(): CloudType = CloudType.baidu
    override fun getServiceName(): String = "Baidu"

    /** The account's token (its JSON is what the log-in callback hands on); reads go through [credentialStore]. */
    @JvmField var credential: BaiduToken? = null
    /** A token just obtained whose account has not been read yet. */
    @JvmField var pendingCredential: BaiduToken? = null
    /** The signed-in account's log-in name. */
    @JvmField var cloudAccount: String? = null
    @JvmField val credentialStore = CredentialLock()
    /** The app's folder under the drive root (without the leading slash). */
    @JvmField val appsFolder: String = ROOT.substring(1)
    /** Scheme of the OAuth redirect the log-in page sends back. */
    @JvmField val redirectScheme: String = "bdauth$clientId"
    /** The running log-in's callback and the state it sent (the redirect must bring it back). */
    @JvmField var loginCallback: Function5<Any?, Any?, Any?, Any?, Any?, Any?>? = null
    @JvmField var authState: String? = null
    /** The token refresh timer (one at a time; the old one is flagged when it is replaced). */
    @JvmField var refreshTimer: com.bumptech.glide.manager.CancellableTask? = null

    /**
     * The base has already set the access token. An empty refresh_token is stored as null.
     * expires_at defaults to the current second plus expires_in, so an answer with expires_in 3600
     * read at second T expires at T + 3600.
     */
    override fun signedIn(token: JSONObject) {
        super.signedIn(token)
        refreshToken = token.optString("refresh_token").ifEmpty { null }
        val expiresIn = token.optLong("expires_in")
        credential = BaiduToken(accessToken, expiresIn, refreshToken, token.optLong("expires_at", System.currentTimeMillis() / 1000 + expiresIn))
    }

    /** Opens Baidu's OAuth page; its redirect (scheme [redirectScheme]) brings the code for this state. */
    fun login(host: app.ui.TransitionFragment, callback: Function5<Any?, Any?, Any?, Any?, Any?, Any?>?) {
        // Kept for the redirect step, which hands the log-in result to this callback.
        loginCallback = callback
        // A fresh random state per log-in; the redirect must bring the same value back, so a stale
        // or foreign redirect can be told apart.
        val state = java.util.UUID.randomUUID().toString().also { authState = it }
        // The authorize and token requests must name the same redirect_uri, so exchangeCode builds
        // it the same way.
        val url = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&scope=basic,netdisk&display=mobile&client_id=" + clientId +
            "&redirect_uri=" + enc("$redirectScheme://oauth") + "&state=" + state
        // The page opens outside the app; control comes back only through the redirect.
        host.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    /** A saved account signs in with its token; a new log-in runs TaskContinuation 20 ([login]) on the main thread. */
    override fun handleResult(account: app.vault2.UserSession?, host: app.ui.TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        // A saved account skips the browser and signs in with its stored token.
        if (account != null) return super.handleResult(account, host, callback)
        app.ui3.BlockingDispatcher.launchSelectionCoroutine(app.ui3.BlockingDispatcher.main, app.ui.TaskContinuation(this, host, callback, null, 20))
    }

    /** The redirect's code (ApplicationStore 22, state checked) traded for the token, the account read; TaskContinuation 18 hands (name, id, id, token JSON) to [callback] on the main thread. */
    fun exchangeCode(code: String, callback: Function5<Any?, Any?, Any?, Any?, Any?, Any?>?) {
        // Runs on the shared IO scope. Any failure below reaches callback with the error as its
        // fifth argument, called from that scope rather than the main thread.
        scope.launch {
            try {
                // The token answer carries the access and refresh tokens, which signedIn stores
                // before the account is read.
                signedIn(callJson("https://openapi.baidu.com/oauth/2.0/token?grant_type=authorization_code&code=" + enc(code) + "&client_id=" + clientId + "&redirect_uri=" + enc("$redirectScheme://oauth")))
                // The name is netdisk_name and the id is uk, which accountOf also records as
                // userId.
                val (name, _, id) = accountOf(getUserInfo())
                val entry = FileEntry().also { it.name = name; it.id = id }
                // The entry and the credential built by signedIn are handed to the main thread.
                app.ui3.BlockingDispatcher.launchSelectionCoroutine(app.ui3.BlockingDispatcher.main, app.ui.TaskContinuation(callback, entry, credential, null, 18))
            } catch (e: Throwable) {
                callback?.invoke(null, null, null, null, e)
            }
        }
    }

    /** The access token; force asks Baidu's OAuth for a new one with the refresh token first. */
    suspend fun getAccessToken(force: Boolean): String {
        // A forced renewal or a missing token both use the refresh grant; otherwise the held token
        // is returned without a request.
        if (force || accessToken == null) {
            // Without a refresh token the error carries -6, which isAuthError reports as a
            // rejected token.
            val rt = refreshToken ?: throw BaiduApiException(-6, "no token")
            val o = callJson("https://openapi.baidu.com/oauth/2.0/token?grant_type=refresh_token&refresh_token=" + enc(rt) + "&client_id=" + clientId)
            // Replaces the access token, the refresh token and the credential with the new answer.
            signedIn(o)
        }
        return accessToken!!
    }

    /**
     * Matches the errno carried by api's exceptions and by getAccessToken's missing-refresh-token
     * case.
     */
    fun isAuthError(service: BaiduPanService, e: Throwable): Boolean =
        e is BaiduApiException && (e.errorCode == -6L || e.errorCode == 111L)

    /**
     * Values are form-encoded in UTF-8, so /apps/pv/a b becomes %2Fapps%2Fpv%2Fa+b.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private suspend fun api(url: String, method: String = "GET", body: okhttp3.RequestBody? = null): JSONObject {
        // Appends the token after any existing query: a URL ending in ?method=uinfo gets
        // &access_token=... added.
        val sep = if (url.contains('?')) "&" else "?"
        // The token is looked up on every call, so a missing one is renewed before the request
        // goes out.
        val o = callJson(url + sep + "access_token=" + enc(getAccessToken(false)), method, body)
        // Answers without an errno count as success.
        val errno = o.optLong("errno", 0L)
        // An answer that passed call's HTTP check can still carry a failure in errno; the whole
        // JSON goes into the message.
        if (errno != 0L) throw BaiduApiException(errno, o.toString())
        return o
    }

    private fun item(o: JSONObject, parent: CloudItem?): CloudItem {
        // path is required; an entry without it throws.
        val path = o.getString("path")
        // Server times are preferred, with the plain fields as fallback. Seconds become
        // milliseconds, and a missing field gives 0, the epoch.
        val ctime = Date(o.optLong("server_ctime", o.optLong("ctime")) * 1000L)
        val mtime = Date(o.optLong("server_mtime", o.optLong("mtime")) * 1000L)
        // The name falls back to the path's last segment, so /apps/pv/x.jpg gives x.jpg. fs_id may
        // be a JSON number, so it is stringified to serve as the id.
        return CloudItem(CloudType.baidu, o.optInt("isdir") == 1, ctime, mtime, o.optString("server_filename").ifEmpty { path.substringAfterLast('/') },
            o.get("fs_id").toString(), o.optLong("size"), parent, path, parent?.id)
    }

    /**
     * No folder means the app folder, so top-level listings and uploads land under ROOT.
     */
    private fun pathOf(folder: CloudItem?): String = folder?.path ?: ROOT

    /** uinfo of the token's account: baidu_name, netdisk_name, uk. */
    suspend fun getUserInfo(token: String): JSONObject {
        // Sets the held token first, so api sends this one instead of renewing.
        accessToken = token
        return api("$XPAN/nas?method=uinfo")
    }

    suspend fun fetchUserInfo(token: String): JSONObject = getUserInfo(token)

    override suspend fun getUserInfo(): Any? = api("$XPAN/nas?method=uinfo")

    /**
     * The quota answer's total and used values, paired in that order.
     */
    override suspend fun getUsage(): LongPair = api("https://pan.baidu.com/api/quota?checkfree=1").let { LongPair(it.optLong("total"), it.optLong("used")) }

    /**
     * Missing fields give empty strings, not null. uk is read as any JSON value, stringified and
     * stored as userId.
     */
    override fun accountOf(info: Any?): Triple<String?, String?, String?> =
        (info as JSONObject).let { Triple(it.optString("netdisk_name"), it.optString("baidu_name"), it.opt("uk")?.toString()) }.also { userId = it.third }

    override suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage {
        // The marker is a list offset; the first page starts at 0.
        val start = (marker as? Int) ?: 0
        // errno -9: the folder does not exist (yet), so it has no items
        val list = try {
            // A missing list field reads as an empty page.
            api("$XPAN/file?method=list&dir=" + enc(pathOf(folder)) + "&start=$start&limit=$limit").optJSONArray("list") ?: JSONArray()
        } catch (e: BaiduApiException) {
            // Any errno other than -9 still propagates.
            if (e.errorCode != -9L) throw e
            JSONArray()
        }
        val items = ArrayList<CloudItem>()
        for (i in 0 until list.length()) items.add(item(list.getJSONObject(i), folder))
        // A next marker exists only when the page came back full. With limit 100 and start 0, 100
        // items make the next page start at 100, while 40 items give none. A folder whose last
        // page is exactly full costs one more request, which comes back empty.
        return FolderPage(if (list.length() >= limit) start + list.length() else null, items)
    }

    /** Creates the folder with the given access token; result(folder, null). */
    suspend fun createFolder(name: String, parent: CloudItem?, token: String, result: (Any?, Throwable?) -> Unit) {
        // Sets the held token first; a failure is thrown to the caller, not passed to result.
        accessToken = token
        result(makeFolder(name, parent), null)
    }

    override suspend fun makeFolder(name: String, parent: CloudItem?): CloudItem {
        // The path is the parent's path plus "/" and the name; isdir 1 asks for a folder.
        val form = FormBody.Builder().add("path", pathOf(parent) + "/" + name).add("isdir", "1").add("rtype", "0").build()
        return item(api("$XPAN/file?method=create", "POST", form), parent)
    }

    /**
     * MD5 of b from index from up to but not including to, as two lowercase hex digits per byte,
     * 32 characters in all.
     */
    private fun md5(b: ByteArray, from: Int, to: Int): String {
        val d = MessageDigest.getInstance("MD5").apply { update(b, from, to - from) }.digest()
        return d.joinToString("") { "%02x".format(it) }
    }

    /** precreate, each 4 MiB part to superfile2, then create (overwriting a file of the same name). */
    override suspend fun putFile(name: String, data: ByteArray, parent: CloudItem?, cancelSignal: CancelSignal?, progress: (Long, Long) -> Unit): CloudItem {
        val path = pathOf(parent) + "/" + name
        val blocks = JSONArray()
        var off = 0
        // Splits the data into 4 MiB blocks. A 10 MiB file gives offsets 0, 4 and 8 MiB and three
        // MD5s, the last over 2 MiB. The do-while makes even an empty file one block.
        do { blocks.put(md5(data, off, minOf(data.size, off + PART))); off += PART } while (off < data.size)
        val size = data.size.toString()
        // precreate announces the size and the block MD5s and returns the uploadid that the later
        // calls use.
        val pre = api("$XPAN/file?method=precreate", "POST", FormBody.Builder().add("path", path).add("size", size).add("isdir", "0")
            .add("autoinit", "1").add("rtype", "3").add("block_list", blocks.toString()).build())
        val uploadId = pre.getString("uploadid")
        for (seq in 0 until blocks.length()) {
            // Checked before each part, so a cancel stops the upload between parts.
            if (cancelSignal?.isCancelled == true) throw cn.evnemex.pv.Cloud.Misc.CloudDriveError(app.cloud.callbacks.UploadError.userCanceled)
            // Part seq covers the same bytes as MD5 block seq: from seq × 4 MiB to the next block
            // or the end.
            val from = seq * PART
            val part = data.copyOfRange(from, minOf(data.size, from + PART))
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name, bytesBody(part)).build()
            // Parts go to the upload host through call, so only the HTTP status is checked, not
            // errno. The token travels in the query and, being held, also in the Bearer header.
            call("https://d.pcs.baidu.com/rest/2.0/pcs/superfile2?method=upload&access_token=" + enc(getAccessToken(false)) +
                "&type=tmpfile&path=" + enc(path) + "&uploadid=" + enc(uploadId) + "&partseq=" + seq, "POST", body)
            // Reports bytes through the end of this part: for 10 MiB, 4, 8, then 10 MiB.
            progress(minOf(data.size, from + PART).toLong(), data.size.toLong())
        }
        // create joins the parts by uploadid and sends the same size and block list as precreate.
        val made = api("$XPAN/file?method=create", "POST", FormBody.Builder().add("path", path).add("size", size).add("isdir", "0")
            .add("rtype", "3").add("uploadid", uploadId).add("block_list", blocks.toString()).build())
        return item(made, parent)
    }

    /**
     * Asks for one file's metadata by fs_id, given as a one-element JSON array, with the flag
     * named by what set to 1. The first list entry is returned, and an empty list throws.
     */
    private suspend fun meta(item: CloudItem, what: String): JSONObject =
        api("$XPAN/multimedia?method=filemetas&fsids=" + enc("[" + item.id + "]") + "&$what=1").getJSONArray("list").getJSONObject(0)

    /**
     * The dlink still needs the access token appended and is requested with the pan.baidu.com
     * User-Agent.
     */
    override suspend fun fetchFile(item: CloudItem): ByteArray =
        call(meta(item, "dlink").getString("dlink") + "&access_token=" + enc(getAccessToken(false)), headers = mapOf("User-Agent" to "pan.baidu.com"))

    /**
     * Any failure, including a file without thumbs, yields null instead of an error.
     */
    override suspend fun fetchThumbnail(item: CloudItem): ByteArray? = runCatching {
        call(meta(item, "thumb").getJSONObject("thumbs").getString("url3"))
    }.getOrNull()

    override suspend fun removeItem(item: CloudItem) {
        // Deletion is by path, not fs_id, sent as a one-entry JSON array.
        api("$XPAN/file?method=filemanager&opera=delete", "POST",
            FormBody.Builder().add("async", "0").add("filelist", JSONArray().put(item.path).toString()).build())
    }

    /**
     * True only when filemetas lists the id; any error, including an auth failure, counts as
     * absent.
     */
    override suspend fun checkExists(fileId: String): Boolean =
        runCatching { api("$XPAN/multimedia?method=filemetas&fsids=" + enc("[$fileId]")).getJSONArray("list").length() > 0 }.getOrDefault(false)
}

/** One lock for reading and writing the Baidu credentials. */
class CredentialLock {
    /**
     * Runs the block under this lock's monitor, so two callers never run blocks at once; the
     * block's value is returned.
     */
    @Synchronized fun getOrCompute(block: () -> Any?): Any? = block()
}
