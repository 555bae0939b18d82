package app.core

import android.net.Uri
import app.auth.TokenStore
import app.cloud.callbacks.UploadError
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudContext
import app.cloud.drive.LoginResult
import app.ui3.CancelableAwait
import app.ui3.EventSink
import app.ui3.HttpResult
import app.ui3.JsonValue
import app.ui3.TimeRange
import app.ui3.VaultRepository
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import okhttp3.Request
import signal.CancelSignal
import java.io.File
import kotlin.jvm.internal.Ref

// Box's small request steps (BoxCloudService is their only user); each kind's behaviour follows its call site.

/**
 * 19: the users/me handler of fetchAccountInfo: callback(LoginResult, null) with the user's id and
 * name and the folder the app works under (Box's root, "0"), or callback(null, error). 20: the token
 * refresh run by runInBackground: the new token is stored on the service, then the sink is told.
 */
class CallbackTask(val kind: Int, val target: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        if (kind == 19) {
            val result = p1 as HttpResult
            val callback = target as (Any?, Any?) -> Any?
            val json = result.metadata
            when {
                result.error != null -> callback(null, result.error)
                result.response?.code != 200 || json == null -> callback(null, CloudDriveError("box: users/me, status code = " + result.response?.code))
                else -> callback(LoginResult(json["id"].toStringOrEmpty(), json["name"].string, "0"), null)
            }
            return
        }
        val service = target as BoxCloudService
        val sink = p1 as EventSink
        val refreshToken = service.tokens?.json?.get("refresh_token")?.string
        if (refreshToken == null) {
            sink.emitError(CloudDriveError("no token"))
            return
        }
        service.exchangeToken("refresh_token", "refresh_token", refreshToken) { login, token, error ->
            if (error != null || token == null) {
                sink.emitError(error as Throwable? ?: CloudDriveError("Failed to get token"))
            } else {
                service.tokens = TokenStore(token as String)
                service.rootFolderId = (login as LoginResult?)?.rootFolderId ?: service.rootFolderId
                sink.emit(Unit)
            }
        }
    }
}

/**
 * 8: the direct upload's progress (the bytes sent of the total) to progress(sent, total); a set
 * cancel signal stops the call. 9: readFile's body: the file [first] (its id) read with the token
 * [second], as JSON, to the sink.
 */
class ProgressTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        if (kind == 8) {
            val range = p1 as TimeRange
            (first as (Long, Long) -> Unit)(range.start, range.end)
            val signal = second as CancelSignal?
            if (signal != null && signal.isCancelled) (third as CancelableAwait).canceled = true
            return
        }
        val sink = p1 as EventSink
        try {
            val token = second as Ref.ObjectRef<String>
            val request = Request.Builder().url("https://api.box.com/2.0/files/$first/content")
                .header("Authorization", "Bearer " + token.element).build()
            val body = CloudContext.http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw CloudDriveError("box: read file, status code = " + response.code)
                response.body!!.bytes()
            }
            sink.emit(JsonValue(body))
        } catch (e: Throwable) {
            sink.emitError(e)
        }
    }
}
