/*
 * Runs many unrelated background and UI tasks through one coroutine lambda class, choosing the
 * task by the integer label fixed at construction. invoke copies the instance through create and
 * calls invokeSuspend directly with a success result; no body suspends, so each call runs its task
 * to the end and returns Unit. The four generic slots p0, p1, p2 and callback hold each task's
 * inputs, and the casts in each branch fix which type each slot must hold. Several tasks hand
 * their result to the main thread through MainThreadTask or MainScope().launch. Labels 3 and 9
 * wake a thread blocked on a shared monitor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package renralix

import app.ui.ActionLambda
import app.ui.CallbackLambda
import app.ui.CompletionLambda
import app.ui.FragmentHostActivity
import app.ui.AsyncUtils
import app.ui.TransitionFragment
import app.sortoptions.AssetScope
import app.sortoptions.FileSortOrder
import ac.AudioExportCallback
import android.content.Context
import android.database.MergeCursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Transformer
import app.media4.FileUtils
import androidx.loader.app.LoaderManager.LoaderCallbacks
import app.vault.VaultBloc
import app.vault.ProgressLambda
import cn.evnemex.pv.ads.admob.AdmobRewardedInterstitialHolder
import app.gesture.NoticeController
import alert2.AlertViewController
import alert2.DispatchLambda
import app.prefs.AppPrefs
import app.vault.ui.ErrorAlertLambda
import app.map.MapAnnotationItem
import app.map.LocationMapFragment
import app.settings.SettingsViewController
import com.dropbox.core.v2.files.DbxUserFilesRequests
import app.ui.menu.ActionItem
import androidx.loader.app.LoaderManager
import app.cloud.drive.DropboxCloudService
import app.cloud.drive.LongPair
import vault2.CloudItem
import ka.ProductIds
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.cloud.ui.CloudTransferFragment
import app.cloud.ui.ErrorResultLambda
import app.cloud.ui.ResultLambda
import m8.MediaStoreQuery
import m8.SysAlbum
import app.ui2.VaultAssetPageViewController
import logging.AppLogger as DebugLog
import app.vault2.MediaAsset
import app.vault2.VaultAlbum
import app.ui3.SelectionScope
import cn.evnemex.pv.database.VaultDatabase
import app.ui3.HttpClients
import app.ui3.Localizer
import app.ui3.MainThreadTask
import app.ui3.Utils
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import app.billing.MembershipProduct
import app.evnemex.picker.SysAlbumRepository
import livephoto.TranscodeListener
import app.albumlist.AlbumListFragment
import app.garvito.NearDropManager
import app.garvito.TransferState
import app.garvito.TransferStatusListener
import net.JsonMediaType
import app.cloud2.BindResponseLambda
import app.cloud2.BindResultLambda
import app.cloud2.CloudStatusUtility
import app.cloud2.CloudSyncManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Suspend lambda bodies sharing one class; [label] selects the body that runs.
 */
internal class SuspendWork(
    @JvmField var p0: Any?,
    @JvmField val p1: Any?,
    @JvmField val p2: Any?,
    @JvmField val callback: Any?,
    completion: Continuation<Any?>?,
    @JvmField val label: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Label 14 constructor: p0 stays null here and is filled with the coroutine scope in create,
     * because notifyStatusChanged locks on it. The manager is held weakly in p1 and strongly in
     * p2.
     */
    constructor(
        reference: WeakReference<*>,
        manager: NearDropManager,
        status: TransferState,
        completion: Continuation<Any?>?,
    ) : this(null, reference, manager, status, completion, 14)

    /**
     * Label 9 constructor: puts the lock in p0, the done flag in p1, the error holder in p2 and
     * the action in callback, matching the order signalCompletion reads them.
     */
    constructor(
        action: () -> Unit,
        errorRef: Ref.ObjectRef<*>,
        lock: Any?,
        done: Ref.BooleanRef,
        completion: Continuation<Any?>?,
    ) : this(lock, done, errorRef, action, completion, 9)

    /**
     * Label 1 constructor: moves items to p0, the result holder to p1 and the fallback holder to
     * p2, so the argument order differs from the slot order.
     */
    constructor(
        fallbackRef: Ref.ObjectRef<*>,
        items: ArrayList<*>,
        resultRef: Ref.ObjectRef<*>,
        dispatcher: CallbackLambda,
        completion: Continuation<Any?>?,
    ) : this(items, resultRef, fallbackRef, dispatcher, completion, 1)

    // Creates a fresh instance for the scope and runs it right away.
    override fun invoke(coroutineScope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // A fresh instance is made on each call because a SuspendLambda instance carries its own
        // continuation state. The body then runs at once on the calling thread.
        val lambda = create(coroutineScope, completion) as SuspendWork
        return lambda.invokeSuspend(Result.success(Unit))
    }

    // Creates a new instance with the same captured values; label 14 also keeps the scope.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only label 14 keeps the value passed in, which is the coroutine scope, by storing it in
        // p0. All other labels copy the four slots unchanged and drop the value.
        if (label == 14) {
            val lambda = SuspendWork(
                p1 as WeakReference<*>,
                p2 as NearDropManager,
                callback as TransferState,
                completion as Continuation<Any?>,
            )
            lambda.p0 = value
            return lambda as Continuation<Unit>
        }
        return SuspendWork(p0, p1, p2, callback, completion as Continuation<Any?>, label) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        try {
            // A failed result is rethrown here before any task body runs. invoke always passes
            // success, so this only matters for other callers of invokeSuspend.
            result.getOrThrow()
            when (label) {
                14 -> return notifyStatusChanged()
                13 -> {
                    // Shows the first message as a notice on top of the presented controller
                    val context = p2 as Function1<Boolean, Unit>
                    val messageList = p0 as List<*>
                    // The message list must hold at least one element, because get(0) throws on an
                    // empty list.
                    val firstMessage = messageList.get(0) as String
                    val controller = NoticeController(firstMessage)
                    val holder = p1 as AlbumListFragment

                    val activity = holder.requireActivity() as FragmentHostActivity
                    // last() throws on an empty list and is caught here, so no foreground fragment
                    // gives null. The safe cast also gives null when the top fragment is not a
                    // TransitionFragment.
                    val presented = try {
                        activity.foregroundFragments.last() as? TransitionFragment
                    } catch (e: Throwable) {
                        null
                    }

                    if (presented != null) {
                        Utils.log("AlbumListFragment", "showCommonNotify present messages[0] ${messageList.get(0)}")
                        controller.isTop = false
                        // The notice is presented over the top transition fragment. Its dismissal
                        // listener is a DispatchLambda built from the callback list, the fragment,
                        // the messages and the boolean callback.
                        TransitionFragment.presentWithListener(presented,
                            controller,
                            DispatchLambda(callback as List<*>, holder, messageList, context, 12) as (Any?) -> Unit,
                        )
                    } else {
                        Utils.log("AlbumListFragment", "showCommonNotify present no presentedViewController")
                        // With nothing to present on, the callback still gets an answer, false, so
                        // the caller is not left waiting.
                        context.invoke(false)
                    }
                    return Unit
                }
                12 -> {
                    // Re-encodes the input file's audio to AAC into the output file
                    val mediaItem = MediaItem.fromUri((p0 as File).path)
                    val outputFile = p1 as File
                    try {
                        // Any earlier output is removed before the export starts. Errors are
                        // ignored, so a file that cannot be deleted does not stop the export.
                        outputFile.delete()
                    } catch (_: Throwable) {
                    }
                    val context = com.bumptech.glide.AppContext.get()
                    // Only the audio MIME type is set, here the AAC type, and the
                    // TranscodeListener gets the shared boolean flag and the export callback to
                    // report how the export ended.
                    val transformer = Transformer.Builder(context)
                        .setAudioMimeType("audio/mp4a-latm")
                        .addListener(TranscodeListener(p2 as Ref.BooleanRef, callback as AudioExportCallback))
                        .build()
                    // start returns before the export finishes, and completion or failure arrives
                    // through the listener. Media3 expects Transformer calls on the thread whose
                    // looper built it.
                    transformer.start(mediaItem, outputFile.path)
                    return Unit
                }
                11 -> {
                    // Reads the system albums from the media store cursor
                    val repository = p2 as SysAlbumRepository
                    val albumFetchedResults = p1 as MediaStoreQuery
                    val log = "SysAlbumRepository"
                    Logger2.tag(log).get().log(3, "fetchAlbums")

                    val albums = ArrayList<SysAlbum>()
                    // The query must return a MergeCursor, or the cast throws before any album is
                    // read.
                    val cursor = albumFetchedResults.query() as MergeCursor
                    // An empty cursor skips the loop, so the repository gets one empty album list
                    // and the callback still runs.
                    if (cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            // getColumnIndex returns -1 for a missing column. media_type, uri and
                            // bucket_id are read without that check, so they must be in the
                            // cursor.
                            val mediaType = cursor.getInt(cursor.getColumnIndex("media_type"))
                            val uri = cursor.getString(cursor.getColumnIndex("uri"))
                            val bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"))
                            val displayNameIdx = cursor.getColumnIndex("bucket_display_name")
                            // A missing display-name column and a null name are both logged and
                            // both become an empty string, so every album still gets a name.
                            val displayName = if (displayNameIdx >= 0) {
                                cursor.getString(displayNameIdx).let {
                                    if (it == null) {
                                        com.google.android.gms.internal.measurement.t_2.z(
                                            6, "SysAlbumRepository", "fetchAlbums, displayName = null"
                                        )
                                        ""
                                    } else {
                                        it
                                    }
                                }
                            } else {
                                com.google.android.gms.internal.measurement.t_2.z(
                                    6, "SysAlbumRepository", "fetchAlbums, displayNameIndex = $displayNameIdx"
                                )
                                ""
                            }
                            cursor.getLong(cursor.getColumnIndex("count"))
                            val album = SysAlbum(mediaType, bucketId, displayName, uri)
                            Logger2.tag(log).get().log(3, "album = $displayName, columnUri = $uri")
                            albums.add(album)
                        }
                    }
                    // The cursor is closed before the query object that produced it. The albums
                    // are then stored as the only element of an outer list.
                    cursor.close()
                    albumFetchedResults.close()
                    repository.albums = ArrayList<List<SysAlbum>>().apply {
                        add(albums)
                    }
                    // The callback is posted only after repository.albums is set, so it runs on
                    // the main thread with the new list in place.
                    MainThreadTask().post(CompletionLambda(callback as Function0<*>, null, 23))
                    return Unit
                }
                10 -> {
                    // Streams the response body to the chunk callback, then reports the outcome
                    val response = p0 as Response
                    val onComplete = callback as Function2<Any?, Any?, Unit>
                    val onChunk = p1 as (ByteArray) -> Unit

                    var stream: InputStream? = null
                    var error: Throwable? = null
                    try {
                        // A missing body makes the !! throw. That is caught like a read error and
                        // reported through the error path.
                        stream = response.body!!.byteStream()
                        // One 4 MiB buffer is reused for every read. Each chunk is a copy of only
                        // the len bytes just read, so onChunk may keep it. read returns -1 at the
                        // end of the stream, which ends the loop.
                        val buffer = ByteArray(4194304)
                        var len = stream.read(buffer)
                        while (len >= 0) {
                            onChunk.invoke(buffer.sliceArray(0 until len))
                            len = stream.read(buffer)
                        }
                    } catch (e: Throwable) {
                        error = e
                    }

                    // On success the stream is closed before the result is posted. On failure the
                    // error result is posted first and the stream is closed in finally, so it is
                    // closed even if posting throws.
                    if (error == null) {
                        try {
                            stream?.close()
                        } catch (_: Throwable) {
                        }
                        MainThreadTask().post(ResultLambda(onComplete, response, null, 14))
                    } else {
                        try {
                            MainThreadTask().post(ErrorResultLambda(onComplete, response, error, null, 10))
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close()
                                } catch (_: Throwable) {
                                }
                            }
                        }
                    }
                    return Unit
                }
                9 -> return signalCompletion()
                8 -> {
                    // Exports the current asset and continues with its uri on the main scope
                    val alert = p1 as AlertViewController
                    val receiver = p0 as VaultAssetPageViewController
                    // If no asset exists at the current index, the task ends with no alert and no
                    // callback.
                    val asset = receiver.findAsset(receiver.currentIndex) ?: return Unit

                    // An export failure is shown as an alert posted to the main thread, and the
                    // task stops there.
                    val file = try {
                        VaultBloc.exportFile(asset).file
                    } catch (e: Throwable) {
                        MainThreadTask().post(ErrorAlertLambda(alert, e, null, 3))
                        return Unit
                    }

                    val uri = FileUtils.getFileUri(file)

                    // The rest of the work runs in SuspendBlock label 3 on MainScope, which uses
                    // the main dispatcher. It gets the alert, asset, file uri, activity, context
                    // and page controller.
                    MainScope().launch(
                        block = SuspendBlock(alert, asset, uri, p2 as FragmentActivity, callback as Context, receiver, null, 3) as suspend CoroutineScope.() -> Unit
                    )
                    return Unit
                }
                7 -> {
                    val album = p1 as SysAlbum
                    val arguments = p2 as Bundle
                    (p0 as LoaderManager).initLoader(album.mediaType.hashCode(), arguments, callback as LoaderCallbacks<Any?>)
                    return Unit
                }
                6 -> {
                    // Shows the used/total text and the usage ratio on the size bar
                    val ref = p0 as CloudTransferFragment
                    val usageText = p1 as String
                    val totalText = p2 as String

                    // The localized template is filled with the used text first and the total text
                    // second.
                    ref.usageLabel.text = Utils.format(Localizer.localized("x of y used"), usageText, totalText)

                    val bar = ref.accountSizeBar
                    val usagePair = callback as LongPair
                    // The ratio is second divided by first, for example LongPair(200, 50) gives
                    // 0.25 on the bar.
                    val progress = usagePair.second.toFloat() / usagePair.first.toFloat() // LongPair(total, used)
                    bar.setProgressAnimated(progress, false)
                    return Unit
                }
                5 -> {
                    val alert = p0 as AlertViewController
                    val locked = p1 as AdmobRewardedInterstitialHolder
                    val selection = p2 as ActionItem
                    val dispatcher = callback as SettingsViewController
                    // The ad holder, the chosen action item and the settings controller are packed
                    // into an ActionLambda and handed to the alert's dismiss call.
                    alert.dismiss(true, null, ActionLambda(locked, selection, dispatcher, 12))
                    return Unit
                }
                4 -> {
                    // Downloads the file into memory and hands the bytes or the error to the loader
                    val item = callback as CloudItem
                    val loader = p2 as Function3<CloudItem, ByteArray?, Throwable?, Unit>
                    var output: ByteArrayOutputStream? = null
                    try {
                        // p0 must be the cloud service and p1 the remote path passed to download.
                        // The whole file is written into memory, starting with 1 MiB of capacity
                        // that grows as needed.
                        val download = ((p0 as DropboxCloudService).driveClient().files() as DbxUserFilesRequests).download(p1 as String)
                        val stream = ByteArrayOutputStream(1048576)
                        output = stream
                        download.download(stream)
                        // On success the loader gets the bytes and a null error. Any throw inside
                        // the try reaches the catch, which calls the loader with null bytes and
                        // the error.
                        loader.invoke(item, stream.toByteArray(), null)
                    } catch (e: Throwable) {
                        try {
                            loader.invoke(item, null, e)
                        } finally {
                            output?.close()
                        }
                        return Unit
                    }
                    output?.close()
                    return Unit
                }
                3 -> {
                    // Removes the finished task and wakes the thread waiting on the counter
                    val host = p0 as LocationMapFragment
                    val task = p1 as MapAnnotationItem
                    // The finished task is removed from both the pending list and the key set
                    // before onRemoved runs, so that callback sees the store without it.
                    val store = host.taskStore()
                    store.pendingTasks.remove(task)
                    store.pendingKeys.remove(task.id)
                    store.onRemoved?.invoke()
                    val lock = p2!!
                    val intHolder = callback as Ref.IntRef
                    // The decrement and notifyAll happen while holding the same monitor the
                    // waiting thread uses, which notifyAll requires. This lets the waiter read the
                    // counter without missing the change.
                    synchronized(lock) {
                        intHolder.element -= 1
                        (lock as java.lang.Object).notifyAll()
                    }
                    return Unit
                }
                2 -> {
                    // Stores the imported assets in the album after its current ones
                    val progressCallback = p2 as ((Int, Int) -> Unit)?
                    val assets = p0 as List<MediaAsset>
                    val count = assets.size
                    val album = p1 as VaultAlbum
                    // The existing count is read once before the loop, so each asset gets the next
                    // number. For example, an album of 5 importing 3 assets sets rotation to 6, 7
                    // and 8.
                    val assetCount = VaultBloc.getAlbumAssetCount(album)
                    var index = 0

                    for (vaultAsset in assets) {
                        val position = index + 1
                        vaultAsset.albumId = album.id
                        vaultAsset.rotation = assetCount + index + 1
                        vaultAsset.hidden = true

                        VaultBloc.assetDao.insert(vaultAsset)
                        // For albums that are not hidden, cloud sync is drained after each insert,
                        // not once at the end.
                        if (!album.hidden) {
                            CloudSyncManager.shared.drain()
                        }
                        if (progressCallback != null) {
                            // Progress is reported after each insert as (position, count), for
                            // example 1/3, 2/3, 3/3. Each report is a separate main-scope launch.
                            MainScope().launch(block = ProgressLambda(progressCallback, position, count, null, 0) as suspend CoroutineScope.() -> Unit)
                        }
                        index = position
                    }

                    // The completion callback is launched only after every asset has been
                    // inserted.
                    MainScope().launch(block = CallbackLambda(callback as () -> Unit, null, 2) as suspend CoroutineScope.() -> Unit)
                    return Unit
                }
                1 -> {
                    val resultRef = p1 as Ref.ObjectRef<Any?>
                    val items = p0 as ArrayList<*>
                    val fallbackRef = p2 as Ref.ObjectRef<Any?>
                    // The fallback replaces the result only when no items came back and a fallback
                    // exists. For example, an empty list with fallback X gives X, while a
                    // non-empty list keeps the current result.
                    if (fallbackRef.element != null && items.size == 0) {
                        resultRef.element = fallbackRef.element
                    }
                    (callback as CallbackLambda).complete(resultRef.element, items)
                    return Unit
                }
                0 -> {
                    // Loads the album's cached assets and query result, then passes both on
                    val vaultCloud = Ref.ObjectRef<List<*>>()
                    vaultCloud.element = emptyList<Any>()
                    val indexHolder = Ref.ObjectRef<List<*>>()
                    indexHolder.element = vaultCloud.element

                    val albumCollection = p0 as SwipeableContainerCallback
                    // The container must already have an album, or the !! throws.
                    val album = albumCollection.album!!
                    val assetTransaction = VaultBloc.findAlbumCache(VaultDatabase.instance, album.id, FileSortOrder.DEFAULT, false)
                    // The first element of the cached value, when there is one, replaces the empty
                    // default.
                    vaultCloud.element = ((assetTransaction?.value as List<*>?)?.firstOrNull() as List<*>?) ?: vaultCloud.element

                    val isHidden = album.hidden
                    // The query uses album scope and passes the album's own hidden flag, so hidden
                    // albums are queried as hidden.
                    val queryAssetTransaction =
                        VaultBloc.queryAssets(AssetScope.ALBUM, "", null, emptySet<Any>(), album, isHidden, false)
                    indexHolder.element = ((queryAssetTransaction.value as List<*>?)?.firstOrNull() as List<*>?) ?: indexHolder.element

                    // SuspendBlock label 0 gets the page host, the container, the query result,
                    // the cached list, the shared reference from p2 and the callback.
                    SelectionScope.launchInScope(SelectionScope(),
                        SuspendBlock(
                            p1 as AlbumPageHost,
                            albumCollection,
                            indexHolder,
                            vaultCloud,
                            p2 as Ref.ObjectRef<*>,
                            callback as () -> Unit,
                            null,
                            0,
                        )
                    )

                    return Unit
                }
                else -> {
                    // Binds the permanent purchase, then the latest subscription, to the account
                    val transactionCompletionHandler = p1 as String
                    val subscriptionScheme = p0 as String
                    val continuationDispatcher = callback as Function4<Any?, Any?, Any?, Any?, Unit>
                    val context = p2 as CloudStatusUtility
                    val orderProduct = MembershipProduct.PERMANENT

                    val orderReceipt = ProductIds.receiptData(orderProduct)
                    // With no local permanent receipt, the first request is skipped and only the
                    // subscription bind runs.
                    if (orderReceipt == null) {
                        Utils.log(CloudStatusUtility.TAG, "local no permanentMembership do not bind")
                    } else {
                        val permanentPayload = mapOf(
                            "receipt-data" to orderReceipt,
                            "jwt" to subscriptionScheme,
                            "action" to transactionCompletionHandler,
                            "productId" to orderProduct.rawValue
                        )
                        val payloadJson = JSONObject(permanentPayload).toString()
                        val requestBody = payloadJson.toRequestBody(JsonMediaType.json)
                        val request = AsyncUtils.build("${AppPrefs.jwtPrefix()}bindGoogleReceipt/", requestBody)
                        // The permanent bind goes through the utility's own client. A null
                        // response reports code 0 and ends the task, so the subscription bind is
                        // not tried. A response triggers refreshUserInfo.
                        val response = Utils.execute(context.httpClient, request)
                        if (response == null) {
                            MainScope().launch(block = BindResultLambda(continuationDispatcher, null, 0))
                            return Unit
                        } else {
                            context.refreshUserInfo()
                        }
                    }

                    val userInfo = AppPrefs.getCloudUserInfo()
                    // && binds tighter than ||. The flag is true for a VIP whose productId equals
                    // the local permanent receipt data, or for a non-VIP with no local permanent
                    // receipt.
                    val isCurrentPermanent =
                        userInfo != null && userInfo.isVip && userInfo.productId == ProductIds.receiptData(orderProduct) ||
                            userInfo != null && !userInfo.isVip && ProductIds.receiptData(orderProduct) == null

                    // Only the latest subscription entry is bound. Having none reports code 2.
                    val subscribeEntry = ProductIds.latestSubscribe()
                    val subscribeProduct = subscribeEntry?.product
                    if (subscribeProduct != null) {
                        val subData = ProductIds.receiptData(subscribeProduct)
                        val subPayload = mapOf(
                            "receipt-data" to subData,
                            "jwt" to subscriptionScheme,
                            "action" to transactionCompletionHandler,
                            "productId" to subscribeProduct.rawValue
                        )
                        val subPayloadJson = JSONObject(subPayload).toString()
                        val subRequestBody = subPayloadJson.toRequestBody(JsonMediaType.json)
                        val subRequest = AsyncUtils.build("${AppPrefs.jwtPrefix()}bindGoogleReceipt/", subRequestBody)
                        // The subscription bind uses the shared client, not the utility's client.
                        // A null response reports code 1.
                        val subResponse = Utils.execute(HttpClients.shared, subRequest)
                        if (subResponse == null) {
                            MainScope().launch(block = BindResultLambda(continuationDispatcher, null, 1))
                        } else {
                            context.refreshUserInfo()
                            // The whole body is read as a string. Text that is not JSON makes
                            // JSONObject throw, and the outer catch rethrows it out of
                            // invokeSuspend.
                            val responseString = subResponse.body!!.string()
                            val responseObj = JSONObject(responseString)
                            DebugLog.log(CloudStatusUtility.TAG, "responseString:$responseString")
                            // The parsed response, the utility, the subscription receipt, the
                            // dispatcher and the permanent flag are handed to BindResponseLambda
                            // on the main scope.
                            MainScope().launch(
                                block = BindResponseLambda(
                                    responseObj,
                                    context,
                                    subData,
                                    continuationDispatcher,
                                    isCurrentPermanent,
                                    null,
                                )
                            )
                        }
                    } else {
                        MainScope().launch(block = BindResultLambda(continuationDispatcher, null, 2))
                    }

                    return Unit
                }
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    // ---- label 9: runs the action, records its error and signals the waiting thread ----
    private fun signalCompletion(): Any? {
        // The action's exception is stored in the shared error holder instead of being thrown, so
        // the done flag below is still set when the action fails.
        try {
            val action = callback as () -> Unit
            action.invoke()
        } catch (e: Throwable) {
            (p2 as Ref.ObjectRef<Throwable>).element = e
        }

        val lock = p0!!
        val done = p1 as Ref.BooleanRef
        // The done flag is set while holding the lock and all waiters are woken, so a thread
        // waiting on this lock sees true when it wakes.
        synchronized(lock) {
            done.element = true
            (lock as java.lang.Object).notifyAll()
        }
        return Unit
    }

    // ---- label 14: applies the new status and notifies the listeners ----
    private fun notifyStatusChanged(): Any? {
        // The lock is the coroutine scope that create stored in p0.
        val syncLock = p0 as CoroutineScope
        val managerRef = p1 as WeakReference<*>
        // A cleared weak reference means the manager is gone, and nothing is updated or notified.
        val manager = managerRef.get() as NearDropManager?
        if (manager == null) return Unit

        // The old status is read before taking the lock, and listeners receive this value as the
        // previous status.
        val oldStatus = manager.status
        val newStatus = callback as TransferState

        synchronized(syncLock) {
            // A manager that is not ready only accepts the connected states
            if (manager.status == TransferState.NOREADY &&
                newStatus != TransferState.CONNECTEDREADYSEND &&
                newStatus != TransferState.CONNECTEDREADYRECEIVE
            ) {
                // A rejected transition returns here, before any listener is called. For example,
                // NOREADY to a non-connected state changes nothing.
                return Unit
            }
            manager.status = newStatus
            // Only real changes are logged. When the status is unchanged it is still assigned and
            // listeners are still called.
            if (oldStatus != newStatus) {
                DebugLog.log("NearDropManager", "callBack change status ${newStatus.value}")
            }
        }

        // The listeners of the manager in p2 are copied under its lock and called after the lock
        // is released. This keeps the lock free during callbacks and lets listeners change the
        // list safely.
        val list = ArrayList<TransferStatusListener>()
        val nearDropManager = p2 as NearDropManager
        synchronized(nearDropManager.lock) {
            nearDropManager.listeners.forEach { list.add(it as TransferStatusListener) }
        }

        for (listener in list) {
            listener.onStatusChanged(oldStatus, callback as TransferState)
        }
        return Unit
    }
}
