/*
 * Creates every call on the one shared OkHttp client, so all requests reuse its connection pool
 * and settings.
 */
package common

import okhttp3.Call
import okhttp3.Request
import shared.HttpClients

/** The program server's calls (PVCloud's log-in) on the shared okhttp client. */
object NetworkClient {
    @JvmStatic fun newCall(request: Request): Call = HttpClients.client.newCall(request)
}
