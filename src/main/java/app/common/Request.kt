/*
 * Wraps OkHttp calls in two styles. DataRequest.response enqueues a call and posts an HttpResult
 * to the main thread. HttpRequester.send suspends until the same result arrives and turns it into
 * a JsonResponse. request builds the OkHttp Request through ThumbnailUtils, and withJson adds a
 * parsed body to a result in place.
 */
package app.common

import android.os.Handler
import android.os.Looper
import app.ui3.HttpMethod
import app.ui3.HttpResult
import app.ui3.JsonRequestBody
import app.ui3.JsonValue
import app.ui3.ResultRenderer
import app.ui3.ThumbnailUtils
import app.ui3.TimeoutDefaults
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Body encodings of [request]: JSON (the default one is the URL/query encoding). */
object JsonEncoding {
    /**
     * The JSON body encoder, passed as encoding in place of the form encoder that request uses by
     * default.
     */
    @JvmField val default: ResultRenderer = JsonRequestBody.INSTANCE
}

/**
 * Box's request layer (a request built and sent when a response handler is attached): the handler gets
 * the HttpResult (the error, or the body bytes and the response) on the main thread.
 */
class DataRequest(val request: Request) {
    /** Sends the request; [queue] null (the callers' only form) delivers on the main thread. */
    fun response(queue: Any?, handler: (HttpResult) -> Any?) {
        // Created for each send; both outcomes go through it, so handlers always run on the main
        // looper.
        val main = Handler(Looper.getMainLooper())
        TimeoutDefaults.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { handler(HttpResult(e, null, null)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reading the body can still fail after a response has arrived; that case is
                // reported as a failure with no response attached.
                val body = try { response.body?.bytes() } catch (e: IOException) { return onFailure(call, e) }
                main.post { handler(HttpResult(null, body, response)) }
            }
        })
    }

    /** The same send, with the body parsed as JSON into the result's metadata (null when it is no JSON). */
    fun responseJson(queue: Any?, handler: (HttpResult) -> Any?) = response(queue) { handler(withJson(it)) }
}

/** Fills [result]'s metadata with its body parsed as JSON (left null for an error or a body that is no JSON). */
fun withJson(result: HttpResult): HttpResult {
    val body = result.body
    // Skips results that already carry metadata, so calling it twice parses the body only once.
    if (result.error == null && body != null && result.metadata == null) {
        // Any parse exception leaves metadata null rather than failing the result.
        result.metadata = try { JsonValue(body) } catch (e: Exception) { null }
    }
    return result
}

/** A request to [url]: for GET the parameters go into the query, else into the body by [encoding] (form by default). */
fun request(
    url: String,
    method: HttpMethod = HttpMethod.get,
    parameters: Map<String, Any?>? = null,
    encoding: ResultRenderer = ThumbnailUtils.INSTANCE,
    headers: Map<String, String>? = null,
): DataRequest = DataRequest(ThumbnailUtils.buildRequest(url, method, parameters, encoding, headers).primary as Request)

/** An awaited request's outcome: the error, or the parsed JSON body ([data]) and the response. */
class JsonResponse(val error: Throwable?, val data: Any?, val response: Response?)

/** Sends a [request] and waits for it (Box's existence check). */
object HttpRequester {
    // Points to the object itself, so HttpRequester.shared and HttpRequester are the same
    // instance.
    @JvmField val shared = this

    suspend fun send(
        url: String,
        method: HttpMethod = HttpMethod.get,
        parameters: Map<String, Any?>? = null,
        encoding: ResultRenderer = ThumbnailUtils.INSTANCE,
        headers: Map<String, String>? = null,
    ): JsonResponse = suspendCoroutine { k ->
        request(url, method, parameters, encoding, headers).response(null) { r ->
            val body = r.body
            // An error or an absent body passes through with null data; the response is kept in
            // every case, so callers can still read its status.
            k.resume(
                if (r.error != null || body == null) JsonResponse(r.error, null, r.response)
                // A body that is no JSON is reported as the error.
                else try { JsonResponse(null, JsonValue(body), r.response) } catch (e: Exception) { JsonResponse(e, null, r.response) }
            )
        }
    }
}
