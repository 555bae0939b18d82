/*
 * Passes the url and body straight to core.postRequest and returns its Request.
 */
package app

import okhttp3.Request
import okhttp3.RequestBody

/** The PV Cloud calls' requests: a POST of the body to the url. */
object ApplicationHttp {
    fun request(url: String, body: RequestBody): Request = core.postRequest(url, body)
}
