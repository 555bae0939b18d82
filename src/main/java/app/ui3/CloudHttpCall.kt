/*
 * Sends a GET download built from a CloudHttpRequest's URL and headers on the shared client. The
 * coroutine suspends until FileDownloadCallback resumes it with an OutcomeHolder. A canceled flag
 * set before send returns a user-canceled outcome and nothing is sent.
 */
package app.ui3

import app.cloud.callbacks.UploadError
import app.cloud.drive.ChunkUploadCallback
import cloud.config.CloudHttpRequest
import cloud.config.FileDownloadCallback
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.File
import kotlin.coroutines.suspendCoroutine

internal class CloudHttpCall(
    val urlRequest: CloudHttpRequest,
    val file: File,
) {
    /**
     * Null until send builds the request; each send replaces it.
     */
    private var call: Call? = null
    var canceled: Boolean = false

    /** Sends the download (the chunk downloader's name for send). */
    suspend fun execute(handler: ChunkUploadCallback): OutcomeHolder = send(handler)

    suspend fun send(handler: ChunkUploadCallback): OutcomeHolder {
        val url = urlRequest.url.toHttpUrl().newBuilder().build()
        val builder = Request.Builder().url(url)
        val headers = Headers.Builder()
        for ((key, value) in urlRequest.headers) {
            headers.add(key, value)
        }
        builder.headers(headers.build())
        // Headers are already collected by now, but any method other than get throws before a call
        // exists, so nothing is sent.
        if (urlRequest.method != HttpMethod.get) {
            throw Exception("not supported")
        }
        builder.get()

        val builtRequest = builder.build()

        val client = CloudHttpClient.client
        call = client.newCall(builtRequest)
        // The call is created before this check, but a cancel set earlier returns here with a null
        // body and the call is never enqueued.
        if (canceled) return OutcomeHolder(null, CloudDriveError(UploadError.userCanceled), null)
        return suspendCoroutine<OutcomeHolder> { cont ->
            val resumer = ContinuationResumer(cont)
            // The download callback gets this object as well as the resumer and the chunk handler.
            call?.enqueue(
                FileDownloadCallback(
                    resumer,
                    handler,
                    this
                )
            )
        }
    }
}
