/*
 * Holds the Box client's callback objects, each a function class whose kind integer picks one
 * branch of its invoke. Login and refresh share tokenAnswer, which stores the new TokenStore on
 * the service before it passes the answer on. Steps that take an EventSink report through it, so
 * they can run through runInBackground; the response handlers instead call the drive callback with
 * a value or an error.
 */
package app.core

import android.net.Uri
import app.auth.TokenStore
import app.cloud.callbacks.UploadError
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudContext
import app.cloud.drive.LoginResult
import app.ui.CallbackLambda
import app.ui3.CancelableAwait
import app.ui3.EventSink
import app.ui3.HttpResult
import app.ui3.JsonValue
import app.ui3.TimeRange
import app.ui3.VaultRepository
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import kotlin.jvm.internal.Ref
import okhttp3.Request
import signal.CancelSignal
import vault2.CloudItem
import java.io.File

// The steps and handlers of BoxCloudService, each a class whose kind picks its case.

/** The token exchange's answer (LoginResult, token JSON text, error) as the login and refresh steps take it. */
private fun tokenAnswer(service: BoxCloudService, done: (LoginResult?, String?, Throwable?) -> Unit): (Any?, Any?, Any?) -> Unit =
    { result, token, error ->
        if (error == null && token != null) {
            // The tokens are replaced before the caller is told, so its callback already sees the
            // new token.
            service.tokens = TokenStore(token as String)
            done(result as LoginResult?, token, null)
        } else {
            // A missing token without an error still fails, with a generic CloudDriveError.
            done(null, null, error as Throwable? ?: CloudDriveError("Failed to get token", 0))
        }
    }

/**
 * 24: deleteItem's response: the drive callback gets (item, null) on a 2xx status, else (item, error).
 * 25: the login screen's result (the redirect Uri, null when the user closed it): an error parameter
 *     or no code fails the login, a code is exchanged for tokens, then the login callback gets
 *     (userId, userName, rootFolderId, token, null).
 * 26: the direct upload's multipart parts: the metadata ("attributes") before the file ("file").
 */
class ActionTask(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            24 -> {
                val result = p1 as HttpResult
                val callback = first as (Any?, Any?) -> Any?
                val code = result.response?.code ?: 0
                // Transport errors come first, then the status: 204 yields (item, null), while
                // 404, or no response at all (code 0), yields a status-code error.
                callback(second, result.error ?: if (code in 200..299) null else CloudDriveError("box delete: status code = $code"))
            }
            25 -> {
                val service = first as BoxCloudService
                val callback = second as (Any?, Any?, Any?, Any?, Any?) -> Unit
                val uri = p1 as Uri?
                if (uri == null) {
                    // A null uri means the login screen closed with no redirect; it is reported as
                    // a user cancel, with all values null.
                    callback(null, null, null, null, CloudDriveError(UploadError.userCanceled))
                    return
                }
                val error = uri.getQueryParameter("error")
                val code = uri.getQueryParameter("code")
                // Either an error parameter or a missing or empty code fails the login; the
                // message prefers error_description, then the error value, then a fixed text.
                if (error != null || code.isNullOrEmpty()) {
                    callback(null, null, null, null, CloudDriveError(uri.getQueryParameter("error_description") ?: error ?: "Failed to get Box authorization code", 0))
                    return
                }
                // The code is exchanged as an authorization_code grant; by the time this block
                // runs, tokenAnswer has already stored the new tokens.
                service.exchangeToken("authorization_code", "code", code, tokenAnswer(service) { result, token, err ->
                    if (err != null) callback(null, null, null, null, err)
                    else {
                        // The root folder id is saved on the service before the callback hears of
                        // it.
                        service.rootFolderId = result!!.rootFolderId
                        callback(result.userId, result.userName, result.rootFolderId, token, null)
                    }
                })
            }
            26 -> {
                val parts = p1 as VaultRepository
                parts.append("attributes", second as ByteArray)
                parts.append("file", first as File)
            }
        }
    }
}

/**
 * 19: fetchAccountInfo's response (/users/me, parsed): the callback gets (LoginResult(id, name,
 *     root folder "0"), null), or (null, error).
 * 20: refreshAccessToken's step (run with the sink): the refresh token is exchanged and the
 *     service's tokens replaced; the sink gets Unit or the error.
 */
class CallbackTask(val kind: Int, val target: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            19 -> {
                val result = p1 as HttpResult
                val callback = target as (Any?, Any?) -> Any?
                val json = result.metadata
                // Missing metadata or a missing id leaves id null, which the checks below treat as
                // a failure.
                val id = json?.get("id")?.string
                // The checks run in order: a transport error wins, then a status other than 200 or
                // a missing id, so a 200 without an id still fails.
                when {
                    result.error != null -> callback(null, result.error)
                    result.response?.code != 200 || id == null -> callback(null, CloudDriveError("Failed to get user info", 0))
                    else -> callback(LoginResult(id, json["name"].string, "0"), null)
                }
            }
            20 -> {
                val sink = p1 as EventSink
                val service = target as BoxCloudService
                // Read from the stored token JSON; with no stored tokens at all it is null as
                // well.
                val refreshToken = service.tokens?.json?.get("refresh_token")?.string
                if (refreshToken == null) {
                    sink.emitError(CloudDriveError("no refresh token"))
                } else {
                    // Success emits Unit because the new tokens live on the service, not in the
                    // sink's value.
                    service.exchangeToken("refresh_token", "refresh_token", refreshToken, tokenAnswer(service) { _, _, err ->
                        if (err != null) sink.emitError(err) else sink.emit(Unit)
                    })
                }
            }
        }
        // Always returns Unit; results travel only through the callbacks or the sink.
        return Unit
    }
}

/** 13: a transfer's cancel action (CancelSignal.onCancel): the running upload request is cancelled. */
class CancelTask(val kind: Int, val task: Any?) : () -> Unit {
    override fun invoke() {
        // Other kinds do nothing.
        if (kind == 13) (task as CancelableAwait).cancel()
    }
}

/**
 * 8 (progress, cancel signal, task): the direct upload's progress (a TimeRange of bytes sent, total)
 *   goes to the progress callback; once the signal is cancelled the request is cancelled.
 * 9 (file id, token, service): readFile's step (run with the sink): the file's content is read and
 *   the sink gets it as JSON.
 */
class ProgressTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            8 -> {
                val range = p1 as TimeRange
                (first as (Long, Long) -> Unit)(range.start, range.end)
                // Cancellation is checked on each progress report, so a cancel takes effect at the
                // next progress event rather than at once.
                if ((second as CancelSignal?)?.isCancelled == true) (third as CancelableAwait).cancel()
            }
            9 -> {
                val sink = p1 as EventSink
                try {
                    // The token is read from the shared ObjectRef when the step runs, so a token
                    // replaced before then is the one sent.
                    val token = (second as Ref.ObjectRef<String>).element
                    val request = Request.Builder().url("https://api.box.com/2.0/files/$first/content")
                        .header("Authorization", "Bearer $token").build()
                    // execute blocks the thread, so the step must run off the main thread, as
                    // runInBackground's I/O dispatcher does; use closes the response.
                    val body = CloudContext.http.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw CloudDriveError("box readFile: response statusCode = " + response.code)
                        response.body!!.bytes()
                    }
                    // The raw bytes go to JsonValue; a parse failure is caught below and sent as
                    // the error.
                    sink.emit(JsonValue(body))
                } catch (e: Throwable) {
                    // Every failure, whether network, status or parse, ends in emitError, so the
                    // waiting coroutine resumes.
                    sink.emitError(e)
                }
            }
        }
        return Unit
    }
}

/** deleteItem's answer when the direct upload replaces a file of the same name (CallbackLambda 4: the sink gets null or the error). */
class DeleteResultHandler(val service: BoxCloudService, val name: String, val sink: EventSink) : (Any?, Any?) -> Any? {
    /**
     * The item is cast to CloudItem, so any non-null item passed here must be one.
     */
    override fun invoke(item: Any?, error: Any?): Any? = CallbackLambda(4, name, sink).invoke(item as CloudItem?, error)
}
