/*
 * Adapts OkHttp's two callback methods into one error lambda and one success lambda.
 */
package callbacks

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * An HTTP answer handed on: a failed call or a non-2xx status goes to [onError] as an exception,
 * a successful body's bytes (null without a body) to [onSuccess].
 */
class ResponseHandler(private val onError: (Exception) -> Any?, private val onSuccess: (ByteArray?) -> Any?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including the early return below.
        response.use {
            if (!it.isSuccessful) {
                // Example: a 404 reaches onError as an IOException with the message "HTTP 404",
                // and the body is never read.
                onError(IOException("HTTP " + it.code))
                return
            }
            // bytes() reads the whole body into memory before onSuccess runs.
            onSuccess(it.body?.bytes())
        }
    }
}
