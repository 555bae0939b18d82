/*
 * Streams an HTTP download through OkHttp in pieces and names the writer and finisher types the B2
 * download uses. download builds and enqueues the request, then reports through three callbacks in
 * a fixed order: start, chunk for each piece, then finish exactly once. finish runs whether the
 * call failed, the body read failed or the body ended.
 */
package app.cloud2

import app.ui3.Localizer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The B2 download's chunk writers and finishers under the names CloudSyncManager's download gives them. */
typealias PhotoChunkWriter = DownloadWriter
typealias VideoChunkWriter = DownloadWriteHandler
typealias VideoDownloadFinisher = DownloadCompletionHandler
/** A photo's finisher: the same arguments as DownloadCallback (its file and file id in refs; DownloadTask is a DownloadImageResult). */
typealias PhotoDownloadFinisher = DownloadCallback

/** A PV Cloud file download's reply has arrived ([part] 1: the photo, 0: a live photo's video): its status is logged. */
class DownloadStartHandler(private val part: Int) : (Response) -> Unit {
    override fun invoke(response: Response) {
        app.ui3.logDebug("B2Utility", (if (part == 1) "photo" else "video") + " download response " + response.code)
    }
}

/**
 * A GET of [url] with [headers], streamed: [start] gets the reply once its headers are in, [chunk]
 * each piece of the body as it is read (the caller appends it to its file), then [finish] the reply
 * and the error (null when the body was read to its end). It runs on OkHttp's threads; the caller
 * waits on its own latch, which the finisher releases.
 */
internal fun Localizer.download(
    url: String,
    headers: Map<String, String>,
    start: (Response) -> Unit,
    chunk: Function1<Any?, Any?>,
    finish: Function2<Any?, Any?, Any?>,
) {
    val request = Request.Builder().url(url)
    for ((name, value) in headers) request.header(name, value)
    util.HttpClient.client.newCall(request.build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A failure before any reply reaches finish with a null response, and start is never
            // called.
            finish.invoke(null, e)
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response only after finish has run, even when finish throws.
            response.use {
                val error = try {
                    // start runs inside the try, so an exception from it skips the body and
                    // reaches finish as the error.
                    start(response)
                    // A reply without a body sends no chunks and finishes with a null error.
                    response.body?.byteStream()?.use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            // Each piece is copied to its exact length because the buffer is
                            // reused by the next read. A 100,000-byte body might arrive as 65,536
                            // bytes and then 34,464.
                            chunk.invoke(buffer.copyOf(n))
                        }
                    }
                    null
                } catch (e: Exception) {
                    e
                }
                finish.invoke(response, error)
            }
        }
    })
}
