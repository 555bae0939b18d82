/*
 * An OkHttp interceptor that rewrites drive API requests to the configured server while the
 * setting is present, keeping the path, the query and the original host.
 */
package app.cloud.drive

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the cloud drives' requests at a replacement server: when
 * [KEY] (prefs "config") holds a base URL, a request to one of the drives' API hosts is sent to
 * base URL + host + path instead (e.g. https://api.box.com/2.0/users/me ->
 * http://127.0.0.1:PORT/api.box.com/2.0/users/me). Without the setting nothing changes.
 * Without a context (the shared clients made before any screen) the running application's prefs are read.
 */
class DriveHostRedirect @JvmOverloads constructor(private val context: Context? = null) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = (context ?: currentApplication())?.getSharedPreferences("config", Context.MODE_PRIVATE)?.getString(KEY, null)
        val url = request.url
        // No setting, an empty one, or a host outside HOSTS leaves the request untouched.
        if (base.isNullOrEmpty() || !isDriveHost(url.host)) return chain.proceed(request)
        val query = url.encodedQuery?.let { "?$it" } ?: ""
        // Trailing slashes on the base are trimmed, so a base ending in '/' still yields exactly
        // one slash before the host.
        val target = (base.trimEnd('/') + "/" + url.host + url.encodedPath + query).toHttpUrl()
        return chain.proceed(request.newBuilder().url(target).header("X-Drive-Host", url.host).build())
    }

    companion object {
        const val KEY = "CLOUD_DRIVE_SERVER"
        private val HOSTS = listOf("box.com", "googleapis.com", "baidu.com", "microsoft.com", "live.com",
            "dropboxapi.com", "dropbox.com", "backblazeb2.com")

        /**
         * Reads the running application through reflection; any failure gives null, and then no
         * redirect happens.
         */
        private fun currentApplication(): Context? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull()

        @JvmStatic
        fun isDriveHost(host: String): Boolean = HOSTS.any { host == it || host.endsWith(".$it") }
    }
}
