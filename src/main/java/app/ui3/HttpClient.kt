/*
 * Builds OkHttp requests over one shared client and turns them into calls. The instance methods
 * only forward to the companion, so every request goes through that one client and its added
 * interceptor. putFile and postMultipart build a call but do not send it. They hand the call to a
 * CancelableTask or CancelableAwait together with the ObjectHolder whose contentType picked the
 * bodies' media types. request is the only path that sends: it enqueues the call and suspends the
 * caller until the response callback resumes it.
 */
package app.ui3

import app.ui.ObjectHolder
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

class HttpClient {
    /** The same file upload through a client the uploader holds (Box's part uploads). */
    fun putFile(fileURL: File, to: String, method: HttpMethod, headers: HashMap<String, String>?): CancelableTask =
        Companion.putFile(fileURL, to, method, headers)

    /** Box's direct upload: a multipart POST whose parts [parts] names in order; sent when awaited, cancelable. */
    fun upload(url: String, headers: HashMap<String, String>?, parts: (VaultRepository) -> Unit): CancelableAwait =
        postMultipart(url, HttpMethod.post, headers, parts)

    /** A download of request's range into file; the returned call is sent by the chunk downloader. */
    internal fun download(request: cloud.config.CloudHttpRequest, file: File): CloudHttpCall = CloudHttpCall(request, file)

    companion object {
        // The client is built on first use and then reused for every call made here, so the
        // interceptor applies to uploads, multipart posts and plain requests alike.
        private val client by lazy { OkHttpClient.Builder().addInterceptor(app.cloud.drive.DriveHostRedirect()).build() }
        /** The shared client (the async requests' error path names it). */
        @JvmField val INSTANCE = HttpClient()
        // Only put and post are accepted; any other method throws before a call exists. The same
        // holder f sets the body's content type and is then passed to the returned task.
        fun putFile(fileURL: File, to: String, method: HttpMethod, headers: HashMap<String, String>?): CancelableTask {
            val f = ObjectHolder()
            var urlObj = to.toHttpUrl().newBuilder()

            val requestBuilder  = Request.Builder().url(urlObj.build())
            // Headers.Builder replaces any headers already on the builder; a null map leaves the
            // request with OkHttp's defaults.
            headers?.let { requestBuilder.headers(Headers.Builder().apply { for ((name, value) in it) add(name, value) }.build()) }

            when (method) {
                // The file length is read now to pick the content type, while the body streams the
                // file only when the call is executed.
                HttpMethod.put -> requestBuilder.put(fileURL.asRequestBody(f.contentType(fileURL.length())))
                HttpMethod.post -> requestBuilder.post(fileURL.asRequestBody(f.contentType(fileURL.length())))

                else -> throw Exception("not supported")
            }
            val call = client.newCall(requestBuilder.build())

            return CancelableTask(
                call,
                f
            )
        }

        // l fills the VaultRepository first. Its names and values lists are then walked in step by
        // index, so values needs an entry for every name.
        fun postMultipart(url: String, method: HttpMethod = HttpMethod.post, headers: HashMap<String, String>? = null, l: (VaultRepository) -> Unit): CancelableAwait {
            var f = ObjectHolder()

            val multipartContent = VaultRepository()
            l(multipartContent)

            var urlObj = url.toHttpUrl().newBuilder()

            val requestBuilder  = Request.Builder().url(urlObj.build())
            headers?.let { requestBuilder.headers(Headers.Builder().apply { for ((name, value) in it) add(name, value) }.build()) }

            // The method is checked only after l has already run and the URL and headers are
            // built.
            if (method != HttpMethod.post) {
                throw Exception("not supported")
            }

            // A random UUID serves as the multipart boundary, so it differs on each call.
            val content = MultipartBody.Builder(UUID.randomUUID().toString()).setType(MultipartBody.FORM)
            var index = 0
            for (name in multipartContent.names) {
                val value = multipartContent.values[index]
                // File parts send the file's name as filename. ByteArray parts carry no filename.
                // Any other value type throws and stops the whole build.
                when (value) {
                    is File -> content.addFormDataPart(name, value.name, value.asRequestBody(f.contentType(value.length())))
                    is String -> content.addFormDataPart(name, value)
                    is ByteArray -> content.addPart(MultipartBody.Part.createFormData(name, null, value.toRequestBody(f.contentType(value.size.toLong()))))
                    else -> throw Exception("not supported")
                }
                index += 1
            }
            requestBuilder.post(content.build())

            val call = client.newCall(requestBuilder.build())
            return CancelableAwait(call, f)
        }
        // For get, the decoder writes params into the query string. For post, options and put, the
        // same decoder builds the body from params instead. delete sends neither.
        suspend fun request(url: String,
                            method: HttpMethod = HttpMethod.get,
                            params: Map<String,Any?>? = null,
                            decoder: ResultRenderer = BitmapDecoder,
                            headers: HashMap<String, String>? = null): OutcomeHolder {

            var urlObj = url.toHttpUrl().newBuilder()

            if (method == HttpMethod.get) {
                decoder.addQueryParameters(urlObj, params)
            }
            val requestBuilder  = Request.Builder().url(urlObj.build())

            headers?.let { requestBuilder.headers(Headers.Builder().apply { for ((name, value) in it) add(name, value) }.build()) }



            when (method) {
                HttpMethod.get -> requestBuilder.get()
                HttpMethod.post -> requestBuilder.post(decoder.createBody(params))
                HttpMethod.options -> requestBuilder.method("OPTIONS", decoder.createBody(params))
                HttpMethod.delete -> requestBuilder.delete()
                HttpMethod.put -> requestBuilder.put(decoder.createBody(params))
                else -> throw Exception("not supported")
            }

            val call = client.newCall(requestBuilder.build())
            // The coroutine stays suspended until ResponseCallback, through EventSink, resumes the
            // continuation with the outcome.
            return suspendCoroutine { k -> call.enqueue(ResponseCallback(EventSink(k))) }
        }
    }
}
