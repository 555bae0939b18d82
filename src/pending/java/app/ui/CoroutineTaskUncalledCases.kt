// CoroutineTask's kinds that nothing in the program creates (0, 1, 7, 9-13): no caller passes these
// ints (Java `new CoroutineTask(..)`, Kotlin `CoroutineTask(..)`, nor through the names repointed to it).
// Their `when` branches and the constructors and helper that only they use are moved here unchanged
// from CoroutineTask.kt. Nothing creates them; this file stays out of the build (see the README).
// Kind 5 (Baidu login): its only creator, LocationMapFragment's `CoroutineTask(this, null, 5)`,
// leaves the service slot (first) empty and puts the map screen where the callback goes, so it can't
// reach this branch (that call is another job of the map's); moved here with its baidu imports.

package app.ui

import kotlinx.coroutines.CoroutineScope
import baidu.BaiduCredential
import app.cloud.drive.BaiduPanService
import baidu.BaiduUiTask
import baidu.BaiduUserInfo
import baidu.CredentialLookup
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import adsmeasure.MeasurementApi
import app.grid.AssetCell as AlbumCell
import android.net.Uri
import android.view.InputEvent
import cloudbrowser.CloudBrowserScreen
import cloudbrowser.CloudImporter
import cloudbrowser.CloudPickerScreen
import cloudbrowser.FileSection
import cloudbrowser.ImportCallback
import cloudbrowser.PickerCallback
import cloudui.UiResultTask
import app.vault2.VaultAlbum as Album
import db.AlbumItemLink
import db.AlbumLinkDaoImpl
import db.MediaItem
import java.util.Date
import photos.PhotoPager
import photos.ThumbnailSource
import store.LibraryStore
import store.TaskResult
import sync.SyncCoordinator
import app.ui3.CroppedBitmap as UIImage
import utils.UiRunner
import utils.Utils
import views.ListCell
import work.JobFuture

private class CoroutineTaskUncalledCases(
    private val kind: Int,
    private val index: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) {
    constructor(index: Int, cell: ListCell, albumCell: AlbumCell, image: UIImage?) :
        this(13, index, cell, albumCell, image)

    /**
     * Album goes in first, items in second and the callback in third, matching the casts in branch
     * 1.
     */
    constructor(items: List<*>, album: Album, index: Int, onResult: (Int, Int, TaskResult, MediaItem) -> Unit) :
        this(1, index, album, items, onResult)

    suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                (first as CountListener).onCount(index + 1, (second as List<*>).size)
                (third as ProgressListener).onProgress(0.0f)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = third as (Int, Int, TaskResult, MediaItem) -> Unit
                val album = first as Album
                val batch = ArrayList<AlbumItemLink>()
                @Suppress("UNCHECKED_CAST")
                val items = second as List<MediaItem>
                val count = Utils.sizeOf(items)
                var i = 0
                while (i < count) {
                    val item = items[i]
                    val oldAlbum = item.album()
                    if (oldAlbum != null) {
                        val cover = oldAlbum.coverItem()
                        // the moved item no longer serves as the old album's cover
                        if (cover != null && cover.uuid == item.uuid) {
                            oldAlbum.cover = null
                            LibraryStore.saveAlbum(oldAlbum)
                        }
                    }
                    val created = Date()
                    val itemId = item.id
                    val albumId = album.id
                    // Sort order continues after the starting index, so with index 10 the first
                    // moved item gets order 11 and the third gets 13.
                    val order = index + i + 1
                    val modified = Date()
                    val link = AlbumItemLink()
                    link.itemId = itemId
                    link.albumId = albumId
                    link.createdAt = created
                    link.sortOrder = order
                    link.modifiedAt = modified
                    batch.add(link)
                    i++
                    val cancelled = LibraryStore.cancelled
                    val isLast = i == items.size
                    // write in batches of 500, and at the end or on cancellation
                    if (i % 500 == 0 || cancelled || isLast) {
                        if (batch.isNotEmpty()) {
                            val dao = LibraryStore.repository.dao as AlbumLinkDaoImpl
                            val database = dao.database
                            // The batch insert runs in a blocking transaction on this thread, so
                            // it must not be inside a suspending Room transaction.
                            database.assertNotSuspendingTransaction()
                            database.beginTransaction()
                            try {
                                dao.linkInsertAdapter.insert(batch)
                                database.setTransactionSuccessful()
                            } finally {
                                // The transaction is always ended, even if the insert throws;
                                // without setTransactionSuccessful it rolls back and the batch is
                                // kept, not cleared.
                                database.endTransaction()
                            }
                            batch.clear()
                        }
                        if (cancelled) {
                            // The cancelled result still reports how many items were linked, which
                            // includes the batch just written.
                            onResult(i, items.size, TaskResult.cancelled, item)
                            break
                        }
                        // Progress is reported only when a batch is written, not for every item.
                        onResult(i, items.size, TaskResult.success, item)
                    }
                }
                // Albums marked to suppress sync skip the sync refresh after the move.
                if (!album.suppressSync) {
                    SyncCoordinator.shared.refresh()
                }
            }
            7 -> {
                val future = second as JobFuture
                // The job's future is completed with the foreground info this task builds.
                future.settable.set(foregroundInfo())
            }
            9 -> {
                val manager = (first as MeasurementApi).manager
                manager.registerSource(second as Uri, third as InputEvent)
            }
            10 -> {
                val screen = first as CloudBrowserScreen
                val files = ArrayList<Any?>()
                for (section: FileSection? in screen.sections) {
                    if (section != null) {
                        files.addAll(section.files)
                    }
                }
                val error: Throwable? = CloudImporter.shared.importFiles(
                    screen.copyMode,
                    second as String,
                    third as String,
                    files,
                    ImportCallback(16, screen)
                )
                UiRunner().run(UiResultTask(screen, error, 15))
            }
            11 -> {
                val screen = first as CloudPickerScreen
                val files = ArrayList<Any?>()
                for (section: FileSection? in screen.sections) {
                    if (section != null) {
                        files.addAll(section.files)
                    }
                }
                val error: Throwable? = CloudImporter.shared.importFiles(
                    false,
                    second as String,
                    third as String,
                    files,
                    PickerCallback(screen, 16)
                )
                UiRunner().run(UiResultTask(screen, error, 16))
            }
            12 -> {
                val image = second as UIImage?
                val pager = first as PhotoPager
                // The image is shown only if the pager is still on the page that asked for it, but
                // it is cached by index either way.
                if (pager.currentIndex == index) {
                    pager.imageView.setImage(image)
                }
                (third as ThumbnailSource).thumbnailDictionary.put(index, image)
            }
            5 -> {
                val callback = second as Function<*>
                val service = first as BaiduPanService
                try {
                    val token = service.accessToken(false)
                    var userInfo: BaiduUserInfo
                    try {
                        userInfo = BaiduPanService.fetchUserInfo(token)
                    } catch (e: Throwable) {
                        // retry once with a refreshed token when the token was rejected
                        if (!BaiduPanService.isAuthError(service, e)) {
                            throw e
                        }
                        val freshToken = service.accessToken(true)
                        userInfo = BaiduPanService.fetchUserInfo(freshToken)
                    }
                    val credential = service.credentialStore.read(CredentialLookup(service, 6)) as BaiduCredential?
                        ?: throw CloudDriveError("Baidu credential not found", 0)
                    service.saveLogin(credential, userInfo, false)
                    service.userId = userInfo.userId
                    UiRunner().run(MainUiTask(callback, userInfo, service, 19))
                } catch (e: Throwable) {
                    Utils.log("BaiduPanService", "BaiduPanService: login getUserInfo error = " + Utils.describe(e))
                    // An auth error after the retry sends the user back through the login
                    // controller instead of showing the error.
                    if (BaiduPanService.isAuthError(service, e)) {
                        val runner = UiRunner()
                        val controller = third as LoginController
                        runner.run(MainUiTask(service, controller, callback, 20))
                    } else {
                        UiRunner().run(BaiduUiTask(callback, e, 1))
                    }
                }
            }
            13 -> {
                val image = third as UIImage?
                if (index == (first as AlbumCell).bindIndex) {
                    (second as AlbumCell).imageView.setImage(image)
                } else if (image != null) {
                    image.bitmap?.recycle()
                }
            }
        }
    }

    private fun foregroundInfo(): Any {
        throw IllegalStateException("Not implemented")
    }
}
