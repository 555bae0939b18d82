/*
 * Runs one of several background jobs, picked by the integer kind that each constructor stores
 * next to three untyped slots and an index. The public entry is the two-argument invoke, which
 * launchers call with a scope and a continuation; it starts the suspend invoke, whose when casts
 * the slots to that kind's types. The jobs are: filter-strip preview rendering (2), third-party
 * cloud download planning (3), failing a running cloud task (4), deleting cloud items (6),
 * thumbnail loading (8, 14, 15), move-progress display (16), UPnP playback polling (17) and
 * deletion of pending file pairs (18 and any other kind). No state is shared between instances
 * beyond the objects passed in the slots.
 */
package app.ui

import app.grid.AssetCell as AlbumCell
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.util.Size
import app.storage.paths.ResourcePaths
import bitmaps.BitmapConverter
import cleanup.PendingCleanup
import vault2.CloudItem
import cloudfiles.CloudPathItem
import cloudrecords.saveCloudFile
import cloud.rallalin.Cloud3rdTaskSession
import cloud.rallalin.cloudType
import cloud.rallalin.CloudTaskBase as CloudTask
import cloud.rallalin.FilterLocalExistResult
import cloudtask.UploadFailedUi
import cloudtask.UploadFinishedUi
import cloud.rallalin.ItemRecordPair
import cloud.rallalin.Cloud3rdDownloadTask
import app.cloud.ui.CloudErrorHandler
import app.cloud.ui.NearDropTask
import app.cloud.ui.SuspendBlock
import app.cloud.ui.CloudItemListFragment as UploadScreen
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import org.fourthline.cling.controlpoint.ControlPoint
import app.vault2.VaultAlbum as Album
import org.fourthline.cling.model.meta.Service
import alert2.AlertViewController as ProgressDialog
import app.editor2.ViewUtils
import drawables.Drawables
import effects.BlendFilter
import effects.IntensityFilter
import effects.MotionBlurFilter
import files.FileUtils
import files.FilePair
import app.editor.FilterSpec as FilterPreset
import app.evnemex.picker.MomentsAlbumCell
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import gpufilters.ParamFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter
import twoinput.MixFilter
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.album5.ImageDecoder
import org.fourthline.cling.support.model.TransportState
import app.cast.UpnpStartCoroutine
import app.cast.VideoPlayerFragment
import store.BitmapCallbackTask
import timeutil.TimeStrings
import upnp.UpnpController
import app.upnp.av.GetTransportInfoAction
import org.fourthline.cling.UpnpService
import uploadui.UploadProgressCallback
import uploadui.deleteItems
import app.ui3.ProgressCoroutine
import signal.CancelSignal
import utils.Stores
import app.ui3.SelectionScope
import app.ui3.CroppedBitmap as UIImage
import app.prefs.AppPrefs as Settings
import utils.UiRunner
import utils.Utils

/**
 * The slots are untyped, so every kind relies on its constructor putting the right object in the
 * right slot; a mismatch only shows up as a ClassCastException when invoke runs.
 */
class CoroutineTask private constructor(
    private val kind: Int,
    private val index: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Kind 16 stores dialog in first, items in second and album in third, the order the
     * move-progress branch reads them back.
     */
    constructor(dialog: ProgressDialog, album: Album, index: Int, items: List<*>) :
        this(16, index, dialog, items, album)

    constructor(first: Any?, index: Int, second: Any?, third: Any?, kind: Int) :
        this(kind, index, first, second, third)

    /**
     * Leaves first null and index 0, so it only suits kinds that read just second and third.
     */
    constructor(second: Any?, third: Any?, kind: Int) :
        this(kind, 0, null, second, third)

    constructor(first: Any?, second: Any?, third: Any?, index: Int, kind: Int) :
        this(kind, index, first, second, third)

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, 0, first, second, third)

    /**
     * Kind 18 reaches the else branch of invoke, which reads only third as the cleanup.
     */
    constructor(cleanup: PendingCleanup) :
        this(18, 0, null, null, cleanup)

    /** The callers' compiled shapes: the arguments, a continuation slot (always null) and the kind. */
    constructor(first: Any?, second: Any?, third: Any?, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, 0, first, second, third)

    /**
     * The continuation argument is dropped here too; only the index is kept besides the three
     * slots.
     */
    constructor(first: Any?, index: Int, second: Any?, third: Any?, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, index, first, second, third)

    constructor(first: Any?, second: Any?, third: Any?, index: Int, continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, index, first, second, third)

    /** The filter strip's preview (kind 2): preset, result listener, input image, row. */
    constructor(item: Any?, callback: Any?, thumbnailImage: Any?, identifier: Int, requestCache: Any?) :
        this(2, identifier, item, callback, thumbnailImage)

    /** The moving progress (kind 16) in the callers' compiled shape, with its continuation slot (null). */
    constructor(dialog: ProgressDialog, album: Album, index: Int, items: List<*>, continuation: kotlin.coroutines.Continuation<*>?) :
        this(dialog, album, index, items)

    /** Runs the job as a coroutine block (scope, continuation), the form the launchers take. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (suspend { invoke(scope as CoroutineScope) }).startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Unit>)

    /**
     * Each branch casts its slots on entry, so a kind built with the wrong constructor fails
     * before doing any work.
     */
    suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Chooses the preview by the preset's name; "Original" and any unknown name hand back
            // the input image unchanged. Each rendering branch builds its own GPUImage on the
            // application context.
            2 -> {
                val index = this.index
                val listener = second as FilterResultListener
                val image = third as UIImage
                val preset = first as FilterPreset
                val name = preset.name
                if (name == "Original") {
                    listener.onFilterApplied(image, index)
                } else if (name == "YUCIColorLookup") {
                    // The lookup image is decoded from the filter lookups directory; a null
                    // lookupFileName throws here and no result reaches the listener.
                    val directory = ResourcePaths.filterLookupsDir
                    val file = File(directory, preset.lookupFileName!!)
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    val filter: GPUImageTwoInputFilter = GPUImageLookupFilter()
                    filter.setBitmap(BitmapFactory.decodeFile(file.absolutePath))
                    renderer.setFilter(filter)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "CIPhotoEffectTonal") {
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    // The amount is set both on the field and on its shader location, so the
                    // uniform holds 0 as soon as the filter runs.
                    val filter = IntensityFilter(4)
                    filter.amount = 0.0f
                    filter.setFloat(filter.amountLocation, 0.0f)
                    renderer.setFilter(filter)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "CIBloom") {
                    // Only the mix of the holder's primary filter is changed, to 0, before the
                    // holder's own filters are applied to the source bitmap.
                    val pipeline = ObjectHolder(kind = 4)
                    val lookup = pipeline.primary as MixFilter
                    lookup.setMix(0.0f)
                    val source = image.bitmap!!
                    listener.onFilterApplied(pipeline.applyFilters(source), index)
                } else if (name == "CIEdges") {
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    // Filter 1 of the Sobel group gets a line size of 1.0; the group is what
                    // renders.
                    val group: GPUImageFilterGroup = GPUImageSobelEdgeDetectionFilter()
                    (group.filters[1] as GPUImage3x3TextureSamplingFilter).setLineSize(1.0f)
                    renderer.setFilter(group)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "CILineOverlay") {
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    val group: GPUImageFilterGroup = GPUImageThresholdEdgeDetectionFilter()
                    // The threshold variant takes a thicker line size of 3.0 and a threshold of
                    // 0.9.
                    val filters = group.filters
                    (filters[1] as GPUImage3x3TextureSamplingFilter).setLineSize(3.0f)
                    // The same filter at index 1 is used as both an GPUImage3x3TextureSamplingFilter and a
                    // GPUImageSobelThresholdFilter, so it has to be of a type that is both.
                    val threshold = filters[1] as GPUImageSobelThresholdFilter
                    threshold.setThreshold(0.9f)
                    renderer.setFilter(group)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "CIMotionBlur") {
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    // A fixed blur size of 20 is used for every preview.
                    val filter = MotionBlurFilter()
                    filter.setBlurSize(20.0f)
                    renderer.setFilter(filter)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "CIZoomBlur") {
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    // The point (0.5, 0.5) and the amount 3.0 are each written to the field and
                    // pushed to the shader location, so the rendered image uses them.
                    val filter = ParamFilter(1)
                    val center = PointF(0.5f, 0.5f)
                    filter.param = center
                    val location = filter.paramLocation
                    filter.setPoint(location, center)
                    filter.amount = 3.0f
                    filter.setFloat(filter.amountLocation, 3.0f)
                    renderer.setFilter(filter)
                    renderer.setImage(image.bitmap)
                    val bitmap = renderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else if (name == "TikTok") {
                    // draw a shifted copy, keep only its red channel, then blend it over the original
                    val shifted = Bitmap.createBitmap(
                        image.size.width.toInt(),
                        image.size.height.toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    // The copy is drawn shifted right by a fiftieth of the width, for example 10
                    // pixels on a 500-pixel image, leaving a transparent strip on its left.
                    val canvas = Canvas(shifted)
                    val source = image.bitmap!!
                    canvas.drawBitmap(source, image.size.width / 50, 0.0f, null)
                    val context = com.bumptech.glide.AppContext.get()
                    val renderer = GPUImage(context)
                    val filter = ParamFilter(0)
                    // This sixteen-value matrix is written to the field and to its uniform before
                    // the shifted copy is rendered.
                    val matrix = floatArrayOf(
                        1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f
                    )
                    filter.param = matrix
                    val location = filter.paramLocation
                    filter.setUniformMatrix4f(location, matrix)
                    renderer.setFilter(filter)
                    renderer.setImage(shifted)
                    val overlay = renderer.getBitmapWithFilterApplied()
                    // A second renderer blends the filtered shifted copy, set as the second input,
                    // over the unshifted original.
                    val blendContext = com.bumptech.glide.AppContext.get()
                    val blendRenderer = GPUImage(blendContext)
                    val blend: GPUImageTwoInputFilter = BlendFilter()
                    blend.setBitmap(overlay)
                    blendRenderer.setFilter(blend)
                    blendRenderer.setImage(image.bitmap)
                    val bitmap = blendRenderer.getBitmapWithFilterApplied()
                    listener.onFilterApplied(UIImage(bitmap), index)
                } else {
                    listener.onFilterApplied(image, index)
                }
            }
            // Plans a third-party cloud download: lists the files, splits them, records them, then
            // queues tasks. Any failure while listing or splitting posts UploadFailedUi and
            // returns before anything is recorded or queued.
            3 -> {
                val screen = third as CloudErrorHandler
                val planner = first as Cloud3rdTaskSession
                val userId = planner.userId
                val files: List<CloudItem>
                val partition: FilterLocalExistResult
                try {
                    planner.prepareFolders()
                    files = planner.items
                        ?: planner.collectChildren(planner.assetFolder(), second as CancelSignal, 0)
                    partition = Cloud3rdTaskSession.classifyItems(planner, userId, files)
                    // Files not in the needed part count as already finished: 10 files with 4
                    // needed gives 6.
                    planner.alreadyFinished = files.size - partition.needed.size
                } catch (e: Throwable) {
                    UiRunner().run(UploadFailedUi(screen, e))
                    return
                }
                // A fresh listing records every file with its ancestor folders; a run started from
                // records restores the count stored by an earlier fresh run instead, replacing the
                // value computed above (0 if none was stored).
                if (!planner.fromRecords) {
                    for (file in files) {
                        val path = ArrayList<CloudItem>()
                        var parent = file.parent
                        while (parent != null) {
                            // Inserting at the front builds the path root first: a file under A/B
                            // gives [A, B].
                            path.add(0, parent)
                            parent = parent.parent
                        }
                        Stores.library.saveCloudFile(
                            planner.service.cloudType(),
                            userId,
                            file.name,
                            file.id,
                            file.size,
                            file.creationDate,
                            file.modifiedDate,
                            path,
                            file.describe(),
                            null
                        )
                    }
                    Settings.preferences.edit()
                        .putInt("SETTING_ALREADY_FINISHED_BEFORE_START", planner.alreadyFinished).apply()
                } else {
                    planner.alreadyFinished = Settings.preferences.getInt("SETTING_ALREADY_FINISHED_BEFORE_START", 0)
                }
                // Items in the not-needed part are enqueued on the task queue right away.
                for (item: ItemRecordPair in partition.notNeeded as List<ItemRecordPair>) {
                    val task = Cloud3rdDownloadTask(planner, item, planner.assetFolder(), planner.liveFolder, planner.metaJsonFolder)
                    Utils.enqueue(planner.taskQueue, task)
                }
                // Needed items are only held in pendingTasks here; nothing in this class starts
                // them.
                for (item: ItemRecordPair in partition.needed as List<ItemRecordPair>) {
                    planner.pendingTasks.add(
                        Cloud3rdDownloadTask(planner, item, planner.assetFolder(), planner.liveFolder, planner.metaJsonFolder)
                    )
                }
                // The finished UI is posted with 0 whether or not any task was queued.
                UiRunner().run(UploadFinishedUi(screen, 0))
            }
            // Moves a running cloud task to the failed list with its error. Every step between
            // lock and unlock changes the shared lists and counter, so they stay consistent for
            // other threads that take the same lock.
            4 -> {
                val task = second as CloudTask
                val session = first as cloud.rallalin.Cloud3rdTaskSession2 // an upload session as well as a download one
                session.lock.lock()
                val running = session.runningTasks
                val lock = session.lock
                val position = running.indexOf(task)
                task.error = third as Throwable
                session.runningTasks.removeAt(position)
                // The running count is decremented before this call, and the call receives the new
                // value with two strings.
                com.google.android.gms.internal.measurement.t_2.r(
                    --lock.currentNum,
                    "startTask task error lock.currentNum -= 1 ",
                    "Cloud3rdTaskSession"
                )
                session.failedTasks.add(task)
                // Waiters on the lock are woken after the count drops and the task is listed as
                // failed, so they see both changes.
                lock.wake()
                session.notifyTasksChanged()
                lock.unlock()
            }
            // Deletes the screen's pending items with progress shown in the dialog; success
            // launches SuspendBlock and any error launches NearDropTask with that error, each with
            // the same dialog and screen.
            6 -> {
                val dialog = third as ProgressDialog
                val screen = first as UploadScreen
                try {
                    val uploader = screen.cloudDriveService
                    val files = screen.pendingValue
                    val reporter = second as CancelSignal
                    val progress = UploadProgressCallback(reporter, dialog, screen, 3)
                    uploader.deleteItems(files as List<*>, reporter, progress)
                    SelectionScope().launchInScope(SuspendBlock(dialog, screen, null))
                } catch (e: Throwable) {
                    SelectionScope().launchInScope(NearDropTask(screen, e, dialog, null, 1))
                }
            }
            // The thumbnail is loaded at the requested size off the main thread and handed, with
            // the index, to the callback through a main-scope BitmapCallbackTask of kind 7.
            8 -> {
                val bitmap = (first as ImageDecoder).loadThumbnail(second as Size)
                val callback = third as Function2<*, *, *>
                MainScope().launch(block = BitmapCallbackTask(callback, index, bitmap, 7))
            }
            // Album thumbnails are loaded at 256 by 256; when none comes back, the default
            // thumbnail drawable is converted instead, so the cell always gets a bitmap.
            14 -> {
                var bitmap = (first as ImageDecoder).loadThumbnail(Size(256, 256))
                if (bitmap == null) {
                    val drawable = Drawables.get(second as Context, R.drawable.ic_default_thumbnail)
                    bitmap = BitmapConverter.toBitmap(drawable!!)
                }
                val cell = third as AlbumCell
                MainScope().launch(block = BitmapCallbackTask(cell, index, bitmap, 13))
            }
            // The image is set only if the cell's loadTaskId still equals this job's index, so a
            // cell that has since started another load keeps that load's image.
            15 -> {
                if ((first as MomentsAlbumCell).loadTaskId == index) {
                    (second as UIImageView).setImageBitmap(third as Bitmap)
                }
            }
            // Shows the move progress: album name "Trip", index 3 and 12 items give "Trip\n3/12"
            // and a fraction of 0.25. The division is on floats, so an empty list does not throw.
            16 -> {
                val dialog = first as ProgressDialog
                ViewUtils.setTitle("Moving ...", dialog)
                val name = (third as Album).name
                val items = second as List<*>
                dialog.setMessage("$name\n$index/${items.size}")
                val fraction = index.toFloat() / items.size.toFloat()
                dialog.setProgress(fraction)
            }
            // Polls the cast renderer until casting ends.
            17 -> checkUpnpPlayback()
            else -> {
                val cleanup = third as PendingCleanup
                // Pairs are deleted under the cleanup's mutex, and the finally releases it even if
                // a deletion throws.
                val lock = cleanup.lock as Mutex
                lock.lock()
                try {
                    @Suppress("UNCHECKED_CAST")
                    for (pair in cleanup.entries as ArrayList<FilePair>) {
                        // Both files of each pair are deleted, first then second.
                        FileUtils.delete(pair.first)
                        FileUtils.delete(pair.second)
                    }
                } finally {
                    lock.unlock(null)
                }
            }
        }
    }

    // polls the renderer's transport state and position while casting
    private suspend fun checkUpnpPlayback() {
        // The renderer service is the one passed in second; every transport and position query
        // targets it.
        val renderer = second as Service
        val player = first as VideoPlayerFragment
        // The flag keeps a second poller from starting while one is running; each way out of the
        // loop clears it.
        if (player.isCheckingPlayback) {
            return
        }
        player.isCheckingPlayback = true
        // With the delay at the top of each pass, the first query comes about a second after
        // polling begins, then one every half second.
        delay(500L)
        while (player.isCasting) {
            try {
                delay(500L)
                val controller: UpnpController = player.upnpController!!
                val service = controller.service as UpnpService
                // The callback-based transport query is turned into a suspend call and resumed by
                // GetTransportInfoAction.
                val transportInfo = suspendCoroutine<org.fourthline.cling.support.model.TransportInfo> { continuation ->
                    (service.controlPoint as ControlPoint).execute(GetTransportInfoAction(renderer, continuation))
                }
                // Transport state and position are both read in the same pass, before the stop
                // check.
                val state = transportInfo.currentTransportState
                val positionController: UpnpController = player.upnpController!!
                val positionInfo =
                    positionController.positionInfo(renderer) as org.fourthline.cling.support.model.PositionInfo
                // A stopped renderer, or one with no media, ends the loop. UpnpStartCoroutine kind
                // 4 is launched only if the last offset was over 3: if the duration parses to 120
                // and 118 had elapsed, the offset of 2 launches nothing.
                if (state == TransportState.STOPPED || state == TransportState.NO_MEDIA_PRESENT) {
                    if (player.positionOffset > 3.0) {
                        MainScope().launch(block = UpnpStartCoroutine(player, null, 4) as suspend CoroutineScope.() -> Unit)
                    }
                    break
                }
                val relTime = positionInfo.trackDuration
                // Renderers may report "NOT_IMPLEMENTED" or nothing as the track duration; that
                // counts as position 0.
                val position = if (relTime != null && relTime != "NOT_IMPLEMENTED") {
                    // The duration is parsed only when it is present and is not "NOT_IMPLEMENTED".
                    TimeStrings.parse(positionInfo.trackDuration)
                } else {
                    0L
                }
                // The offset is the track's duration minus the elapsed seconds (the time left), and
                // it is read by the stop check above.
                player.positionOffset = position.toDouble() - positionInfo.trackElapsedSeconds
                // Every successful pass launches ProgressCoroutine kind 2 on the main scope with
                // the parsed duration and position info.
                MainScope().launch(block = ProgressCoroutine(position, player, positionInfo, 2) as suspend CoroutineScope.() -> Unit)
            } catch (e: Throwable) {
                // Cancellation clears the flag before rethrowing, so a later poll can start.
                if (e is CancellationException) {
                    player.isCheckingPlayback = false
                    throw e
                }
                val message = e.localizedMessage ?: ""
                Utils.log("VideoPlayerFragment", "UpnpProcessCheck error: $message")
                // This one error skips the kind 5 launch; the loop goes on while casting is still
                // true.
                if (e is IllegalArgumentException && e.message == "Action can not be null") {
                    Utils.log("VideoPlayerFragment", "Action can not be null")
                    continue
                }
                // Any other error launches UpnpStartCoroutine kind 5 and polling keeps going.
                MainScope().launch(block = UpnpStartCoroutine(player, null, 5) as suspend CoroutineScope.() -> Unit)
            }
        }
        // Reached when casting ends or after the stop break; kind 6 is launched only in the break
        // case, when casting is still true.
        player.isCheckingPlayback = false
        if (player.isCasting) {
            MainScope().launch(block = UpnpStartCoroutine(player, null, 6) as suspend CoroutineScope.() -> Unit)
        }
    }
}

/**
 * The filter strip's result callback (kind 2): the rendered preview with its width and height, on the
 * main thread (it sets the cell's image); the row it belongs to travels in the caller's closure.
 */
private typealias FilterResultListener = (app.ui3.CroppedBitmap?, Int, Int) -> Unit

/**
 * Switches to the main dispatcher and suspends until the listener returns, passing the image with
 * its width and height truncated to Int.
 */
private suspend fun FilterResultListener.onFilterApplied(image: app.ui3.CroppedBitmap, index: Int) =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { invoke(image, image.size.width.toInt(), image.size.height.toInt()) }
