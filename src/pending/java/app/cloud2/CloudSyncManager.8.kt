package app.cloud2

import android.content.SharedPreferences
import app.http.JsonMediaType
import app.logging.AppLogger
import app.prefs.AppPrefs
import app.prefs.RequestFactory
import app.preview.PreviewStore
import app.progress.ProgressListener
import app.server.ServerConfig
import app.ui3.executeRequest
import app.ui3.getBodyString
import app.ui3.parseJsonOrArray
import app.vault2.TagAlbum
import app.vault2.VaultDao
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// Sends tag additions, edits and deletions to the cloud and applies the server reply locally.
class CloudSyncManager {

    lateinit var httpClient: ProgressListener
    @JvmField
    val eventBus: PreviewStore
    @JvmField
    val database: VaultDao
    lateinit var callback: CloudOperationRecord
    @JvmField
    val httpClient2: OkHttpClient

    fun uploadTagCloud(q: TagAlbum, n: ChangeType, description: HashMap<String, Any?>?): Boolean {
        // Stays empty if n matches none of the three change types.
        var url = ""
        val time1 = q.coverAssetId
        val time2 = q.name
        val time3 = q.color
        val time4 = q.fake
        val settings: SharedPreferences = AppPrefs.prefs
        val jwt = ServerConfig.getJwtToken()
        val param = HashMap<String, Any?>(mapOf("jwt" to jwt))
        if (n == ChangeType.ADD) {
            url = "${ServerConfig.getServerEndpointPrefix()}tryAddTag/"
            param["tag"] = hashMapOf(
                "name" to time2,
                "fake" to time4,
                "color" to time3,
            )
        } else if (n == ChangeType.EDIT) {
            // EDIT sends only the caller's changed fields plus the id; description must be
            // non-null here and is mutated in place by adding "id".
            param["tag"] = description
            val tag = param["tag"] as HashMap<String, Any?>
            tag["id"] = time1
            param["tag"] = tag
            url = "${ServerConfig.getServerEndpointPrefix()}tryEditTag/"
        } else if (n == ChangeType.DELETE) {
            param["tag"] = hashMapOf("id" to time1)
            url = "${ServerConfig.getServerEndpointPrefix()}tryDeleteTag/"
        }
        val jsonText = JSONObject(param).toString()
        val body = jsonText.toRequestBody(JsonMediaType.mediaType)
        val r = RequestFactory.buildRequest(url, body)
        val resp = httpClient2.executeRequest(r)
        val json = resp?.getBodyString()
        if (json != null) {
            val data = json.parseJsonOrArray()
            AppLogger.log(logTag, json)
            // Any errorMessage takes precedence over result; it is logged and passed to the shared
            // error handler, and the call returns false.
            val errAny = data["errorMessage"].toStringOrNull()
            if (errAny == null) {
                if (data["result"].toStringOrEmpty() == "ok") {
                    if (n == ChangeType.ADD) {
                        // On a successful add, the server-assigned id from data.id is stored in
                        // coverAssetId, the same field EDIT and DELETE later send as the tag id.
                        q.coverAssetId = data["data"]["id"].toLong()
                        q.pinned = false
                        // The color is read back from the request map, so hidden is cleared only
                        // when the sent color is a Long equal to the tag's current color.
                        val color = (param["tag"] as HashMap<String, Any?>)["color"] as? Long
                        if (color != null && color == q.color) {
                            q.hidden = false
                        }
                        q.modifiedDate = data["data"]["update_time"].toDate()
                        database.updateTag(q)
                    } else if (n == ChangeType.EDIT) {
                        // Only the fields that were actually sent affect local flags: a name
                        // change clears pinned, a matching color clears hidden.
                        val keys = description!!.keys
                        if (keys.contains("name")) {
                            q.pinned = false
                        }
                        if (keys.contains("color")) {
                            val newColor = description["color"] as Long
                            if (newColor == q.color) {
                                q.hidden = false
                            }
                        }
                        q.modifiedDate = data["data"]["update_time"].toDate()
                        database.updateTag(q)
                    } else if (n == ChangeType.DELETE) {
                        database.deleteAlbum(q)
                    }
                    return true
                } else {
                    if (data["result"].toStringOrEmpty() == "add new tag") {
                        // the server lost the tag: reset it locally and add it again
                        q.coverAssetId = null
                        q.pinned = false
                        q.hidden = false
                        database.updateTag(q)
                        // Retries as an ADD after clearing local state, so the result of that path
                        // decides the return value of this call.
                        return checkTagName(this, q, ChangeType.ADD)
                    }
                }
            } else {
                AppLogger.log(logTag, "uploadTagCloud:" + url + errAny
                )
                //handleError
                CloudStatusUtility.instance.handleErrorMessage(errAny)
            }
        }

        // Reached on no response, an error message, or an unrecognised result, so false means
        // nothing was applied locally.
        return false
    }

    companion object {
        @JvmField
        val instance = CloudSyncManager()

        @JvmField
        val logTag: String = CloudSyncManager::class.java.simpleName
    }
}
