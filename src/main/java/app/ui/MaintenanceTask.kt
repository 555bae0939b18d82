/*
 * Runs one of several background jobs as a coroutine body, chosen by the label each instance
 * carries: opening a chosen system app, draining a queue of fragment transitions, running periodic
 * and membership work, pruning stale cloud downloads, fetching a nearby-drop thumbnail, or
 * clearing revoked credentials. invoke builds a fresh instance through create with the same label
 * and runs invokeSuspend on it directly with a Unit result. The transition branch shares a lock, a
 * running flag and a pending queue with TransitionFragment, and waits on that lock between items.
 * Labels without their own branch in invokeSuspend, including 2, 4 and 8, end in the credential
 * revocation branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore



import common.CommonUtils
import common.Theme
import app.ui3.SelectionScope
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import jobs.PeriodicJob
import account.SubscriptionManager
import account.UserManager
import app.cloud.CloudCompat
import app.cloud.drive.BaiduPanService
import app.cloud.drive.BoxCloudService
import app.cloud.drive.CloudDriveService
import app.cloud.drive.DropboxCloudService
import app.cloud.drive.GoogleAuthService
import app.cloud.drive.OneDriveService
import java.io.File
import java.util.Date


import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.prefs.AppPrefs
import cn.evnemex.pv.R
import callbacks.ResponseHandler
import app.ui3.ValueKind
import app.ui3.CroppedBitmap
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

/**
 * A coroutine body whose [label] selects which of several background tasks it runs.
 */
internal class MaintenanceTask(arity: Int, completion: Continuation<*>?, val label: Int) :
    SuspendLambda(arity, completion as Continuation<Any?>?), (Any?, Continuation<Any?>) -> Any? {

    /**
     * Both arguments go to create, which ignores the value and keeps only the completion, so every
     * call runs a new instance with this label. Label 2 returns whatever invokeSuspend returns;
     * every other label returns Unit once the body finishes.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        when (label) {
            2 -> {
                return (create(p1, p2) as MaintenanceTask).invokeSuspend(Result.success(Unit))
            }

            else -> {
                (create(p1, p2) as MaintenanceTask).invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    /**
     * Labels 0 to 7 map to a new instance with the same label and arity 2; any other label, such
     * as 9 or -1, becomes 8, which invokeSuspend handles in its final else branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (label) {
            0 -> {
                return MaintenanceTask(2, completion, 0)
            }

            1 -> {
                return MaintenanceTask(2, completion, 1)
            }

            2 -> {
                return MaintenanceTask(2, completion, 2)
            }

            3 -> {
                return MaintenanceTask(2, completion, 3)
            }

            4 -> {
                return MaintenanceTask(2, completion, 4)
            }

            5 -> {
                return MaintenanceTask(2, completion, 5)
            }

            6 -> {
                return MaintenanceTask(2, completion, 6)
            }

            7 -> {
                return MaintenanceTask(2, completion, 7)
            }

            else -> {
                return MaintenanceTask(2, completion, 8)
            }
        }
    }

    /**
     * The result argument is never read; each branch does its work synchronously and returns Unit,
     * except label 1, which loops forever, and label 7, which returns what requestThumbnail
     * returns.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                var intent: Intent? = null
                // A null name skips the whole branch, and a name that matches none of the cases
                // leaves intent null, so nothing is started.
                val appName = app.prefs.AppPrefs.getTaldaRiaAppName()
                if (appName != null) {
                    when (appName) {
                        "Contacts" -> {
                            intent = Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI)
                        }

                        "SMS" -> {
                            intent = Intent("android.intent.action.VIEW")
                            intent.setData(Uri.parse("sms:"))
                        }

                        "Mail" -> {
                            intent = Intent("android.intent.action.SENDTO")
                            intent.setData(Uri.parse("mailto:"))
                        }

                        "Clock" -> {
                            intent = Intent("android.intent.action.SHOW_ALARMS")
                        }

                        "Phone" -> {
                            intent = Intent("android.intent.action.DIAL")
                        }

                        "Gallary" -> {
                            intent = Intent("android.intent.action.VIEW", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        }

                        "Settings" -> {
                            intent = Intent("android.settings.SETTINGS")
                        }

                        "Browser" -> {
                            intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.bing.com"))
                        }

                        else -> {
                        }
                    }
                    // Only a matched name reaches here. Any Throwable from startActivity, such as
                    // when no activity handles the intent, is caught and logged with the app name,
                    // so the coroutine still returns Unit.
                    if (intent != null) {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
                            intent.addFlags(268435456)
                            com.bumptech.glide.AppContext.get().startActivity(intent)
                        } catch (throwable: Throwable) {
                            com.google.android.gms.internal.measurement.t_2.u(
                                "PVApplication",
                                "Can not urgent: " + appName,
                                6,
                                throwable
                            )
                        }
                    }
                }
                return Unit
            }

            // Never returns: after handing one item off, it loops back, re-enters the lock and,
            // because transitionRunning is now true, waits until the flag is cleared and the lock
            // is notified.
            1 -> {
                // Runs queued fragment transitions one at a time.
                while (true) {
                    synchronized(TransitionFragment.LOCK) {
                        while (true) {
                            // Items are taken only while no transition runs, so this loop has at
                            // most one queued transition in flight at a time.
                            if (!TransitionFragment.transitionRunning) {
                                val queue = TransitionFragment.SHOW_AFTERS
                                if (!queue.isEmpty()) {
                                    // Each queued entry is a list with the action name first and
                                    // the fragment second; if the value from
                                    // CommonUtils.trailingItem is a Throwable, it is passed on as
                                    // the error, otherwise the error is null.
                                    val list = queue[0] as List<*>
                                    // The entry is removed before it is handled, so this loop
                                    // never takes it twice.
                                    queue.removeAt(0)
                                    val action = list[0] as String
                                    val fragment = list[1] as TransitionFragment
                                    val trailing = CommonUtils.trailingItem(list)
                                    val error: Throwable? = if (trailing is Throwable) trailing else null
                                    // The flag is set before launching, so the next pass waits
                                    // instead of starting a second transition.
                                    TransitionFragment.transitionRunning = true
                                    if (action == "dismiss") {
                                        // The last constructor argument selects the transition: 1
                                        // for dismiss, 2 for popToViewController and 0 for
                                        // present.
                                        SelectionScope.launchInScope(SelectionScope(), TransitionRunCoroutine(list, fragment, error, null, 1))
                                        break
                                    } else if (action == "popToViewController") {
                                        SelectionScope.launchInScope(SelectionScope(), TransitionRunCoroutine(list, fragment, error, null, 2))
                                        break
                                    } else if (action == "present") {
                                        SelectionScope.launchInScope(SelectionScope(), TransitionRunCoroutine(list, fragment, error, null, 0))
                                        break
                                    }
                                    // An unknown action name drops the entry, clears the flag
                                    // again and notifies waiters, so the queue keeps moving.
                                    // Locking the same monitor again here is allowed because Java
                                    // monitors are reentrant.
                                    val lock = TransitionFragment.LOCK
                                    synchronized(lock) {
                                        TransitionFragment.transitionRunning = false
                                        (lock as java.lang.Object).notify()
                                    }
                                    break
                                }
                            }
                            (TransitionFragment.LOCK as java.lang.Object).wait()
                        }
                    }
                }
            }

            3 -> {
                PeriodicJob.instance.run()
                return Unit
            }

            5 -> {
                UserManager.instance.needCheckLocalMemberShip()
                SubscriptionManager.instance.sync()
                return Unit
            }

            // Scans each of the five services' local folders one level deep; a service whose
            // folder lookup returns null is skipped.
            6 -> {
                // Removes cloud files that have not been touched for seven days.
                for (cloudDriveService in listOf<CloudDriveService>(
                    GoogleAuthService.instance,
                    OneDriveService.instance,
                    DropboxCloudService.instance,
                    BoxCloudService.instance,
                    BaiduPanService.instance
                )) {
                    val dir: File? = CloudCompat.get3rdCloudDir(com.bumptech.glide.AppContext.get(), cloudDriveService)
                    if (dir != null) {
                        val now = Date().time
                        val listFiles = dir.listFiles()
                        if (listFiles != null) {
                            // Only top-level entries are judged. A directory is judged by its
                            // direct files, and the continue@fileLoop below keeps the whole
                            // directory if any of those files is recent.
                            fileLoop@ for (file in listFiles) {
                                val isDirectory = file.isDirectory
                                if (file.exists()) {
                                    if (isDirectory) {
                                        val currentTime = Date().time
                                        val children = file.listFiles()
                                        if (children != null) {
                                            for (child in children) {
                                                val childIsDirectory = child.isDirectory
                                                if (child.exists() && !childIsDirectory) {
                                                    val lastModified = child.lastModified()
                                                    // 604800000 ms is 7 × 24 × 3600 × 1000, one week. A
                                                    // child with lastModified 0 does not protect its
                                                    // folder. A folder whose files are all older, or
                                                    // that holds only subfolders or nothing, falls
                                                    // through to deletion.
                                                    if (lastModified != 0L && currentTime - lastModified <= 604800000L) {
                                                        continue@fileLoop
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        val lastModified = file.lastModified()
                                        // For a plain file, zero works the other way: an unknown
                                        // time keeps the file. Example: a file modified eight days
                                        // ago gives 691200000 > 604800000, so it is deleted; a
                                        // file exactly seven days old gives equality and is kept.
                                        if (lastModified == 0L || now - lastModified <= 604800000L) {
                                            continue
                                        }
                                    }
                                    CommonUtils.log(
                                        "CloudDriveService",
                                        "clearLongTimeNotDownloadedFiles removeItemTry $file"
                                    )
                                    // isDirectory was read before exists(), and it picks the
                                    // delete call. deleteRecursively removes all nested content,
                                    // and the boolean results of both calls are ignored.
                                    if (isDirectory) {
                                        file.deleteRecursively()
                                    } else {
                                        file.delete()
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            7 -> {
                return requestThumbnail()
            }

            else -> {
                // Each credential is copied to its own revoked key before it is cleared, so the
                // old value stays readable under that key. revoked records whether either
                // credential was present.
                var revoked = false
                if (app.prefs.AppPrefs.getCloudUserInfo()?.email != null) {
                    val email = app.prefs.AppPrefs.getCloudUserInfo()?.email
                    AppPrefs.preferences.edit().putString("SETTING_REVOKED_EMAIL", email).apply()
                    app.prefs.AppPrefs.setCloudUserInfo(null)
                    revoked = true
                }
                if (app.prefs.AppPrefs.getJwtToken() != null) {
                    val jwtToken = app.prefs.AppPrefs.getJwtToken()
                    AppPrefs.preferences.edit().putString("SETTING_REVOKED_JWT", jwtToken).apply()
                    app.prefs.AppPrefs.setJwtToken(null)
                    revoked = true
                }
                // The alert appears once even when both the email and the token were cleared, and
                // not at all when neither existed.
                if (revoked) {
                    val alert = AlertViewController()
                    alert.setTitle(Theme.getAppLocalizedStringByGroup("Device has been revoked"))
                    alert.setSubtitle(
                        Theme.getAppLocalizedStringByGroup("This device had been revoked. Please verify again.")
                    )
                    alert.addAction(
                        ButtonConfig(
                            ButtonStyle.Filled,
                            Theme.getAppLocalizedStringByGroup("OK"),
                            null,
                            28
                        )
                    )
                    TransitionFragment.presentWithDefaults(alert, true, null, Alignment.Top, null, 11)
                }
                return Unit
            }
        }
    }
    /** Loads the thumbnail of the first pending nearby-drop item from the remote device. */
    private fun requestThumbnail(): Any {
        // Double-checked creation: the outer null test avoids locking once the manager exists, and
        // the inner test stops two threads from each creating one.
        if (NearDropManager.instance == null) {
            synchronized(NearDropManager::class.java) {
                if (NearDropManager.instance == null) {
                    NearDropManager.instance = NearDropManager()
                }
            }
        }
        val manager = NearDropManager.instance!!
        // With no pending items, nothing is requested and Unit is returned.
        val items = manager.items
        if (!items.isEmpty()) {
            // Audio items get a bundled image and move straight to WAITACCEPT without any network
            // request.
            if ((items[0] as BriefAssetInfo).type == ValueKind.AUDIO) {
                manager.thumbnail = CroppedBitmap(R.drawable.audiosmall)
                manager.setState(TransferState.WAITACCEPT)
            } else {
                val name = (items[0] as BriefAssetInfo).name
                val remote = manager.remote
                // Uri.encode escapes the name, including any slash, so it stays one path segment;
                // for example, the name a/b c becomes a%2Fb%20c.
                val path = "/thumbnail/" + Uri.encode(name)
                val method = HttpMethod.GET
                val onError = ThumbnailCallback(manager, 0)
                val onSuccess = ThumbnailCallback(manager, 1)
                // A missing host or port sends an Unknown remote error to onError instead of
                // building a request.
                val host = remote.host as String?
                val port = remote.port as Int?
                if (host != null && port != null) {
                    // Slashes are trimmed at both ends so addEncodedPathSegments does not add empty
                    // segments; for example "/thumbnail/a%20b" becomes "thumbnail/a%20b".
                    val trimmedPath = path.trimStart('/').trimEnd('/')
                    val url = HttpUrl.Builder()
                        .host(host)
                        .port(port)
                        .addEncodedPathSegments(trimmedPath)
                        .scheme("http")
                        .build()
                    Logging.withTag("GarviToServer").logger().println(3, "sendHttpRequestToRemote url = $url")
                    val requestBuilder = Builder()
                    requestBuilder.url(url)
                    "application/json; charset=utf-8".toMediaType()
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
                    // enqueue runs the call on OkHttp's dispatcher, so this method returns before
                    // any response arrives; ResponseHandler receives both callbacks.
                    client.newCall(request).enqueue(ResponseHandler(onError, onSuccess))
                } else {
                    onError.handle(Exception("Unknown remote"))
                }
            }
        }
        return Unit
    }
}
