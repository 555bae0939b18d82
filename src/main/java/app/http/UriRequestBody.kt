/*
 * Streams a content URI into an OkHttp request in 64 KiB blocks without buffering the whole file,
 * reporting the running byte count.
 */
package app.http

import android.net.Uri
import cn.evnemex.pv.PVApplication
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * An upload body streamed from a content [uri]; after each block written, [progress] gets the
 * bytes sent so far.
 */
class UriRequestBody(private val uri: Uri, private val progress: Function1<Long, Any?>?) : RequestBody() {
    /**
     * A null type means this body adds no Content-Type header.
     */
    override fun contentType(): MediaType? = null

    override fun writeTo(sink: BufferedSink) {
        // An unreadable URI throws at !! inside writeTo, which fails the call.
        PVApplication.context.contentResolver.openInputStream(uri)!!.use { input ->
            val buffer = ByteArray(65536)
            var sent = 0L
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                sink.write(buffer, 0, n)
                sent += n
                progress?.invoke(sent)
            }
        }
    }
}
