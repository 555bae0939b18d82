/*
 * Connects an OkHttp callback to an event sink: every path emits exactly one OutcomeHolder. The
 * body is copied in pieces of up to 64 KB into the owner's file; progress goes to handler after
 * each piece, and the cancel flag is checked before each read.
 */
package cloud.config

import app.cloud.callbacks.UploadError
import app.cloud.drive.ChunkUploadCallback
import app.ui3.CloudHttpCall
import app.ui3.EventSink
import app.ui3.OutcomeHolder
import app.ui3.TimeRange
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import net.RequestParams
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Writes a drive transfer's GET body to the call's file, telling the handler the bytes written so
 * far after each piece; resumes with the file, or the failure (a cancel stops the copy as "user
 * canceled").
 */
internal class FileDownloadCallback(
    private val resumer: EventSink,
    private val handler: ChunkUploadCallback,
    private val owner: CloudHttpCall,
) : Callback {
    /**
     * A network failure emits with no params, because there is no response.
     */
    override fun onFailure(call: Call, e: IOException) = resumer.emit(OutcomeHolder(null, e, null))

    override fun onResponse(call: Call, response: Response) {
        // Taken before the body is read, so the status and headers reach the outcome even when the
        // copy fails.
        val params = RequestParams(response.code, response.headers)
        val outcome = try {
            response.use {
                // contentLength is -1 when the length is unknown, so every progress report then
                // carries -1 as its total.
                val total = it.body?.contentLength() ?: -1L
                var written = 0L
                val buffer = ByteArray(64 * 1024)
                // body!! throws NullPointerException when there is no body, and the catch turns
                // that into a failed outcome.
                it.body!!.byteStream().use { input ->
                    owner.file.outputStream().use { out ->
                        while (true) {
                            // Checked before every read, so a cancel takes effect within one
                            // piece. This code does not delete the partly written file.
                            if (owner.canceled) throw CloudDriveError(UploadError.userCanceled)
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            written += n
                            // Each report carries the running count of bytes written, not the size
                            // of the piece: reads of 65536 then 1000 bytes report 65536, then
                            // 66536.
                            handler.invoke(TimeRange(written, total))
                        }
                    }
                }
            }
            OutcomeHolder(params, null, owner.file)
        } catch (t: Throwable) {
            // Any Throwable, a cancel included, becomes an error outcome with no file.
            OutcomeHolder(params, t, null)
        }
        resumer.emit(outcome)
    }
}
