/*
 * Runs the shared drive operations against OneDrive through Microsoft Graph, addressing every item
 * by /drive/items/{id} below the signed-in user's endpoint and mapping Graph's JSON into
 * CloudItem. Sign-in goes through MSAL: handleResult creates the application, and its listener
 * takes over from there. Every MSAL answer ends in handleAuthResult, which stores the access
 * token, reads /me and answers the callback. Only the access token is kept in the token JSON.
 */
package app.cloud.drive

import app.cloud.CloudType
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import signal.CancelSignal
import vault2.CloudItem
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** OneDrive through Microsoft Graph (v1.0, /me/drive); items carry their drive item id, the root is "root". */
object OneDriveService : CloudContext() {
    @JvmField val instance: OneDriveService = this
    private const val API = "https://graph.microsoft.com/v1.0/me"
    /** The MSAL application once created (the silent log-in keeps it for later calls). */
    @JvmField var application: ISingleAccountPublicClientApplication? = null
    /** Graph permissions the log-in asks for: the drive's files and the user's profile. */
    @JvmField val scopes: List<String> = listOf("Files.ReadWrite", "User.Read")

    /**
     * An MSAL answer (interactive or silent): on success the token is kept and the account read
     * from /me, then callback(name, login, id, token JSON, null); an error goes to callback as is.
     */
    fun handleAuthResult(result: IAuthenticationResult?, error: Throwable?, callback: (Any?, Any?, Any?, Any?, Any?) -> Any?) {
        // A missing result is a failure: the given error, or CloudDriveError when MSAL gave none.
        if (result == null) {
            callback(null, null, null, null, error ?: cn.evnemex.pv.Cloud.Misc.CloudDriveError("OneDrive: no token"))
            return
        }
        val token = JSONObject().put("access_token", result.accessToken)
        // The account call suspends, so it runs in a coroutine on the shared scope; signedIn goes
        // first because that call needs the token.
        scope.launch {
            try {
                signedIn(token)
                val (name, login, id) = accountOf(getUserInfo())
                callback(name, login, id, token.toString(), null)
            } catch (e: Throwable) {
                callback(null, null, null, null, e)
            }
        }
    }

    /** Signs in through MSAL: the app is made (OneDriveAppCreatedListener), a saved account tries a silent token, else sign-out and the interactive log-in (OneDriveSilentLoginJob, ChildAlbumsFragment 4, MsalAuthCallback -> [handleAuthResult]). */
    override fun handleResult(account: app.vault2.UserSession?, host: app.ui.TransitionFragment, callback: (Any?, Any?, Any?, Any?, Any?) -> Unit) {
        val activity = host.requireActivity()
        // Creation is asynchronous; OneDriveAppCreatedListener continues with the account and the
        // callback once the application exists.
        com.microsoft.identity.client.PublicClientApplication.createSingleAccountPublicClientApplication(activity, cn.evnemex.pv.R.raw.msal_config, OneDriveAppCreatedListener(this, account, callback, activity))
    }

    override fun getSyncStatus(): CloudType = CloudType.oneDrive
    override fun getServiceName(): String = "OneDrive"

    /** Graph's ISO dates ("2026-01-02T03:04:05Z", with or without fractions of a second). */
    @JvmStatic
    fun parseDate(text: String?): Date? = text?.let {
        // Times are read as UTC, and parse stops after the seconds, so "Z" and any fraction are
        // ignored; bad or empty text gives null.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it) }.getOrNull()
    }

    private fun item(o: JSONObject, parent: CloudItem?): CloudItem = CloudItem(
        CloudType.oneDrive, o.has("folder"), parseDate(o.optString("createdDateTime")), parseDate(o.optString("lastModifiedDateTime")),
        o.getString("name"), o.getString("id"), o.optLong("size"), parent, null, parent?.id)

    /**
     * A null folder means the drive root; the same URL serves both folders and files.
     */
    private fun itemUrl(folder: CloudItem?) = "$API/drive/items/" + (folder?.id ?: "root")

    override suspend fun getUserInfo(): Any? = callJson(API)

    /**
     * The pair is the quota's total and used bytes, each 0 if absent.
     */
    override suspend fun getUsage(): LongPair = callJson("$API/drive").getJSONObject("quota").let { LongPair(it.optLong("total"), it.optLong("used")) }

    override fun accountOf(info: Any?): Triple<String?, String?, String?> =
        (info as JSONObject).let { Triple(it.optString("displayName"), it.optString("userPrincipalName"), it.optString("id")) }

    override suspend fun listFolderItems(folder: CloudItem?, limit: Int, marker: Any?): FolderPage {
        // The marker is the previous page's full @odata.nextLink URL, fetched as is; $top applies
        // to the first request, and later pages follow the link Graph returned.
        val o = callJson(marker as? String ?: (itemUrl(folder) + "/children?\$top=$limit"))
        val list = o.optJSONArray("value") ?: JSONArray()
        val items = ArrayList<CloudItem>()
        for (i in 0 until list.length()) items.add(item(list.getJSONObject(i), folder))
        // No nextLink means the last page.
        return FolderPage(o.optString("@odata.nextLink").ifEmpty { null }, items)
    }

    override suspend fun makeFolder(name: String, parent: CloudItem?): CloudItem {
        // With conflictBehavior fail, an existing item of that name makes the call fail rather
        // than rename the new folder.
        val body = JSONObject().put("name", name).put("folder", JSONObject()).put("@microsoft.graph.conflictBehavior", "fail")
        return item(callJson(itemUrl(parent) + "/children", "POST", jsonBody(body)), parent)
    }

    override suspend fun putFile(name: String, data: ByteArray, parent: CloudItem?, cancelSignal: CancelSignal?, progress: (Long, Long) -> Unit): CloudItem {
        // URLEncoder writes spaces as '+', which a path would keep literally, so they become %20:
        // "my photo.jpg" becomes "my%20photo.jpg". The whole array goes in one PUT.
        val url = itemUrl(parent) + ":/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + ":/content"
        val o = callJson(url, "PUT", bytesBody(data))
        // Progress is reported once, as complete.
        progress(data.size.toLong(), data.size.toLong())
        return item(o, parent)
    }

    override suspend fun fetchFile(item: CloudItem): ByteArray = call(itemUrl(item) + "/content")

    override suspend fun fetchThumbnail(item: CloudItem): ByteArray? =
        runCatching { call(itemUrl(item) + "/thumbnails/0/medium/content") }.getOrNull()

    override suspend fun removeItem(item: CloudItem) {
        call(itemUrl(item), "DELETE")
    }

    /**
     * Any failure reads as false.
     */
    override suspend fun checkExists(fileId: String): Boolean = runCatching { callJson("$API/drive/items/$fileId") }.isSuccess
}
