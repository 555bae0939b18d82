/*
 * Runs one of three background jobs picked by `kind`: kind 1 pairs a cloud upload session's assets
 * with the cloud file list and queues upload tasks, kind 3 loads a media thumbnail, and any other
 * kind starts video playback. The constructors pack their arguments into the generic slots
 * `source`, `holder`, `extra` and `target`. Each routine casts those slots back, so the
 * constructor a caller uses must match the kind it gives. `invoke` starts `run` as a coroutine
 * under the caller's continuation. The routines hand results and errors on by launching further
 * coroutines on a `SelectionScope`, not through a return value.
 */
package app.ui

import signal.CancelSignal
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import renralix.ComparatorHelper
import cn.evnemex.pv.Cloud.Misc.CloudDriveError
import cn.evnemex.pv.utilities.UIImageView
import cloud.rallalin.Cloud3rdUploadTask
import cloud.rallalin.Cloud3rdUploadTaskSession
import cloud.rallalin.CloudAccountPair
import cloud.rallalin.PrepareTaskErrorCoroutine
import cloud.rallalin.PrepareTaskFinishCoroutine
import app.cloud.callbacks.UploadError
import app.cloud.CloudCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.fourthline.cling.model.meta.Service
import app.cloud.ui.CloudErrorHandler
import app.vault2.CloudEntry
import app.vault2.EntryType
import app.vault2.VaultAsset
import app.ui3.BlockingDispatcher
import app.ui3.FontStateFlow
import app.ui3.SelectionScope
import app.ui3.append
import app.ui3.logDebug
import app.ui3.sharedVaultBloc
import app.evnemex.picker.MomentsAlbumCell
import app.media3.MediaSourceHandler
import app.cast.UpnpStartCoroutine
import app.cast.VideoPlayerFragment

class LoadImageCoroutine
/**
 * `kind` picks the routine in `run`; `suspendPoint` is 0 except in the thumbnail form, where it
 * carries the list item layout value that `loadVideoThumbnail` passes on to `CoroutineTask`.
 */
private constructor(
    private val kind: Int,
    private var suspendPoint: Int,
    private var source: Any?,
    private val holder: Any?,
    private val extra: Any?,
    private val target: Any?,
) : (Any?, Any?) -> Any? {
    constructor(
        source: Any?,
        holder: Any?,
        extra: Any?,
        target: Any?,
        kind: Int,
    ) : this(kind, 0, source, holder, extra, target)

    // Same slot layout as the general form, but with `source` left null and `target` a function.
    constructor(
        holder: Any?,
        extra: Any?,
        target: Function<*>,
        kind: Int,
    ) : this(kind, 0, null, holder, extra, target)

    // Thumbnail job: kind 3, with the URI in `source`, the context in `holder`, the cell in
    // `extra` and the image view in `target`, as `loadVideoThumbnail` casts them.
    constructor(
        uri: Uri,
        context: Context,
        contentHost: MomentsAlbumCell,
        listItemLayout: Int,
        view: UIImageView,
    ) : this(
        kind = 3,
        suspendPoint = listItemLayout,
        source = uri,
        holder = context,
        extra = contentHost,
        target = view,
    )

    /** The callers' compiled shapes: the thumbnail form with its continuation slot (null), and the
     *  cloud upload's prepare step (kind 1: session, cancel signal, error handler). */
    constructor(uri: Uri, context: Context, contentHost: MomentsAlbumCell, listItemLayout: Int, view: UIImageView, continuation: Any?) :
        this(uri, context, contentHost, listItemLayout, view)

    // Kind 1 puts the session in `holder`, the cancel signal in `extra` and the error handler in
    // `target`, matching the casts in `syncCloudAssets`.
    constructor(session: Any?, signal: Any?, handler: Any?) : this(1, 0, null, session, signal, handler)

    /** Runs the job as a coroutine block (scope, continuation), the form the launchers take. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (this::run as suspend () -> Any?).startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Any?>)

    // Kinds other than 1 and 3 all fall to `playVideoSource`, which casts `holder` to a UPnP
    // `Service` and `source` to the fragment, so those callers must pack the slots that way.
    suspend fun run(): Any? {
        return when (kind) {
            1 -> syncCloudAssets()
            3 -> loadVideoThumbnail()
            else -> playVideoSource()
        }
    }

    // Queries the cloud file list and schedules upload tasks
    private suspend fun syncCloudAssets() {
        val errorHandler = target as CloudErrorHandler
        val session = holder as Cloud3rdUploadTaskSession
        val currentAssets = session.assetsToUpload
        val screenUser = session.userId
        val cloud3rdDriver = session.cloudDriver
        // Each pair joins a pending asset to its existing cloud entry, or to a null entry when the
        // cloud list has none for it.
        val tasks = arrayListOf<CloudAccountPair>()
        try {
            // A failure while preparing folders reaches the outer catch and is reported through
            // the same error coroutine as a failed query.
            session.prepareFolders()

            try {
                val entrys =
                    CloudCompat.queryFileList(
                        sharedVaultBloc,
                        cloud3rdDriver.getSyncStatus(),
                        screenUser,
                        currentAssets,
                    ) as List<CloudEntry>
                val map = hashMapOf<Long, VaultAsset>()
                val cloudEntryMap = hashMapOf<String, CloudEntry>()
                // First pass: an unnamed file entry with a file id and a vault asset adds its
                // remote id to the session's known ids; a named entry is indexed by its name.
                entrys.forEach {
                    val k: String? = it.name
                    if (it.toVaultAsset() != null && it.name == null &&
                        EntryType(it.flags.toInt()) == EntryType.file && it.fileId != null
                    ) {
                        val fileId = cloud3rdDriver.getRemoteId(it.toVaultAsset()!!)
                        if (fileId != null) {
                            session.knownFileIds.add(fileId)
                        }
                    }
                    if (k != null) {
                        cloudEntryMap[k] = it
                    }
                }
                // Pending assets keyed by id; if two share an id, the later one wins.
                currentAssets.forEach {
                    map[it.id] = it
                }
                // Removing a matched id makes one pair per asset. For example, pending assets 1, 2
                // and 3 with two entries for asset 2 give one pair (2, first entry), and the
                // second entry is ignored; assets 1 and 3 are left over.
                entrys.forEach {
                    val asset = it.toVaultAsset()
                    if (asset != null) {
                        val vEntry = map[asset.id]
                        if (vEntry != null) {
                            val item = CloudAccountPair()
                            item.asset = vEntry
                            item.entry = it
                            tasks.append(item)
                            map.remove(asset.id)
                        }
                    }
                }
                // Leftover assets get a null entry; `HashMap` order is arbitrary here, but the
                // sort below sets the final order.
                map.values.forEach {
                    val item = CloudAccountPair()
                    item.asset = it
                    item.entry = null
                    tasks.append(item)
                }
                // Cancellation is checked only after pairing and before any record insert; the
                // thrown error lands in the inner catch and goes to the error coroutine.
                if ((extra as CancelSignal).cancelled) {
                    throw CloudDriveError(UploadError.userCanceled)
                }
                // When the session is not enabled, a record is inserted for every paired asset,
                // with all other fields null or empty.
                if (!session.isEnabled) {
                    tasks.forEach {
                        CloudCompat.insertCloudFile(
                            sharedVaultBloc,
                            cloud3rdDriver.getSyncStatus(),
                            screenUser,
                            null,
                            null,
                            null,
                            null,
                            null,
                            emptyList<Any>(),
                            null,
                            it.asset,
                        )
                    }
                }
                // Sorting before queuing makes `pendingTasks` follow the comparator's order and
                // not the cloud list's order.
                tasks.sortWith(
                    ComparatorHelper(
                        1,
                        app.coroutines.ContextReducer(6),
                    ),
                )
                // One upload task per pair, each given the session's asset, live and metadata
                // folders.
                tasks.forEach {
                    val task =
                        Cloud3rdUploadTask(
                            session,
                            it,
                            session.assetFolder(),
                            session.liveFolder,
                            session.metaJsonFolder,
                        )
                    session.pendingTasks.append(task)
                }
                // The finish coroutine runs only once every task is queued; any throw before this
                // point launches the error coroutine instead.
                SelectionScope().launchInScope(PrepareTaskFinishCoroutine(errorHandler, null, 1))
            } catch (it2: Throwable) {
                SelectionScope().launchInScope(PrepareTaskErrorCoroutine(it2, errorHandler, null))
            }
        } catch (e: Throwable) {
            SelectionScope().launchInScope(PrepareTaskErrorCoroutine(e, errorHandler, null))
        }
    }

    // Loads a MediaStore thumbnail and pushes the result to the UI
    private suspend fun loadVideoThumbnail() {
        val context = holder as Context
        val uri = source as Uri
        // The id is the URI's last path segment; that segment must be numeric, and this call is
        // outside any try.
        val id = ContentUris.parseId(uri)
        val uri2 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        // True only when the URI equals the external video URI rebuilt from its id, such as
        // .../video/media/42; an image URI gives false and selects the image thumbnail lookup.
        val isVideo = uri2 == uri
        var thumbnail: Bitmap?
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // On API 29 and up the resolver's 400×400 thumbnail is tried first, and the legacy
            // per-type lookup is used only if that throws.
            try {
                thumbnail =
                    context.getContentResolver()
                        .loadThumbnail(uri, Size(400, 400), null)
            } catch (e: Exception) {
                Log.e(
                    "SysAlbumAdapter",
                    "loadThumbnail e = ${e.message}",
                )
                thumbnail =
                    if (isVideo) {
                        @Suppress("DEPRECATION")
                        MediaStore.Video.Thumbnails.getThumbnail(
                            context.getContentResolver(),
                            id,
                            3,
                            null,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        MediaStore.Images.Thumbnails.getThumbnail(
                            context.getContentResolver(),
                            id,
                            3,
                            null,
                        )
                    }
            }
        } else {
            // Below API 29 only the legacy lookup is used.
            thumbnail =
                if (isVideo) {
                    MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(),
                        id,
                        3,
                        null,
                    )
                } else {
                    MediaStore.Images.Thumbnails.getThumbnail(
                        context.getContentResolver(),
                        id,
                        3,
                        null,
                    )
                }
        }
        // A null thumbnail leaves the cell untouched; otherwise the bitmap, cell, layout value and
        // view go to a `CoroutineTask` of kind 15 launched on a new `SelectionScope`.
        if (thumbnail != null) {
            SelectionScope().launchInScope(
                CoroutineTask(
                    extra as MomentsAlbumCell,
                    suspendPoint,
                    target as UIImageView,
                    thumbnail,
                    null,
                    15,
                ),
            )
        }
    }

    // Sets the pending URI on the player source, starts playback and launches a follow-up task
    private suspend fun playVideoSource() {
        val result = holder as Service
        val fragment = source as VideoPlayerFragment
        try {
            // A null player host or a failure in `setUri` or `play` launches `UpnpStartCoroutine`
            // kind 3 and returns, so the follow-up below is skipped.
            val source = fragment.playerHost!!
            // The URI is read from the reference's current element at run time, so it is whatever
            // value was set last before this job ran.
            val pendingUri = extra as Ref.ObjectRef<*>
            val handler = target as MediaSourceHandler
            source.setUri(result, pendingUri.element as String, handler)
            fragment.playerHost!!.play(result)
        } catch (e: Throwable) {
            SelectionScope().launchInScope(UpnpStartCoroutine(fragment, null, 3))
            return
        }
        try {
             // The follow-up is launched on the synchronous dispatcher only when a playback URL
             // source exists; if launching it throws, `UpnpStartCoroutine` kind 3 is launched, as
             // for a playback failure.
             fragment.playbackUrlSource?.let {
                 FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, CoroutineTask(fragment, it, null, 17))
            }
        } catch (e: Throwable) {
            SelectionScope().launchInScope(UpnpStartCoroutine(fragment, null, 3))
        }
    }
}
