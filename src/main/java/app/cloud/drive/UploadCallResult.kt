/*
 * Adapters that give the kit's upload calls, results and encrypted reader the names the drive
 * clients call them by. Each progress callback arrives untyped and is cast to (Double) -> Unit
 * just before awaitResult. The result accessors only forward to the holder's source and value and
 * to the params' code and headers.
 */
package app.cloud.drive

import app.ui3.CancelableTask
import app.ui3.OutcomeHolder
import net.RequestParams

// A part upload's call (HttpClient.putFile) under the names the drive clients use: send awaits
// it with the progress callback; its result's response is the status and headers, data the body.

@Suppress("UNCHECKED_CAST")
internal suspend fun CancelableTask.send(progress: Function1<*, *>): OutcomeHolder =
    awaitResult(progress as (Double) -> Unit)

/**
 * source is passed through as is, so response is nullable and callers meet a missing response here
 * rather than at statusCode.
 */
internal val OutcomeHolder.response: RequestParams? get() = source
internal val OutcomeHolder.data: Any? get() = value
internal val RequestParams.statusCode: Int get() = code

/** The response's headers as one line each, for the log of a bad reply. */
internal val RequestParams.allHeaders: String get() = headers.toString()

/** The part uploader reads the encrypted source under the stream names. */
internal fun app.vault.crypto.EncryptedFileReader.seek(offset: Long) = seekTo(offset)
/**
 * read hands back readBytes's Int count unchanged, so the caller sees how much of the buffer was
 * filled.
 */
internal fun app.vault.crypto.EncryptedFileReader.read(buffer: ByteArray): Int = readBytes(buffer)

/** Box builds its upload's metadata object key by key (SwiftyJSON's subscript set). */
internal operator fun app.ui3.JsonValue.set(key: String, value: app.ui3.JsonValue) = put2(key, value)

/** Box's direct upload: a multipart POST whose parts [form] fills; the returned call is sent by [await]. */
@Suppress("UNCHECKED_CAST")
internal fun app.ui3.HttpClient.upload(url: String, headers: HashMap<String, String>, form: Function1<*, *>): app.ui3.CancelableAwait =
    app.ui3.HttpClient.postMultipart(url, app.ui3.HttpMethod.post, headers) { parts -> (form as (Any?) -> Any?)(parts) }

/**
 * The cast is unchecked, so the function's real parameter type is not verified here, only when
 * awaitResult invokes it.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun app.ui3.CancelableAwait.await(progress: Function1<*, *>): OutcomeHolder =
    awaitResult(progress as (Double) -> Unit)
