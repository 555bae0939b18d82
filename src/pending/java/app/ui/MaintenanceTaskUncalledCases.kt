// MaintenanceTask's labels that nothing in the program creates (2, 4, 7): no caller passes these ints
// (`new MaintenanceTask(2, null, n)`; 5 and 6 are the album list's `BackgroundJob(2, null, 5/6)` and stay). Their invokeSuspend branches and the helper that only label 7 uses
// are moved here unchanged from MaintenanceTask.kt (its create()/invoke() plumbing stays). Nothing
// creates them; this file stays out of the build (see the README).

package app.ui

import android.net.Uri
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIView
import com.google.android.gms.internal.ads.ru0
import account.SubscriptionManager
import account.UserManager
import app.cloud.drive.BaiduPanService
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudDriveService
import app.cloud.drive.DropboxCloudService
import app.cloud.drive.GoogleAuthService
import app.cloud.drive.OneDriveService
import callbacks.ResponseHandler
import app.ui3.ValueKind
import common.CommonUtils
import app.ui3.CroppedBitmap
import common.Theme
import common.ViewUtils
import okhttp3.Request.Builder
import logging.Logging
import app.garvito.ThumbnailCallback
import app.garvito.BriefAssetInfo
import app.garvito.NearDropManager
import app.garvito.TransferState
import app.server.HttpMethod
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import app.cloud.CloudCompat
import java.io.File
import java.util.Date

private class MaintenanceTaskUncalledCases(val label: Int) {
    /** Loads the thumbnail of the first pending nearby-drop item from the remote device. */
    private fun requestThumbnail(): Any {
        // Double-checked creation: the second null test inside the lock keeps two threads from
        // both building a manager.
        if (NearDropManager.instance == null) {
            synchronized(NearDropManager::class.java) {
                if (NearDropManager.instance == null) {
                    NearDropManager.instance = NearDropManager()
                }
            }
        }
        val manager = NearDropManager.instance!!
        val items = manager.items
        // With no pending items nothing happens and Unit is returned.
        if (!items.isEmpty()) {
            // Audio items get a bundled icon and move straight to WAITACCEPT, with no request made
            // to the remote.
            if ((items[0] as BriefAssetInfo).type == ValueKind.AUDIO) {
                manager.thumbnail = CroppedBitmap(R.drawable.audiosmall)
                manager.setState(TransferState.WAITACCEPT)
            } else {
                val name = (items[0] as BriefAssetInfo).name
                val remote = manager.remote
                val path = "/thumbnail/" + Uri.encode(name)
                val method = HttpMethod.GET
                val onError = ThumbnailCallback(manager, 0)
                val onSuccess = ThumbnailCallback(manager, 1)
                val host = remote.host as String?
                val port = remote.port as Int?
                if (host != null && port != null) {
                    // Slashes are trimmed at both ends so addPathSegments does not add empty
                    // segments; for example "/thumbnail/a%20b" becomes "thumbnail/a%20b".
                    val trimmedPath = path.trimStart('/').trimEnd('/')
                    val url = HttpUrl.Builder()
                        .host(host)
                        .port(port)
                        .addPathSegments(trimmedPath)
                        .scheme("http")
                        .build()
                    Logging.withTag("GarviToServer").logger().println(3, "sendHttpRequestToRemote url = $url")
                    val requestBuilder = Builder()
                    requestBuilder.url(url)
                    "application/json; charset=utf-8".toMediaType()
                    // Only GET builds a request here; POST throws, and any other method reports
                    // through onError but still goes on to build and send the request.
                    when (method) {
                        HttpMethod.POST -> throw NullPointerException()
                        HttpMethod.GET -> requestBuilder.get()
                        else -> {
                            onError.handle(
                                Exception(
                                    com.google.android.gms.internal.measurement.t_2.k(
                                        "Unsupported http method (",
                                        method.name,
                                        ")"
                                    )
                                )
                            )
                        }
                    }
                    val request = requestBuilder.build()
                    val client = remote.client as OkHttpClient
                    // The request is enqueued asynchronously; the result reaches the manager
                    // through onSuccess (mode 1) or onError (mode 0).
                    client.newCall(request).enqueue(ResponseHandler(onError, onSuccess))
                } else {
                    // Host and port must both be known, or the request fails with "Unknown
                    // remote".
                    onError.handle(Exception("Unknown remote"))
                }
            }
        }
        return Unit
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            2 -> {
                return ru0.C()
            }

            4 -> {
                val view: UIView? = Theme.activeView
                if (view != null) {
                    ViewUtils.removeFromParent(view)
                }
                // The reference is cleared even when no view was attached, so a stale view is
                // never detached twice.
                Theme.activeView = null
                return Unit
            }

            7 -> {
                return requestThumbnail()
            }

        }
        return Unit
    }
}
