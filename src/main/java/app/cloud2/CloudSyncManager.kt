/*
 * Keeps the local vault and the cloud service in step through one shared manager. The manager
 * downloads cloud albums, tags and asset files into the local database and vault folders, and it
 * uploads local changes back. startSync cancels any running coroutine and launches a new one that
 * hands the whole run to a callback adapter. syncCloud is the download pass: it lists albums, tags
 * and assets changed since the stored CLOUD_UPDATE_DATE, reconciles albums and tags through
 * processCloudDownloadJsonDeleteEditAddAlbumTag, then fetches files through downloadFiles and
 * finishDownloadOssAsset. sync is the upload pass: it walks dirty albums, then tags, then assets,
 * calling uploadAlbumCloud, uploadTagCloud and uploadAssetCloud, which re-add missing parents or
 * records when the server asks. Both passes read the JWT and the cloud user record from AppPrefs
 * and stop early when cloud sync is off or the network rules forbid a transfer.
 */
package app.cloud2

import android.app.Application
import net.jsonMediaType
import cn.evnemex.pv.database.VaultDatabase
import core.postRequest
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.writeLog
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.vault2.VaultAlbumRepository
import app.prefs.AppPrefs
import util.BackgroundTask
import util.HttpClient
import app.ui3.JsonValue
import util.albumRepository
import util.bodyString
import util.executeOrNull
import util.writeLogDebug
import app.vault2.AlbumType
import app.vault2.TagAlbum
import app.media3.PlaybackHelper
import app.vault.VaultRepository
import app.vault2.VaultAsset
import app.vault2.VaultDao
import app.ui3.Localizer
import app.ui3.MessageException
import app.ui3.RepositoryHolder
import app.ui3.dateFromSeconds
import app.ui3.describeThrowable
import app.ui3.executeRequest
import app.ui3.getBodyString
import app.ui3.getDatePref
import app.ui3.getStringOrNull
import app.ui3.hasNetwork
import app.ui3.isWifiConnected
import app.ui3.logDebug
import app.ui3.optBooleanOrNull
import app.ui3.optDoubleOrNull
import app.ui3.optLongOrNull
import app.ui3.parseJsonOrArray
import app.ui3.setDateSeconds
import app.ui3.toEpochSeconds
import okhttp3.Request.Builder
import okhttp3.RequestBody
import okhttp3.Request
import preview.PreviewStore
import com.drew.imaging.ImageProcessingException
import com.drew.metadata.MetadataException
import java.io.IOException
import org.json.JSONException
import kotlin.jvm.internal.Ref
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.drew.metadata.avi.AviDirectory
import cn.evnemex.pv.heif.HeifDecoder
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.google.android.gms.internal.measurement.d3
import com.google.android.gms.internal.measurement.t_2
import app.ui3.FloatOffset
import app.ui3.blurToSize
import common.decodeVideoFrame
import app.ui3.getDefaultThumbnail
import common.logToCrashlytics
import app.ui3.md5Hex
import androidx.exifinterface.media.ExifInterface
import vault.VaultHelper
import com.drew.metadata.heif.HeifDirectory
import logging.AppLogger
import app.vault.FileNameHolder
import app.utils.MetadataReader
import com.drew.metadata.mov.QuickTimeDirectory
import settings.ApplicationStore
import app.ui.StorageDirs
import com.drew.metadata.mp4.Mp4Directory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import app.ui3.AppServices
import app.ui3.makeUniqueName
import app.vault.NameRule
import app.vault.NameUniqueCheck
import app.vault2.VaultAlbum
import android.webkit.MimeTypeMap
import app.ui.VideoFormats
import app.ui3.EventBus
import app.ui3.NotificationName
import app.ui3.Repositories
import app.ui3.StringUtils
import app.vault.VaultBloc
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import okhttp3.OkHttpClient
import oss.VideoOssCallback
import sync.UploadCompletion
import java.io.RandomAccessFile
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TimeZone
import app.ui.AsyncUtils
import common.ManagerTask
import events.EventHub
import handlers.SyncEventHandler
import app.editor2.ViewUtils
import app.ui3.fetchCountryCode
import app.ui3.getDateFromJson
import util.runInBackground
import app.ApplicationHttp
import app.ui3.ViewStyleHolder
import common.log
import common.readExtensionFileName
import common.vaultBloc
import net.JSON
import vault.AlbumNames
import vault.DefaultAlbum
import android.content.SharedPreferences
import net.JsonMediaType
import app.prefs.RequestFactory

class CloudSyncManager {

    // ==================== Dependencies ====================

    @JvmField val database = VaultDatabase.getInstance(com.bumptech.glide.AppContext.get()).vaultDao()
    /**
     * The shared HTTP client used for the JSON API calls made here. httpClient2 and getHttpClient
     * return this same client, and downloadFiles passes it to StringUtils.execute for the
     * credential and delete requests.
     */
    @JvmField val httpClient = HttpClient.client

    /**
     * Built from the application context, which must be an Application instance for the cast to
     * succeed. It is also exposed under the name config.
     */
    val applicationStore = ApplicationStore(com.bumptech.glide.AppContext.get() as Application)
    val previewStore = PreviewStore()

    // ==================== State Machine ====================

    var stateMachine = ObservableStateMachine(SyncState.Finished, null, null)

    /** The sync's own serial queue: the service check and sync (CloudSyncContinuation 3) run on it one at a time, off the caller's thread. */
    val syncQueue = SyncQueue()

    /**
     * Both submit and post hand their job to the same single-thread executor. Jobs therefore never
     * overlap and run in the order they arrive, whatever priority number the caller passes.
     */
    class SyncQueue {
        private val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        /** [priority] is the caller's queue class; one serial queue runs every job in order. */
        fun submit(priority: Int, job: () -> Any?) { executor.execute { job() } }
        /** A task posted at [priority] (the caller's queue class) runs on the same serial queue. */
        fun post(priority: Int, task: Runnable) = executor.execute(task)
    }
    /** The serial sync queue under the name the album list posts its start-up sync task on. */
    val queue: SyncQueue get() = syncQueue

    /** 当前正在运行的同步任务 */
    var syncJob: Job? = null

    /** The assets' upload progress as the screens observe it (the search screen's asset cells). */
    val state = AssetProgressStore()

    // Names that the merged pieces use for the same dependencies.
    val db: VaultDao get() = database
    /**
     * The same ApplicationStore instance as applicationStore, exposed as a plain JVM field for
     * callers that use this name.
     */
    @JvmField
    val config: ApplicationStore = applicationStore
    /**
     * The same client as httpClient; uploadTagCloud sends its requests through this name.
     */
    val httpClient2 get() = httpClient
    fun getDatabase(): VaultDao = database
    fun getHttpClient() = httpClient
    /**
     * registerCallbacks registers the sync event handler on this hub.
     */
    val eventHub: EventHub = EventHub()
    /** The last cloud operation shown to the user (status line, footer). */
    @JvmField
    var callback: CloudOperationRecord = CloudOperationRecord(TransferPhase.Finished, null, null)
    /**
     * Starts as the same record as callback, so both names show one record until the
     * notificationInfo setter changes them.
     */
    @JvmField
    var lastNotification: CloudOperationRecord? = callback
    /** The same record under the name the sync's notification observer sets; the status line reads it as callback. */
    var notificationInfo: CloudOperationRecord?
        get() = lastNotification
        set(value) {
            // A null value clears lastNotification but leaves callback on its last record. Because
            // callback has a non-null type, the status line always has a record to show.
            lastNotification = value
            if (value != null) callback = value
        }

    /** The local asset that the cloud asset [cloudId] of user [cloudUserId] was synced to, if any. */
    fun getVaultAssetByCloudId(cloudId: Long, cloudUserId: Long): VaultAsset? = database.findAlbumByIds(cloudId, cloudUserId)

    /** The local album that the cloud album [cloudId] of user [cloudUserId] was synced to, if any (the DAO's queryAssets reads albums). */
    fun findAlbumByCloudId(cloudId: Long, cloudUserId: Long): VaultAlbum? = database.queryAssets(androidx.sqlite.db.SimpleSQLiteQuery(
        "SELECT * FROM VaultAlbum WHERE cloudId = ? AND (cloudUserId is NULL OR cloudUserId == ?) LIMIT 1", arrayOf<Any?>(cloudId, cloudUserId))).firstOrNull() as VaultAlbum?

    /**
     * The local tag that the cloud tag [cloudId] of user [cloudUserId] was synced to, if any. The DAO
     * reads the TagAlbum row's cloudId column into coverAssetId.
     */
    fun getTagAlbumByCloudId(cloudId: Long, cloudUserId: Long): TagAlbum? =
        (database.queryTagsByFlag(false) + database.queryTagsByFlag(true)).map { it as TagAlbum }
            .firstOrNull { it.coverAssetId == cloudId && (it.cloudUserId == null || it.cloudUserId == cloudUserId) }

    /**
     * Alias of getTagAlbumByCloudId. It scans both tag kinds and matches on the cloud id stored in
     * coverAssetId.
     */
    fun findTagByCloudId(cloudId: Long, cloudUserId: Long): TagAlbum? = getTagAlbumByCloudId(cloudId, cloudUserId)

    /** A change was made that the cloud should get: sync now. */
    fun requestSync() = startSync()

    /**
     * Behaves exactly like requestSync: any running sync job is cancelled and a new one is
     * started.
     */
    fun scheduleSync() = startSync()

    /** uploadAlbumCloud with its defaults (no extra parameters, a fresh visited set), as the sync's steps call it. */
    private fun uploadAlbum(manager: CloudSyncManager, album: VaultAlbum, action: ChangeType): Boolean =
        manager.uploadAlbumCloud(album, action, HashMap(), HashSet())

    /**
     * Only forwards to uploadAlbum with a fresh parameter map and visited set; no name check
     * happens here. The upload pass uses it for album adds and deletes.
     */
    private fun checkAlbumName(manager: CloudSyncManager, album: VaultAlbum, action: ChangeType): Boolean = uploadAlbum(manager, album, action)

    /** uploadTagCloud with its default (no extra description). */
    private fun checkTagName(manager: CloudSyncManager, tag: TagAlbum, action: ChangeType): Boolean = manager.uploadTagCloud(tag, action, null)

    /**
     * Alias of checkTagName, which calls uploadTagCloud with no description map. uploadAssetCloud
     * uses it to re-add a tag the server no longer has.
     */
    private fun uploadTag(manager: CloudSyncManager, tag: TagAlbum, action: ChangeType): Boolean = checkTagName(manager, tag, action)

    /**
     * Gives 0 for null, 1 for a root album and one more per parent level. The album deletion step
     * uses it as the sort key.
     */
    private fun albumDepth(album: VaultAlbum?): Int = getAlbumDepth(album)

    /** The download pass over the cloud's album and tag changes (processCloudDownloadJsonDeleteEditAddAlbumTag). */
    private fun syncCloudAlbums(
        addedAlbums: HashMap<Long, JsonValue>, editedAlbums: HashMap<Long, JSONAlbumPair>, deletedAlbums: HashMap<Long, JSONAlbumPair>,
        addedTags: HashMap<Long, JsonValue>, editedTags: HashMap<Long, JSONTagPair>, deletedTags: HashMap<Long, JSONTagPair>,
        realTagSet: HashSet<String>, fakeTagSet: HashSet<String>,
    ): Boolean = processCloudDownloadJsonDeleteEditAddAlbumTag(addedAlbums, editedAlbums, deletedAlbums, addedTags, editedTags, deletedTags, realTagSet, fakeTagSet)

    /**
     * Tags of one kind (normal or hidden) that share a name get unique names, the first keeping
     * it, as preCheckAlbumNames does for albums; renamed tags are saved.
     */
    private fun renameDuplicateTagAlbums() {
        // Normal and hidden tags get separate name sets, so a normal tag and a hidden tag may keep
        // the same name.
        for (fake in listOf(false, true)) {
            // Names already kept in this pass. The first tag carrying a name finds the set without
            // it, so makeUniqueName returns that name unchanged.
            val used = HashSet<String>()
            for (t in database.queryTagsByFlag(fake)) {
                val tag = t as TagAlbum
                val name = StringUtils.makeUniqueName(tag.name) { used.contains(it) }
                // Only tags whose name had to change are written back through updateTag.
                if (name != tag.name) {
                    tag.name = name
                    database.updateTag(tag)
                }
                // The final name is recorded so that any later tag with the same name in this pass
                // sees it as taken.
                used.add(name)
            }
        }
    }

    /**
     * The vault's assets that the sync holds from PV Cloud: with a cloud id, their OSS copy
     * downloaded and unchanged since, not deleted (the ones the album footer counts as synced).
     */
    fun ossDownloadedAssets(): List<VaultAsset> = database.queryAlbums(androidx.sqlite.db.SimpleSQLiteQuery(
        "SELECT * FROM VaultAsset WHERE cloudId not NULL AND cloudId != 0 AND ossETag not NULL AND (ossDirty = 0 OR ossDirty is NULL) AND isOssDownloadFinished = 1 AND deletedDate is NULL")).map { it as VaultAsset }

    /** An asset came into a shown album: let the sync carry it up. */
    fun drain() = startSync()

    /**
     * Runs restoreState on a background task as soon as the singleton is built, so construction
     * does not wait on it.
     */
    init {
        BackgroundTask().launch {
            restoreState()
        }
    }

    /**
     * Restores the sync state an earlier run saved. Nothing saves one (a cut-off sync starts
     * again when the next sync is asked for), so the machine stays Finished.
     */
    private fun restoreState() {
        // Every start reports Finished, so the first sync request always starts a fresh run.
        stateMachine.state = SyncState.Finished
    }

    /** The cloud state is read again: a sync run (after the e-mail check, say). */
    fun refresh() = startSync()

    /** Asks for a sync (an album not yet in the cloud reaches it only through one). */
    object syncSignal { @JvmStatic fun trigger() = instance.startSync() }

    /**
     * Kotlin coroutine cancellation is cooperative, so cancelling the previous job only stops code
     * in it that checks for cancellation. The new job is launched right after the cancel request,
     * without waiting for the old one to end.
     */
    fun startSync() {
        // Cancel existing sync if running
        syncJob?.cancel()
        syncJob = GlobalScope.launch {
            app.ui.CallbackAdapter(17, this@CloudSyncManager).invoke(true, null) // the whole run (CloudSyncContinuation 3, members only) goes on the serial syncQueue: runs go one after another, not side by side (each would add the same asset)
        }
    }


    // ==================== Sync from Cloud ====================

    /**
     * 添加合集从云端
     * @param cloudId 云端ID
     * @param loopCheckIdSet 循环检查ID集合
     * @return VaultAlbum
     */
    fun addAlbumFromCloud(cloudId: Long,
                          loopCheckIdSet: HashSet<Long>): VaultAlbum? {
        writeLogDebug(kLogTag, "addAlbumFromCloud id:$cloudId")

        // Fetches one album record by its cloud id from the listAlbum endpoint. The JSON body
        // carries the stored JWT and an album object that holds only the id.
        val url = AppPrefs.serverEndpoint + "listAlbum/"
        val token = AppPrefs.jwtToken
        val albumJson = JSONObject(mapOf(
            "jwt" to token,
            "album" to mapOf("id" to cloudId)
        )).toString()
        val request = postRequest(url, albumJson.toRequestBody(jsonMediaType))
        // A call that gets no reply yields null here. The method then falls through to the final
        // return null, just as it does for a result other than ok.
        val response = httpClient.executeOrNull(request)
        val responseText = response?.bodyString()
        responseText?.also { data ->
            val json = data.parseJsonOrArray()
            writeLog(kLogTag, data)
            // Any errorMessage in the reply is handed to CloudStatusUtility and the album is not
            // added locally.
            json.getChild("errorMessage").toStringOrNull()?.also {
                writeLog(kLogTag, "addAlbumFromCloud:" + url + it)
                CloudStatusUtility.instance.handleErrorMessage(it)
                return null
            }

            // Only a result of exactly "ok" goes on to build the album; any other result ends in
            // null.
            if (json.getChild("result").toStringOrEmpty() == "ok") {
                //success
                val data = json.getChild("data")

                // 在添加前检查 delete_time，如果存在则拒绝添加
                if (optDoubleOrNull(data.getChild("delete_time").value) != null) {
                    // 合集在云端已被删除，不添加到本地
                    return null
                }

                // The same loopCheckIdSet is passed on, so a chain of parent fetches that leads
                // back to an album still being added stops there.
                return addAlbumFromJson(data, loopCheckIdSet)
            }
        }
        return null
    }

    /**
     * 添加合集从JSON数据
     * @param albumData 合集数据
     * @param loopCheckIdSet 循环检查ID集合
     * @return VaultAlbum
     */
    fun addAlbumFromJson(albumData: JsonValue,
                         loopCheckIdSet: HashSet<Long>): VaultAlbum? {

        writeLogDebug(kLogTag, "addAlbumFromJson id:" + albumData.getChild("id").toLong()
                + " name:" + albumData.getChild("name").toStringOrEmpty())

        // Without user info the user id is 0. findAlbumByCloudId then matches only rows whose
        // cloudUserId is NULL or 0.
        val userInfo = AppPrefs.userInfo
        val userId = userInfo?.userId ?: 0L

        // The set holds the cloud ids of albums lower in the chain that are waiting for this
        // parent. Example with album 5 whose parent is 7, and 7 whose parent is 5: adding 5 puts 5
        // in the set and fetches 7; adding 7 puts 7 in and fetches 5; that call finds 5 in the set
        // and returns null. Album 7 is then inserted as a root album, and 5 is inserted under it.
        if (loopCheckIdSet.contains(albumData.getChild("id").toLong())) {
            writeLogDebug(kLogTag, "PCloud Warning, loop parent userid:${userId} albumId:${albumData.getChild("id").toLong()} name:${albumData.getChild("name").toStringOrEmpty()} parentalbumid:${albumData.getChild("parent_album_id").toLong()} loopCheckIdSet:${loopCheckIdSet.toString()}")
            return null
        }

        // An album already synced for this user is returned as it is; nothing is inserted.
        findAlbumByCloudId(albumData.getChild("id").toLong(), userId)?.also { album ->
            //already has
            return album
        }

        var parentAlbum: VaultAlbum? = null
        // The parent id is read leniently, so a missing or non-numeric parent_album_id counts as
        // no parent.
        val parentId = optLongOrNull(
            value = albumData.getChild(
                key = "parent_album_id"
            ).value
        )
        if (parentId != null) {
            parentAlbum = findAlbumByCloudId(
                parentId, userId
            )
        }

        // parent is not stored locally yet: fetch it from the cloud first
        if (parentId != null && parentAlbum == null) {

            // The album's own id stays in the set only while its parent is being fetched, so the
            // set always holds just the current chain of waiting albums.
            loopCheckIdSet.let { loopIds ->
                loopIds.add(albumData.getChild("id").toLong())
                parentAlbum = addAlbumFromCloud(
                    parentId, loopIds
                )
                loopIds.remove(albumData.getChild("id").toLong())
            }
        }

        // The hidden flag decides which ordering and which name scope the new album joins.
        val isFake = albumData.getChild("is_fake").toBoolean()
        // The next index is counted within the same kind and the same parent.
        val newAlbumIndex = albumRepository.getNextAlbumIndex(isFake, parentAlbum)
        var newAlbumCreateDate: Date? = null
        // create_date is optional. A value that dateFromSeconds rejects is swallowed by the empty
        // catch, which leaves createDate null.
        var timeSince1970 = optDoubleOrNull(
            value = albumData.getChild(key = "create_date").value
        )
        if (timeSince1970 != null) {
            try {
                newAlbumCreateDate = dateFromSeconds(timeSince1970.toDouble())
            } catch (e: Throwable) {
            }
        }
        val newAlbum = VaultAlbum(
            index = newAlbumIndex,
            name = albumData.getChild(key = "name").toStringOrEmpty(),
            isFake = isFake
        ).apply {
            name = albumData.getChild("name").toStringOrEmpty()
            password = albumData.getChild("password").toStringOrNull()
            val parent = parentAlbum
            if (parent != null) {
                this.parentAlbum = parent
            }
            createDate = newAlbumCreateDate
        }

        // check name is repeated
        val normalizedNewName = StringUtils.makeUniqueName(albumData.getChild("name").toStringOrEmpty()) { name ->
            albumRepository.isAlbumNameTaken(name, isFake, parentAlbum)
        }
        newAlbum.setName(normalizedNewName)
        // When the cloud name had to be changed to stay unique, the album is marked dirty with a
        // fresh updatedDate, so the local record shows that it no longer matches the cloud name.
        if(normalizedNewName != albumData.getChild("name").toStringOrEmpty()) {
            newAlbum.updatedDate = Date()
            newAlbum.dirty = true
        }



        // Storing the cloud id is what lets later findAlbumByCloudId calls, including those for
        // this album's children, find this row.
        newAlbum.cloudId = albumData.getChild(key = "id").toLong()
        albumRepository.assignAlbumOrder(
            newAlbum,
            isFake,
            parentAlbum,
            newAlbumIndex
        )

        // cloudUpdateDate takes the record's update_time, given in seconds.
        val updateTimeDate = Date()
        updateTimeDate.setDateSeconds(albumData.getChild("update_time").toDouble())
        newAlbum.cloudUpdateDate = updateTimeDate
        // The row is inserted and then read back, so the caller gets the album as it is stored,
        // with its database id filled in.
        val albumId = database.insertAsset(newAlbum)
        val insertedAlbum = database.findAssetById(albumId)
        return insertedAlbum
    }

    /**
     * 添加标签从云端
     * @param cloudId 云端ID
     * @param loopCheckIdSet 普通标签名称集合
     * @param tagNameSet 隐藏标签名称集合
     * @return TagAlbum
     */
    fun addTagFromCloud(cloudId: Long,
                        loopCheckIdSet: HashSet<String>,
                        tagNameSet: HashSet<String>): TagAlbum? {

        // Fetches one tag record by its cloud id from the listTag endpoint, following the same
        // request and reply pattern as addAlbumFromCloud.
        val tagUrl = AppPrefs.serverEndpoint + "listTag/"
        val json = JSONObject(mapOf(
            "jwt" to AppPrefs.jwtToken,
            "tag" to mapOf("id" to cloudId)
        )).toString()
        val request = postRequest(tagUrl, json.toRequestBody(jsonMediaType))
        val result = httpClient.executeOrNull(request)
        val info = result?.bodyString()

        info?.also {
            val data = info.parseJsonOrArray()
            writeLog(kLogTag, info)
            // An errorMessage goes to CloudStatusUtility and no tag is created.
            data.getChild("errorMessage").toStringOrNull()?.also {
                writeLog(kLogTag, "addTagFromCloud:$tagUrl$it")
                CloudStatusUtility.instance.handleErrorMessage(it)
                return null
            }

            //成功获取
            if (data.getChild("result").toStringOrEmpty() == "ok") {
                val tagData = data.getChild(key = "data")

                // 在添加前检查 delete_time，如果存在则拒绝添加
                if (optDoubleOrNull(tagData.getChild(key = "delete_time").value) != null) {
                    // 标签在云端已被删除，不添加到本地
                    return null
                }

                // Both name sets are passed on, so the new tag's name is checked against the names
                // already in use for its kind.
                return addTagFromJson(tagData, loopCheckIdSet, tagNameSet)
            }
        }
        return null
    }


    /**
     * 添加标签从JSON数据
     * @param tagData 标签数据
     * @param loopCheckIdSet 普通标签名称集合
     * @param tagNameSet 隐藏标签名称集合
     * @return TagAlbum
     */
    fun addTagFromJson(tagData: JsonValue,
                       loopCheckIdSet: HashSet<String>,
                       tagNameSet: HashSet<String>): TagAlbum? {

        // Hidden and normal tags are numbered and name-checked separately.
        val isFake = tagData.getChild(key = "is_fake").toBoolean()
        var maxIndex = -1

        // 隐藏标签与普通标签分别取最大序号
        val allTagCollection = VaultAlbumRepository.getAllTags(isFake)
        // The new tag's index is one more than the order of the last tag in that kind's list. With
        // no tags of that kind the order is -1, so the first tag gets index 0.
        val lastTag = allTagCollection.lastOrNull()
        maxIndex = (lastTag as TagAlbum?)?.order ?: -1

        val tag = TagAlbum(index = maxIndex + 1,
            name = tagData.getChild(key = "name").toStringOrEmpty(),
            isFake = isFake
        )
        // The cloud colour is copied as a number.
        tag.color = tagData.getChild("color").toLong()
        var tagName = tag.name
        //check name
        val usedNameSet = if(isFake) { tagNameSet } else {loopCheckIdSet}
        // On a clash the code tries the name with 0, 1, 2 and so on appended. For example, if
        // "Trip" and "Trip0" are taken, the tag becomes "Trip1". If an appended name reaches 128
        // characters, the code instead takes the first free plain number, starting from "0".
        // pinned is then set, which is the flag the upload pass reads as a changed name, so the
        // new name is later sent to the cloud.
        if(usedNameSet.contains(tagName)) {
            var fallbackNumber = 0
            var tagNameNumber = 0
            //append name
            do {
                tagName = tag.name + tagNameNumber
                // name with a suffix would be too long: use a plain number instead
                if (tagName.length >= 128) {
                    do {
                        tagName = fallbackNumber.toString()
                        fallbackNumber++
                    } while (usedNameSet.contains(tagName))
                    break
                }
                tagNameNumber++
            } while (usedNameSet.contains(tagName))

            tag.name = tagName
            tag.pinned = true
        }
        //no check hide
        if(isFake) {
            // The final name joins its set so that later tags added in the same run see it as
            // taken.
            tagNameSet.add(tag.name)
        } else {
            loopCheckIdSet.add(tag.name)
        }
        // The tag's cloud id is stored in coverAssetId, the field that getTagAlbumByCloudId and
        // uploadTagCloud read it from.
        tag.coverAssetId = tagData.getChild(key = "id").toLong()
        // syncCloud compares this stored time with the cloud's update_time to decide whether a tag
        // was edited.
        tag.modifiedDate = dateFromSeconds(
            timeIntervalSince1970 = tagData.getChild(key = "update_time").toDouble()
        )
        tag.lastViewed = Date()
        // The tag is inserted and then read back, so the caller gets the stored row with its id.
        val tagId = database.insertTag(tag)
        return database.findTagById(tagId)
    }


    @Throws(
        ImageProcessingException::class,
        MetadataException::class,
        IOException::class,
        InterruptedException::class,
        JSONException::class
    )
    /**
     * Returns true when the local vault already matches the cloud or when the whole download pass
     * succeeded. It returns false when the user refresh or a listing fails, when the network rules
     * stop a transfer, or when a download step fails. A true result from a completed pass also
     * advances CLOUD_UPDATE_DATE.
     */
    fun syncCloud(isBackground: Boolean): Boolean {
        // The stored time of the last completed download pass. A null value makes the listings ask
        // for everything instead of only the changes since then.
        var cloudUpdateDate = app.prefs.AppPrefs.preferences.getDatePref("CLOUD_UPDATE_DATE")
        val statusUtil = CloudStatusUtility.instance
        // If the refresh fails or no cloud user is stored, none of the work below runs and the
        // method returns false.
        val isRefreshed = statusUtil.refreshUserInfo()
        val currentUser = AppPrefs.getCloudUserInfo()

        if (isRefreshed && currentUser != null) {
            val refreshedModifiedDate = currentUser.modifiedDate
            val hasUpdateDate = cloudUpdateDate != null
            // The cloud counts as unchanged only when a stored date exists and it equals the
            // refreshed user's modifiedDate.
            val isUpdated = hasUpdateDate && refreshedModifiedDate == cloudUpdateDate
            var needUpdate: Boolean = !isUpdated
            // shouldSync forces a full pass: the cursor is cleared, so every listing sends
            // update_time as null.
            if (currentUser.shouldSync) {
                needUpdate = true
                cloudUpdateDate = null
            }
            // Quick exit without any listing request. If the dates match and the number of locally
            // downloaded assets equals the user's assetCount, the method returns true. For
            // example, if 120 assets are held locally but the user reports 121, the stored date is
            // cleared and a full pass runs.
            if (!needUpdate) {
                // A changed number of synced assets forces a full resync
                val count = ossDownloadedAssets().size
                if (count != currentUser.assetCount) {
                    AppPrefs.setCloudUpdateDate(null)
                    needUpdate = true
                    cloudUpdateDate = null
                }
                if (!needUpdate) {
                    return true
                }
            }

            val tag = CloudSyncManager.logTag
            logDebug(tag, "start listAlbum")
            // The URL, params, body and request are kept in Ref holders because CloudAssetFetcher
            // receives these same holders and refills them for the asset listings.
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = AppPrefs.getServerEndpointPrefix() + "listAlbum/"

            val paramsRef = Ref.ObjectRef<Any?>()
            val jwtParam = AppPrefs.getJwtToken()
            // The cursor is sent as epoch seconds; null asks for all records.
            val secondsUpdateDate = if (cloudUpdateDate != null) toEpochSeconds(cloudUpdateDate) else null
            paramsRef.element = mapOf("jwt" to jwtParam, "album" to mapOf("update_time" to secondsUpdateDate))

            val bodyRef = Ref.ObjectRef<RequestBody>()
            bodyRef.element = RequestBody.create(JSONObject(paramsRef.element as Map<*, *>).toString(), JsonMediaType.mediaType)

            val requestRef = Ref.ObjectRef<Request>()
            val albumRequestBuilder = Builder()
            albumRequestBuilder.url(urlRef.element)
            albumRequestBuilder.post(bodyRef.element)
            val albumRequest = albumRequestBuilder.build()
            requestRef.element = albumRequest

            val client = httpClient
            val responseString = executeRequest(client, albumRequest)?.let { getBodyString(it) }

            var hasAlbums = false
            var albumList: List<JsonValue> = emptyList()

            if (responseString != null) {
                // A reply that is not a JSON object throws a JSONException, which the method
                // declares in its throws list.
                val rootJson = JSONObject(responseString)
                AppLogger.log(tag, responseString)
                // An errorMessage is handed to CloudStatusUtility and hasAlbums stays false, which
                // makes the pass end with false after the tag listing.
                if (getStringOrNull("errorMessage", rootJson) != null) {
                    AppLogger.log(tag, "processCloudDownloadJson:" + urlRef.element + getStringOrNull("errorMessage", rootJson)!!)
                    statusUtil.handleErrorMessage(getStringOrNull("errorMessage", rootJson)!!)
                } else {
                    val resultStatus = rootJson.getString("result")
                    if (resultStatus == "ok") {
                        albumList = JsonValue(rootJson).getChild("data").toListOrEmpty()
                        hasAlbums = true
                    }
                }
            }

            logDebug(tag, "end listAlbum")
            // The same URL holder is reused for the tag listing.
            urlRef.element = AppPrefs.getServerEndpointPrefix() + "listTag/"

            val jwtParam2 = AppPrefs.getJwtToken()
            val secs = if (cloudUpdateDate != null) toEpochSeconds(cloudUpdateDate) else null
            paramsRef.element = mapOf("jwt" to jwtParam2, "tag" to mapOf("update_time" to secs))

            bodyRef.element = RequestBody.create(JSONObject(paramsRef.element as Map<*, *>).toString(), JsonMediaType.mediaType)

            val tagRequest = Builder()
            tagRequest.url(urlRef.element)
            tagRequest.post(bodyRef.element)
            val finalRequest = tagRequest.build()
            requestRef.element = finalRequest

            val tagResponse = executeRequest(client, finalRequest)?.let { getBodyString(it) }

            var hasTags = false
            var tagList: List<JsonValue> = emptyList()

            if (tagResponse != null) {
                val parsedTagJson = parseJsonOrArray(tagResponse)
                AppLogger.log(tag, tagResponse)
                if (parsedTagJson.getChild("errorMessage").toStringOrNull() != null) {
                    AppLogger.log(tag, "processCloudDownloadJson:" + urlRef.element + parsedTagJson.getChild("errorMessage").toStringOrNull()!!)
                    statusUtil.handleErrorMessage(parsedTagJson.getChild("errorMessage").toStringOrNull()!!)
                } else {
                    val resultTxt = parsedTagJson.getChild("result").toStringOrEmpty()
                    if (resultTxt == "ok") {
                        tagList = parsedTagJson.getChild("data").toListOrEmpty()
                        hasTags = true
                    }
                }
            }

            logDebug(tag, "end listTag")
            // Both listings must have succeeded. Nothing local has changed yet at this point, so
            // failing here leaves the vault untouched.
            if (!hasAlbums || !hasTags) {
                return false
            }

            logDebug(tag, "listAlbumOk && listTagOk")
            // Work lists keyed by cloud id. One map holds albums new to this device, one holds
            // edited albums and one holds albums deleted in the cloud; three more maps do the same
            // for tags. idSet gathers cloud ids of non-hidden assets seen in the listing. The two
            // name sets start from the current tag names of each kind and are updated as tags are
            // added or renamed.
            val localIdToJsonAll = HashMap<Long, JsonValue>()
            val localIdToJsonAlbum = HashMap<Long, JSONAlbumPair>()
            val localIdToAlbumDel2 = HashMap<Long, JSONAlbumPair>()
            val localIdToJsonTag = HashMap<Long, JsonValue>()
            val localIdToJsonAlbum2 = HashMap<Long, JsonTagPair>()
            val localIdToTagDel = HashMap<Long, JsonTagPair>()
            val idSet = HashSet<Long>()
            val tagsDbRegular = database.queryTagsByFlag(false)
            val regularNames = HashSet<String>()
            val tagsDbFlag = database.queryTagsByFlag(true)
            val flagNames = HashSet<String>()

            for (t in tagsDbRegular) regularNames.add(t.name)
            for (t2 in tagsDbFlag) flagNames.add(t2.name)

            for (elem in albumList) {
                // Looks up the local copy of each listed album by its cloud id.
                val localAlbum = findAlbumByCloudId(elem.getChild("id").toLong(), currentUser.capacityBytes)
                // An album with a delete_time is queued for deletion only if a local copy exists
                // and none of its deleted, missingOnCloud or unsynced flags is set.
                if (optDoubleOrNull(elem.getChild("delete_time").value) != null) {
                    if (localAlbum != null && !localAlbum.deleted && !localAlbum.missingOnCloud && !localAlbum.unsynced) {
                        val lid = elem.getChild("id").toLong()
                        localIdToAlbumDel2.put(lid, JSONAlbumPair().also {
                            it.json = elem
                            it.album = localAlbum
                        })
                    }
                } else {
                    if (localAlbum != null) {
                        val localModifiedDate = localAlbum.modifiedDate
                        val cloudModifiedDate = Date()
                        cloudModifiedDate.setDateSeconds(elem.getChild("update_time").toDouble())
                        // A local album whose modifiedDate differs from the cloud update_time is
                        // queued as edited. Equal times mean the edit was already applied.
                        if (localModifiedDate != cloudModifiedDate) {
                            val lid = elem.getChild("id").toLong()
                            localIdToJsonAlbum.put(lid, JSONAlbumPair().also {
                                it.json = elem
                                it.album = localAlbum
                            })
                        }
                    } else {
                        // A listed album with no local copy is queued for adding.
                        localIdToJsonAll.put(elem.getChild("id").toLong(), elem)
                    }
                }
            }

            for (elem2 in tagList) {
                val tagAlbum = getTagAlbumByCloudId(elem2.getChild("id").toLong(), currentUser.capacityBytes)
                if (optDoubleOrNull(elem2.getChild("delete_time").value) != null) {
                    // A tag with pinned or hidden set is not deleted. The upload pass reads those
                    // two flags as a pending name change and a pending colour change.
                    if (tagAlbum != null && !tagAlbum.pinned && !tagAlbum.hidden) {
                        val tid = elem2.getChild("id").toLong()
                        localIdToTagDel.put(tid, JsonTagPair().also {
                            it.json = elem2
                            it.tag = tagAlbum
                        })
                    }
                } else {
                    if (tagAlbum != null) {
                        // As with albums, a differing update_time queues the tag as edited, and a
                        // missing local copy queues it as new.
                        if (tagAlbum.modifiedDate != elem2.getChild("update_time").toDate()) {
                            val tid = elem2.getChild("id").toLong()
                            localIdToJsonAlbum2.put(tid, JsonTagPair().also {
                                it.json = elem2
                                it.tag = tagAlbum
                            })
                        }
                    } else {
                        localIdToJsonTag.put(elem2.getChild("id").toLong(), elem2)
                    }
                }
            }

            // The fetcher refills the shared holders for each asset page.
            val fetcher = CloudAssetFetcher(urlRef, paramsRef, bodyRef, requestRef, this)
            // The page size starts at 500 and is shared by both asset loops, so a size doubled in
            // the first loop stays doubled in the second.
            var limitCount = 500
            // The paging cursor for the first asset loop, starting from the last completed pass.
            var tempUpdateDate = cloudUpdateDate

            // The first paging loop, logged as the delete listing. It acts only on assets that
            // carry a delete_time.
            while (true) {
                logDebug(tag, "start listAssets delete")
                val assetsPair = fetcher.execute(true, limitCount, tempUpdateDate) as JsonValue?
                logDebug(tag, "end listAssets delete")
                // A failed page ends the whole pass with false.
                assetsPair ?: return false

                val assetDataList = assetsPair.getChild("data").toListOrEmpty()
                if (assetDataList.size == 0) break

                val dbAll = HashMap<Long, JsonAssetPair>()
                for (assetJson in assetDataList) {
                    val dbAssetDel = database.findAlbumByIds(assetJson.getChild("id").toLong(), currentUser.capacityBytes)
                    // An asset is queued for deletion only if it has a cloud delete_time, a local
                    // row exists and that row is not hidden.
                    if (optDoubleOrNull(assetJson.getChild("delete_time").value) != null && dbAssetDel != null && !dbAssetDel.hidden) {
                        val dbid = assetJson.getChild("id").toLong()
                        dbAll.put(dbid, JsonAssetPair().also {
                            it.json = assetJson
                            it.asset = dbAssetDel
                        })
                    }
                }

                // A full page with one shared timestamp cannot be paged by date, so fetch a larger page instead
                if (assetDataList.size == limitCount &&
                    assetDataList[0].getChild("update_time").toDouble() == assetDataList[assetDataList.size - 1].getChild("update_time").toDouble()
                ) {
                    // For example, if 500 items all share one update_time, the same cursor is
                    // requested again with 1000 items. The deletions collected for this page are
                    // dropped and rebuilt from the larger page.
                    limitCount *= 2
                    continue
                }

                if (dbAll.size > 0) {
                    // The relationship album is fetched or created once per page that has
                    // deletions.
                    val deletedAlbum = VaultRepository.getOrCreateAlbum(AlbumType.RELATIONSHIP.label, null, false)
                    for (pairVal in dbAll.values) {
                        // Assets that are not initialized have their files deleted. Initialized
                        // ones are moved into the relationship album instead.
                        if (!pairVal.asset.initialized) {
                            logDebug(tag, "DELETE_ASSET_LOG: deleteAssetForMOC cloud processCloudDownloadJsonDeleteAsset")
                            VaultRepository.deleteAssetFiles(pairVal.asset)
                        } else {
                            logDebug(tag, "cloud processCloudDownloadJsonDeleteAsset: move asset ${pairVal.asset.fileName} to relationshipAlbum")
                            // Rereads the stored row, moves it to the relationship album and
                            // clears ownerId, which uploadAssetCloud uses as the asset's cloud id,
                            // along with notes and the selected and hidden flags.
                            val dbAsset = database.findAlbumById(pairVal.asset.sizeBytes)
                            if (dbAsset != null && deletedAlbum != null) {
                                dbAsset.albumId = deletedAlbum.albumId
                                dbAsset.ownerId = null
                                dbAsset.notes = null
                                dbAsset.selected = false
                                dbAsset.hidden = false
                                database.updateAlbum(dbAsset)
                                // The same changes are copied onto the in-memory object so that it
                                // matches the written row.
                                pairVal.asset.albumId = dbAsset.albumId
                                pairVal.asset.ownerId = dbAsset.ownerId
                                pairVal.asset.notes = dbAsset.notes
                                pairVal.asset.selected = dbAsset.selected
                                pairVal.asset.hidden = dbAsset.hidden
                            }
                        }
                    }
                }

                // A full page moves the cursor to the last item's update_time. For example, a page
                // whose items run from time 10 to time 20 leads to a next request starting from
                // 20.
                if (assetDataList.size >= limitCount) {
                    tempUpdateDate = dateFromSeconds(assetDataList[assetDataList.size - 1].getChild("update_time").toDouble())
                    continue
                }
                break
            }

            // Albums and tags are reconciled between the delete loop and the download loop, so
            // most albums and tags that the asset rows name already exist when downloadFiles looks
            // them up. Any that are still missing are fetched there one by one.
            var syncChanges = syncCloudAlbums(
                localIdToJsonAll, localIdToJsonAlbum, localIdToAlbumDel2,
                localIdToJsonTag, localIdToJsonAlbum2, localIdToTagDel,
                regularNames, flagNames
            )

            // The download loop starts again from the pass's starting cursor, keeping whatever
            // page size the first loop reached.
            var tempUpdateDate2 = cloudUpdateDate
            var combinedChange = false

            while (true) {
                logDebug(tag, "start listAssets")
                val assetsResult = fetcher.execute(false, limitCount, tempUpdateDate2) as JsonValue?
                logDebug(tag, "end listAssets")
                assetsResult ?: return false

                val arrayAssets = assetsResult.getChild("data").toListOrEmpty()
                // Per-bucket credentials keyed by oss_bucket_name. downloadFiles may refresh their
                // entries in place.
                val dicJsonValue = assetsResult.getChild("ossDic")
                if (arrayAssets.size == 0) break

                val pendingDownloads = ArrayList<JSONAssetNPair>()
                val dbAll2 = HashMap<Long, JsonAssetPair>()

                for (assetJson in arrayAssets) {
                    val dbAsset = database.findAlbumByIds(assetJson.getChild("id").toLong(), currentUser.capacityBytes)
                    // Only assets that are still live in the cloud are considered for checking or
                    // download.
                    if (optDoubleOrNull(assetJson.getChild("delete_time").value) == null) {
                        if (dbAsset != null && dbAsset.initialized) {
                            // When a forced full sync is running and the asset records stored
                            // objects in notes, the code checks that those objects still exist
                            // before trusting them.
                            if (currentUser.shouldSync && dbAsset.notes != null) {
                                // If sync is off, there is no network, or the connection is not
                                // Wi-Fi and cellular transfers are disallowed, the whole pass ends
                                // with false.
                                if (!AppPrefs.isPrivateCloudEnabled() || !hasNetwork() || (!isWifiConnected() && !AppPrefs.isCloudCellularEnabled())) {
                                    return false
                                }
                                logDebug(tag, "checkOssFile should_sync = ${currentUser.shouldSync} ossETag = ${dbAsset.notes} oss_bucket_name = ${assetJson.getChild("oss_bucket_name").toStringOrEmpty()}")

                                // "b2-" buckets are checked by a download through B2Uploader. A
                                // MessageException whose reason is "No File" clears notes, so the
                                // asset counts as not stored; any other error ends the pass.
                                if (assetJson.getChild("oss_bucket_name").toStringOrEmpty().startsWith("b2-")) {
                                    try {
                                        B2Uploader.shared.downloadAssetFiles(assetJson, dicJsonValue.getChild(assetJson.getChild("oss_bucket_name").toStringOrEmpty()))
                                    } catch (err: Throwable) {
                                        if ((err as? MessageException)?.reason != "No File") {
                                            AppLogger.log(tag, "Sync Check Error:" + err.describeThrowable())
                                            return false
                                        } else {
                                            dbAsset.notes = null
                                            database.updateAlbum(dbAsset)
                                        }
                                    }
                                } else {
                                    // null when the stored objects were found, otherwise the failing status code
                                    val statusCode = OssSpeedTester.checkOssFile(
                                        assetJson,
                                        dicJsonValue.getChild(assetJson.getChild("oss_bucket_name").toStringOrEmpty())
                                    )
                                    // A status of -404 means the objects are gone and notes is
                                    // cleared; any other non-null status ends the pass.
                                    if (statusCode != null && statusCode == -404) {
                                        dbAsset.notes = null
                                        database.updateAlbum(dbAsset)
                                    } else if (statusCode != null) {
                                        AppLogger.log(tag, "Sync Check Error:$statusCode")
                                        return false
                                    }
                                }
                            }

                            if (!dbAsset.hidden) {
                                // An asset is queued for a metadata update unless its modifyDate
                                // equals the cloud update_time, it has an album, and that album's
                                // cloudSyncDate is null.
                                val isUnchanged = dbAsset.modifyDate == dateFromSeconds(assetJson.getChild("update_time").toDouble()) &&
                                    dbAsset.album != null && dbAsset.album!!.cloudSyncDate == null
                                if (!isUnchanged) {
                                    val aid = assetJson.getChild("id").toLong()
                                    dbAll2.put(aid, JsonAssetPair().also {
                                        it.json = assetJson
                                        it.asset = dbAsset
                                    })
                                }
                            }
                        } else {
                            // Assets missing locally or not yet initialized are queued for
                            // download only if the cloud file has a nonzero size and no
                            // oss_delete_time.
                            if (assetJson.getChild("file_size").toInt() != 0 && optDoubleOrNull(assetJson.getChild("oss_delete_time").value) == null) {
                                if (dbAsset != null) {
                                    // Rows that already exist go to the front of the list, so
                                    // unfinished placeholders are retried before new assets.
                                    pendingDownloads.add(0, JSONAssetNPair().also {
                                        it.json = assetJson
                                        it.asset = dbAsset
                                    })
                                } else {
                                    pendingDownloads.add(JSONAssetNPair().also {
                                        it.json = assetJson
                                        it.asset = dbAsset
                                    })
                                }
                            }
                        }
                    }

                    val isFake = optBooleanOrNull(assetJson.getChild("is_fake").value)
                    // Only an explicit false counts; a null is_fake leaves the id out of idSet.
                    if (isFake == false) {
                        idSet.add(assetJson.getChild("id").toLong())
                    }
                }

                val mappedAssets = pendingDownloads
                val compareAssets = dbAll2

                // Same doubling rule as in the delete loop. Here the downloads for the page are
                // skipped and the larger page is requested instead.
                if (arrayAssets.size == limitCount && arrayAssets[0].getChild("update_time").toDouble() == arrayAssets[arrayAssets.size - 1].getChild("update_time").toDouble()) {
                    limitCount *= 2
                    continue
                }

                // downloadFiles updates the queued local assets and downloads the new files for
                // this page.
                combinedChange = downloadFiles(mappedAssets, compareAssets, regularNames, flagNames, dicJsonValue, isBackground)
                // syncChanges stays true only if the reconciliation and every page's downloads
                // succeeded. Only then is the new update date saved.
                syncChanges = combinedChange && syncChanges

                if (arrayAssets.size >= limitCount) {
                    tempUpdateDate2 = dateFromSeconds(arrayAssets[arrayAssets.size - 1].getChild("update_time").toDouble())
                    continue
                }
                break
            }

            val userInfoUpdated = AppPrefs.getCloudUserInfo()
            // The refreshed user record must exist; without it the pass ends with false before
            // covers are applied.
            val userCapacity = userInfoUpdated?.capacityBytes ?: return false

            for (albumPair in localIdToJsonAlbum.values) {
                val jsonVal = albumPair.json
                // Albums already flagged missingOnCloud are left as they are.
                if (albumPair.album.missingOnCloud) continue
                // A null cover_asset_id clears the cover. A cover asset that is not found locally,
                // or that sits in another album, also clears it and flags the album
                // missingOnCloud.
                if (optLongOrNull(jsonVal.getChild("cover_asset_id").value) == null) {
                    albumPair.album.coverAssetId = null
                } else {
                    val relatedAsset = database.findAlbumByIds(jsonVal.getChild("cover_asset_id").toLong(), userCapacity)
                    if (relatedAsset != null) {
                        if (relatedAsset.albumId == albumPair.album.albumId) {
                            albumPair.album.coverAssetId = relatedAsset.sizeBytes
                        } else {
                            albumPair.album.coverAssetId = null
                            albumPair.album.missingOnCloud = true
                        }
                    } else {
                        albumPair.album.coverAssetId = null
                        albumPair.album.missingOnCloud = true
                    }
                }
                // Storing the cloud update_time makes the next pass's comparison see this album as
                // unchanged.
                albumPair.album.modifiedDate = dateFromSeconds(jsonVal.getChild("update_time").toDouble())
                database.deleteAsset(albumPair.album)
            }

            if (syncChanges) {
                // Only a full pass, one started with no cursor, checks which downloaded assets the
                // cloud still lists.
                if (cloudUpdateDate == null) {
                    val syncedAssets = ossDownloadedAssets()
                    val assetsToRemove2 = HashMap<Long, VaultAsset>()
                    for (asset in syncedAssets) {
                        // Keyed by ownerId, the asset's cloud id; the force-unwrap assumes every
                        // downloaded asset has one.
                        assetsToRemove2[asset.ownerId!!] = asset
                    }
                    // A listed asset stays where it is when its album exists and has no
                    // cloudSyncDate. Otherwise it is moved to the default album and hidden.
                    for (id in idSet) {
                        if (assetsToRemove2.keys.contains(id) && assetsToRemove2[id] != null) {
                            val assetDel = assetsToRemove2[id]!!
                            assetsToRemove2.remove(id)
                            val dbAssetFull = database.findAssetById(assetDel.albumId)
                            val cloudSyncDateAssets = dbAssetFull?.cloudSyncDate
                            if (dbAssetFull != null && cloudSyncDateAssets == null) {
                                continue
                            }
                            val relationDeleteAlbum = RepositoryHolder.repository.getOrCreateAlbum(
                                Localizer.localize(VaultRepository.DEFAULT_ALBUM_NAME), null, false
                            )!!
                            assetDel.albumId = relationDeleteAlbum.albumId
                            assetDel.hidden = true
                            database.updateAlbum(assetDel)
                        }
                    }
                    // Downloaded assets the full listing no longer has lose their ownerId and
                    // notes, so they are no longer tied to any cloud record.
                    for (assetDelAll in assetsToRemove2.values) {
                        assetDelAll.ownerId = null
                        assetDelAll.notes = null
                        database.updateAlbum(assetDelAll)
                    }
                }
                // The user's modifiedDate becomes the new cursor, so the next run can take the
                // quick exit. Failed passes keep the old date and start from it again.
                AppPrefs.setCloudUpdateDate(refreshedModifiedDate)
                return true
            }
        }
        // Reached when the user refresh failed, no user is stored, or some step above did not
        // succeed.
        return false
    }


    /**
     * Finish asset download from OSS
     */
    @Throws(ImageProcessingException::class, MetadataException::class, IOException::class, JSONException::class)
    fun finishDownloadOssAsset(
        jsonObject: JSONObject,
        vaultAsset: VaultAsset,
        tempFile: DownloadImageResult,
        callback: VaultAssetFiller
    ): Boolean {
        // success starts true only if the vault, thumbnail and live folders all exist. If not, no
        // file is moved and the method returns false.
        var success = StorageDirs.vaultRoot.exists() &&
                      StorageDirs.thumbnailDir.exists() &&
                      StorageDirs.liveDir.exists()

        var rotation = 0
        var thumbnail: Bitmap? = null
        var preview: Bitmap? = null
        var fileNameHolder: FileNameHolder? = null
        var width: Int? = null
        var height: Int? = null
        var duration = 0
        var hasLive = false
        // The MD5 of the downloaded file is taken before the move; on success it is stored as the
        // asset's description.
        val fileHash: String? = FileInputStream(tempFile.file).use { md5Hex(it) }

        if (success) {
            when {
                // Types 1, 3, and 0 or 2 match the codes uploadAssetCloud sends: 1 for video, 2
                // for a photo with a live part, 3 for audio and 0 for other photos.
                jsonObject.getInt("asset_type") == 1 -> {
                    // Video processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "MOV",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )
                    val videoFileName = fileNameHolder.fileName

                    try {
                        val metadata = MediaMetadataRetriever()
                        metadata.setDataSource(tempFile.file.absolutePath)

                        // Any rotation other than 90, 180 or 270 counts as 0.
                        val orientation = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        rotation = when (orientation) {
                            "90" -> 90
                            "180" -> 180
                            "270" -> 270
                            else -> 0
                        }

                        val widthText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
                        val heightText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
                        val durationText = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                        // A non-numeric metadata value throws here and sends the code to the catch
                        // below, which reads the values another way.
                        width = widthText.toInt()
                        height = heightText.toInt()
                        duration = durationText.toInt()

                        // A 250px frame serves as preview, a blurred 160px copy of it as thumbnail
                        val frame = decodeVideoFrame(
                            tempFile.file,
                            null,
                            null,
                            FloatOffset(250, 250),
                            vaultAsset.durationSeconds,
                            2f,
                            null
                        )?.bitmap
                        // Without a decoded frame there is neither a thumbnail nor a preview.
                        val blurred = if (frame == null) null else blurToSize(frame, FloatOffset(160, 160), 2f)
                        val thumbnailAndPreview = d3(blurred, frame)
                        thumbnail = thumbnailAndPreview.a as Bitmap?
                        preview = thumbnailAndPreview.b as Bitmap?

                        logToCrashlytics(
                            "$logTag VideoHelper.getThumbnailAndPreview thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode()}"
                        )
                        logDebug(
                            logTag,
                            "VideoHelper.getThumbnailAndPreview thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode()}"
                        )
                    } catch (e: Exception) {
                        // Fallback: the file is read with the general metadata reader to get
                        // rotation and duration from its container directories.
                        logToCrashlytics("$logTag VideoHelper.getThumbnailAndPreview exception ${describeThrowable(e)}")
                        logDebug(logTag, "VideoHelper.getThumbnailAndPreview exception ${describeThrowable(e)}")

                        val fileMetadata = FileInputStream(tempFile.file).use { stream ->
                            try {
                                MetadataReader.read(stream)
                            } catch (ignored: Throwable) {
                                null
                            }
                        }
                        if (fileMetadata != null) {
                            for (directory in fileMetadata.directories) {
                                when (directory) {
                                    is Mp4Directory -> {
                                        if (directory.containsTag(512)) {
                                            rotation = directory.getDouble(512).toInt()
                                        }
                                    }
                                    is QuickTimeDirectory -> {
                                        if (directory.containsTag(260)) {
                                            duration = directory.getInt(260)
                                        }
                                        if (directory.containsTag(270)) {
                                            rotation = directory.getDouble(270).toInt()
                                        }
                                    }
                                    is AviDirectory -> {
                                        if (directory.containsTag(3)) {
                                            duration = directory.getInt(3)
                                        }
                                    }
                                }
                            }
                            // The fallback uses the default thumbnail and no preview. If the
                            // metadata read also fails, the values set before the exception are
                            // kept.
                            thumbnail = getDefaultThumbnail()
                            logToCrashlytics(
                                "$logTag BitmapFactoryHelper.decodeVectorResource thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode() ?: 0}"
                            )
                            logDebug(
                                logTag,
                                "BitmapFactoryHelper.decodeVectorResource thumbnailBitmap ${thumbnail?.isRecycled} ${thumbnail?.hashCode() ?: 0}"
                            )
                            preview = null
                        }
                    }

                    // Move video file
                    val newVideoFile = File(StorageDirs.vaultRoot, videoFileName)
                    // A failed move sets success to false. That skips the thumbnail and preview
                    // saves and leaves the asset row unchanged.
                    if (!tempFile.file.renameTo(newVideoFile)) {
                        success = false
                        AppLogger.warn(logTag, "finishDownloadOssAsset video = $videoFileName, move error = ")
                    }

                    // Process thumbnail
                    if (success) {
                        // A thumbnail that fails to save becomes null, which later stores an empty
                        // thumbnailName.
                        thumbnail?.let {
                            if (it.isRecycled) {
                                logToCrashlytics("thumbnailBitmap recycled ${it.hashCode()}")
                                t_2.r(it.hashCode(), "thumbnailBitmap recycled ", logTag)
                            }
                            if (!VaultRepository.saveJpeg(
                                    it,
                                    100,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.thumbnailName)
                                )
                            ) {
                                thumbnail = null
                            }
                        }
                    }

                    // Process preview
                    if (success) {
                        // Previews are saved at quality 90, while thumbnails use 100.
                        preview?.let {
                            if (!VaultRepository.saveJpeg(
                                    it,
                                    90,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.previewName)
                                )
                            ) {
                                preview = null
                            }
                        }
                    }
                }
                jsonObject.getInt("asset_type") == 3 -> {
                    // Audio processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "AUD",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )
                    val audioFileName = fileNameHolder.fileName

                    // Audio gets only a duration. A metadata failure leaves it at 0.
                    duration = 0
                    try {
                        val metadata = MediaMetadataRetriever()
                        metadata.setDataSource(tempFile.file.absolutePath)
                        duration = (metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0").toInt()
                    } catch (ignored: Exception) {
                    }

                    // Move audio file
                    val newAudioFile = File(StorageDirs.vaultRoot, audioFileName)
                    // As with video, a failed move ends with success set to false.
                    if (!tempFile.file.renameTo(newAudioFile)) {
                        success = false
                        AppLogger.warn(logTag, "finishDownloadOssAsset audio = $audioFileName, move error = ")
                    }
                }
                // Types 0 and 2 are both photos; a type 2 photo also carries a live video in
                // tempFile.liveFile.
                jsonObject.getInt("asset_type") == 0 || jsonObject.getInt("asset_type") == 2 -> {
                    // Photo processing
                    fileNameHolder = VaultHelper.getNextFileName(
                        "IMG",
                        tempFile.file.extension,
                        null,
                        null,
                        tempFile.liveFile != null
                    )

                    // Get orientation
                    val exifReader = FileInputStream(tempFile.file).use { stream ->
                        try {
                            ExifInterface(stream)
                        } catch (ignored: Throwable) {
                            null
                        }
                    }

                    // Two sources are tried for orientation. ExifInterface is used first, and the
                    // general metadata reader only runs if ExifInterface could not be built.
                    // Exceptions from that second read are not caught, so they propagate to the
                    // caller.
                    if (exifReader != null) {
                        // EXIF orientation values 3, 6 and 8 stand for 180, 90 and 270 degrees
                        rotation = when (exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }
                    } else {
                        // Fallback when ExifInterface cannot be built. The rotation starts at 0
                        // and the last matching directory sets it.
                        val fileMetadata = FileInputStream(tempFile.file).use { stream ->
                            MetadataReader.read(stream)
                        }
                        rotation = 0
                        for (directory in fileMetadata.directories) {
                            when (directory) {
                                is ExifSubIFDDirectory -> {
                                    directory.getInteger(274)?.let {
                                        rotation = when (it) {
                                            6 -> 90
                                            3 -> 180
                                            8 -> 270
                                            else -> 0
                                        }
                                    }
                                }
                                is HeifDirectory -> {
                                    directory.getInteger(6)?.let {
                                        // The value is turned into clockwise degrees and brought
                                        // into the range 0 to 359. For example, 1 gives -90 and
                                        // then 270, and 3 gives -270 and then 90.
                                        rotation = -it * 90
                                        while (rotation < 0) {
                                            rotation += 360
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Decode bitmap
                    var originalBitmap: Bitmap? = FileInputStream(tempFile.file).use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }

                    var needConvert = false

                    // BitmapFactory returns null for formats it cannot read. Only .heic and .heif
                    // files on devices whose system cannot decode HEIF go through HeifDecoder, and
                    // only a successful decode there sets needConvert.
                    if (originalBitmap == null) {
                        if (!com.bumptech.glide.AppContext.systemDecodesHeif()) {
                            val fileExt = tempFile.file.extension.lowercase(Locale.ROOT)
                            if (fileExt == "heic" || fileExt == "heif") {
                                originalBitmap = HeifDecoder().decodeFile(tempFile.file.absolutePath)
                                needConvert = originalBitmap != null
                            }
                        }
                    }

                    if (originalBitmap != null) {
                        val thumbnailSize = VaultRepository.thumbnailSize
                        val previewSize = VaultRepository.previewSize

                        // The thumbnail is rotated by the read rotation, but the preview is scaled
                        // with rotation 0. Width and height come from the unrotated bitmap.
                        thumbnail = VaultRepository.scaleBitmap(
                            originalBitmap,
                            FloatOffset(thumbnailSize, thumbnailSize),
                            rotation
                        )
                        preview = VaultRepository.scaleBitmap(originalBitmap, FloatOffset(previewSize, previewSize), 0)
                        height = originalBitmap.height
                        width = originalBitmap.width
                    } else {
                        // An undecodable photo keeps no size, thumbnail or preview, but its file
                        // is still moved into the vault.
                        t_2.z(6, logTag, "Can not decode bitmap ${tempFile.file.name}")
                        height = null
                        width = null
                        thumbnail = null
                        preview = null
                    }

                    var photoFile = File(StorageDirs.vaultRoot, fileNameHolder.fileName)
                    // A converted photo gets a new name built with the JPG extension, so the
                    // stored file's extension matches its JPEG content.
                    if (needConvert) {
                        // Recreate file name using JPG extension
                        fileNameHolder = VaultHelper.getNextFileName(
                            "IMG",
                            "JPG",
                            null,
                            null,
                            tempFile.liveFile != null
                        )
                        photoFile = File(StorageDirs.vaultRoot, fileNameHolder.fileName)
                    }

                    val fileName = fileNameHolder.fileName

                    if (needConvert) {
                        // Convert to JPEG and save
                        val tempJpegFile = File(tempFile.file.absolutePath + "_tmp")
                        tempJpegFile.createNewFile()
                        val stream = FileOutputStream(tempJpegFile)
                        originalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()

                        if (!tempJpegFile.renameTo(photoFile)) {
                            success = false
                            AppLogger.warn(logTag, "finishDownloadOssAsset coverted photo = $fileName, move error")
                        }
                    } else {
                        // Move original file
                        if (!tempFile.file.renameTo(photoFile)) {
                            success = false
                            AppLogger.warn(logTag, "finishDownloadOssAsset photo = $fileName, move error")
                        }
                    }

                    // Save thumbnail
                    if (success) {
                        thumbnail?.let {
                            if (!VaultRepository.saveJpeg(
                                    it,
                                    100,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.thumbnailName)
                                )
                            ) {
                                thumbnail = null
                            }
                        }
                    }

                    // Save preview
                    if (success) {
                        preview?.let {
                            if (!VaultRepository.saveJpeg(
                                    it,
                                    90,
                                    File(StorageDirs.thumbnailDir, fileNameHolder.previewName)
                                )
                            ) {
                                preview = null
                            }
                        }
                    }

                    // Process live photo
                    if (success && tempFile.liveFile != null) {
                        val newLiveFile = File(StorageDirs.liveDir, fileNameHolder!!.liveName)
                        if (!tempFile.liveFile!!.renameTo(newLiveFile)) {
                            success = false
                            AppLogger.warn(logTag, "DBManager: finishDownloadOssAsset move live file error ")
                        }
                        hasLive = true
                    }
                }
            }
        }

        if (success) {
            // Only a fully successful run writes to the asset. The filler callback sets the
            // remaining fields before the row is stored through updateAlbum.
            vaultAsset.description = fileHash
            vaultAsset.rotation = rotation
            vaultAsset.height = height
            vaultAsset.width = width
            vaultAsset.durationMs = duration
            // A missing thumbnail or preview is recorded as an empty name.
            vaultAsset.thumbnailName = if (thumbnail == null) "" else fileNameHolder!!.thumbnailName
            vaultAsset.previewName = if (preview == null) "" else fileNameHolder!!.previewName
            vaultAsset.fileName = fileNameHolder!!.fileName

            if (hasLive) {
                vaultAsset.caption = fileNameHolder.liveName
            }

            callback.invoke(vaultAsset)
            database.updateAlbum(vaultAsset)
        }

        return success
    }


    // Reconciles cloud-side album and tag records with the local vault: it checks
    // names, deletes, moves and renames albums and tags, and applies password and
    // color updates.
    fun processCloudDownloadJsonDeleteEditAddAlbumTag(
        addedAlbums: HashMap<Long, JsonValue>,
        editedAlbums: HashMap<Long, JSONAlbumPair>,
        deletedAlbums: HashMap<Long, JSONAlbumPair>,
        addedTags: HashMap<Long, JsonValue>,
        editedTags: HashMap<Long, JSONTagPair>,
        deletedTags: HashMap<Long, JSONTagPair>,
        realTagSet: HashSet<String>,
        fakeTagSet: HashSet<String>
    ): Boolean {
        val album = AppPrefs.prefs
        // Without a cloud user nothing is changed and the method returns false.
        val userId = AppPrefs.getCloudUserInfo()?.id ?: return false
        // Normal albums are name-checked first, then tag names are made unique, then hidden albums
        // are checked, then tag names again. preCheckAlbumNames fails only when it cannot fetch
        // the album list.
        if (!preCheckAlbumNames(false)) {
            AppLogger.warn(TAG, "fake false preCheckAlbumName fail")
            return false
        }
        renameDuplicateTagAlbums()
        if (!preCheckAlbumNames(true)) {
            AppLogger.warn(TAG, "fake true preCheckAlbumName fail")
            return false
        }
        renameDuplicateTagAlbums()
        // delete albums
        run {
            val deletedAlbumsWithOrder = ArrayList<AlbumWithOrder>()
            for (pair in deletedAlbums.values) {
                deletedAlbumsWithOrder.add(AlbumWithOrder(pair.json, pair.album, albumDepth(pair.album)))
            }
            // Deleted albums are sorted by AlbumOrderComparator on their depth before they are
            // handled.
            val sortedDeletedAlbums = deletedAlbumsWithOrder.sortedWith(AlbumOrderComparator(0)).map {
                val pair = JSONAlbumPair()
                pair.json = it.json
                pair.album = it.album
                pair
            }
            for (albumPair in sortedDeletedAlbums) {
                val atree = AppServices.vaultRepo.getAssetsInAlbumTree(albumPair.album)
                if (atree != null) {
                    // If any asset in the album's tree has no ownerId, is hidden, or has no notes,
                    // the album is marked dirty and kept, because it holds content not yet in the
                    // cloud.
                    for (a in atree) {
                        if (a.ownerId == null || a.hidden || a.notes == null) {
                            albumPair.album.dirty = true
                            db.deleteAsset(albumPair.album)
                            break
                        }
                    }
                }
                val repo = AppServices.vaultRepo
                // An album that still has child albums is also marked dirty and kept.
                if (repo.getChildAlbums(albumPair.album).size > 0) {
                    albumPair.album.dirty = true
                    db.deleteAsset(albumPair.album)
                }
                val album = albumPair.album
                // Only albums not marked dirty, including ones already dirty from local edits, are
                // removed. Their assets move to the default album of the same kind with a fresh
                // importDate, assets without an ownerId are hidden, and the album row is then
                // passed to updateAsset.
                if (!album.dirty) {
                    val emptyAlbum = repo.getOrCreateAlbum(AlbumType.DEFAULT.label, null, album.fake)
                    if (atree != null) {
                        for (a in atree) {
                            a.albumId = emptyAlbum!!.albumId
                            a.importDate = Date()
                            if (a.ownerId == null) a.hidden = true
                            db.updateAlbum(a)
                        }
                    }
                    db.updateAsset(albumPair.album)
                }
            }
        }
        // delete tags
        for (tagPair in deletedTags.values) {
            val tag = tagPair.tag
            // A deleted tag that still marks an asset not yet in the cloud gets pinned and is
            // kept; otherwise its name leaves the normal name set and the tag row is removed.
            for (a in db.queryTags(tag.albumId)) {
                if (a.ownerId == null || a.hidden || a.notes == null) {
                    tag.pinned = true
                    db.updateTag(tag)
                    break
                }
            }
            if (!tag.pinned) {
                realTagSet.remove(tag.name)
                db.deleteAlbum(tag)
            }
        }
        // edit album
        // edit album --- invalid parent album process
        val editDeltaAlbumsParent = ArrayList<VaultAlbum>()
        val editDeltaAlbumNamesParent = ArrayList<String>()
        val editDeltaAlbumParentsParent = ArrayList<VaultAlbum?>()
        for (pair in editedAlbums.values) {
            val json = pair.json
            // Albums flagged invalidParent by an earlier run are skipped here.
            if (pair.album.invalidParent) continue
            var cloudName: String
            // A dirty album keeps its local name; otherwise the cloud name is used for the move.
            if (pair.album.dirty) {
                cloudName = pair.album.name
            } else {
                cloudName = json.getChild("name").toStringOrEmpty()
            }
            var parent: VaultAlbum? = null
            // A cloud parent that is not stored locally is fetched. If the fetch fails, the
            // album's move waits for a later run.
            if (json.getChild("parent_album_id").value.optLongOrNull() != null) {
                var findGap = findAlbumByCloudId(json.getChild("parent_album_id").toLong(), userId)
                if (findGap == null) {
                    findGap = addAlbumFromCloud(json.getChild("parent_album_id").toLong(), HashSet())
                    if (findGap == null) continue
                }
                parent = findGap
            }
            // An album whose parent is unchanged needs no move.
            if (parent?.albumId == pair.album.parentAlbum?.albumId) continue
            editDeltaAlbumsParent.add(pair.album)
            editDeltaAlbumNamesParent.add(cloudName)
            editDeltaAlbumParentsParent.add(parent)
        }
        var action = true
        logDebug(TAG, "pcloud try edit parent album process1")
        // First pass: sweeps repeat as long as the previous sweep moved at least one album,
        // because one move can make another possible. For example, if A is to go under B while B
        // leaves A for the root, A may first be refused as a loop; once B moves, the next sweep
        // moves A. A null result from moveChildAlbum means the move was done.
        while (action && editDeltaAlbumsParent.size > 0) {
            action = false
            var i = 0
            while (i < editDeltaAlbumsParent.size) {
                // reload the album and its new parent from the database
                editDeltaAlbumsParent[i] = db.findAssetById(editDeltaAlbumsParent[i].albumId) ?: editDeltaAlbumsParent[i]
                editDeltaAlbumParentsParent[i] = if (editDeltaAlbumParentsParent[i] !=
                    null
                ) db.findAssetById(editDeltaAlbumParentsParent[i]!!.albumId) ?: editDeltaAlbumParentsParent[i] else null
                val old = editDeltaAlbumsParent[i].dirty
                val _this = editDeltaAlbumsParent[i]
                val parent: VaultAlbum? = editDeltaAlbumParentsParent[i]
                if (AppServices.vaultRepo.moveChildAlbum(_this, parent, false, editDeltaAlbumNamesParent[i])
                    == null
                ) {
                    editDeltaAlbumsParent[i].invalidParent = false
                    // In this pass a successful move clears dirty only if it was clear before the
                    // move.
                    if (!old) editDeltaAlbumsParent[i].dirty = false
                    VaultRepository.touchAlbum(editDeltaAlbumsParent[i])
                    editDeltaAlbumsParent.removeAt(i)
                    editDeltaAlbumNamesParent.removeAt(i)
                    editDeltaAlbumParentsParent.removeAt(i)
                    action = true
                    continue
                }
                i++
            }
        }
        logDebug(TAG, "pcloud try edit parent album process2")
        action = true
        // Second pass: moveChildAlbum's third argument is now true, and dirty is cleared only if
        // the album also kept the cloud name.
        while (action && editDeltaAlbumsParent.size > 0) {
            action = false
            var i = 0
            while (i < editDeltaAlbumsParent.size) {
                // reload the album and its new parent from the database
                editDeltaAlbumsParent[i] = db.findAssetById(editDeltaAlbumsParent[i].albumId) ?: editDeltaAlbumsParent[i]
                editDeltaAlbumParentsParent[i] = if (editDeltaAlbumParentsParent[i] !=
                    null
                ) db.findAssetById(editDeltaAlbumParentsParent[i]!!.albumId) ?: editDeltaAlbumParentsParent[i] else null
                val old = editDeltaAlbumsParent[i].dirty
                val _this: VaultAlbum = editDeltaAlbumsParent[i]
                val parent: VaultAlbum? = editDeltaAlbumParentsParent[i]
                if (AppServices.vaultRepo.moveChildAlbum(_this, parent, true, editDeltaAlbumNamesParent[i])
                    == null
                ) {
                    editDeltaAlbumsParent[i].invalidParent = false
                    if (!old && editDeltaAlbumNamesParent[i] == editDeltaAlbumsParent[i].name) editDeltaAlbumsParent[i].dirty =
                        false
                    VaultRepository.touchAlbum(editDeltaAlbumsParent[i])
                    editDeltaAlbumsParent.removeAt(i)
                    editDeltaAlbumNamesParent.removeAt(i)
                    editDeltaAlbumParentsParent.removeAt(i)
                    action = true
                    continue
                }
                i++
            }
        }
        logDebug(TAG, "pcloud try edit parent album process3")
        // A last single attempt for albums still not moved. A ParentLoop or FakeNoneFake answer
        // flags the album invalidParent, which makes later runs skip it.
        for (i in editDeltaAlbumsParent.indices) {
            // reload the album and its new parent from the database
            editDeltaAlbumsParent[i] = db.findAssetById(editDeltaAlbumsParent[i].albumId) ?: editDeltaAlbumsParent[i]
            editDeltaAlbumParentsParent[i] = if (editDeltaAlbumParentsParent[i] != null)
                db.findAssetById(editDeltaAlbumParentsParent[i]!!.albumId) ?: editDeltaAlbumParentsParent[i]
            else
                null
            val ret: NameRule? = AppServices.vaultRepo.moveChildAlbum(
                editDeltaAlbumsParent[i],
                editDeltaAlbumParentsParent[i],
                true,
                editDeltaAlbumNamesParent[i]
            )
            if (ret == NameRule.ParentLoop || ret == NameRule.FakeNoneFake) {
                editDeltaAlbumsParent[i].invalidParent = true
                VaultRepository.touchAlbum(editDeltaAlbumsParent[i])
            }
        }
        logDebug(TAG, "pcloud try edit album's name")
        // edit album --- edit album's name
        // reload the edited albums from the database
        for (pair in editedAlbums.values) {
            // Rows are reread so that the name step sees the results of the moves.
            pair.album = db.findAssetById(pair.album.albumId) ?: pair.album
        }
        for (pair in editedAlbums.values) {
            // A dirty album keeps its local name; the local edit is sent up later.
            if (pair.album.dirty) continue
            val parent = pair.album.parentAlbum
            val fake = pair.album.fake
            val name = pair.album.name
            val cloudName = pair.json.getChild("name").toStringOrEmpty()
            val root =
                name == AlbumType.NORMAL.label || name == AlbumType.DEFAULT.label || name == AlbumType.SYSTEM.label ||
                        cloudName == AlbumType.NORMAL.label || cloudName == AlbumType.DEFAULT.label || cloudName == AlbumType.SYSTEM.label
            // A root album whose local or cloud name is one of the built-in labels is not renamed.
            // It is marked dirty with a fresh lastEdited instead.
            if (root && parent == null) {
                pair.album.lastEdited = Date()
                pair.album.dirty = true
                db.deleteAsset(pair.album)
            } else {
                if (name == cloudName) continue
                // The cloud name is made unique among albums of the same kind and parent. If a
                // suffix was needed, the album is marked dirty so the new name goes back up.
                val uniqueName = makeUniqueName(cloudName, NameUniqueCheck(parent, fake, 1))
                pair.album.name = uniqueName
                if (uniqueName != cloudName) {
                    pair.album.lastEdited = Date()
                    pair.album.dirty = true
                }
                db.deleteAsset(pair.album)
            }
        }
        // edit tag
        // edit tag --- edit tag's name
        for (pair in editedTags.values) {
            val tag = pair.tag
            // A pinned tag has a pending local rename, so the cloud name is not applied.
            if (tag.pinned) continue
            val fake = tag.fake
            val name = tag.name
            val cloudName = pair.json.getChild("name").toStringOrEmpty()
            if (name == cloudName) continue
            tag.name = cloudName
            // add postfix if necessary
            val set = if (fake) fakeTagSet else realTagSet
            // The same suffix rule as addTagFromJson: the name with 0, 1, 2 appended until one is
            // free, or plain numbers from "0" once an appended name reaches 128 characters. A
            // renamed tag is pinned so that its new name is uploaded.
            if (set.contains(cloudName)) {
                var n = 0
                var ten: Boolean
                var uniName: String
                while (true) {
                    uniName = tag.name + n
                    if (uniName.length >= 128) {
                        ten = true
                        break
                    }
                    n++
                    if (!set.contains(uniName)) {
                        ten = false
                        break
                    }
                }
                if (ten) {
                    n = 0
                    do {
                        uniName = (n++).toString()
                    } while (set.contains(uniName))
                }
                tag.name = uniName
                tag.pinned = true
            }
            // The old name leaves its kind's set and the final name joins it, keeping the set
            // current for the tags that follow.
            if (fake) {
                fakeTagSet.remove(name)
                fakeTagSet.add(tag.name)
            } else {
                realTagSet.remove(name)
                realTagSet.add(tag.name)
            }
            db.updateTag(tag)
        }
        // add album and tag
        run { // added albums, root albums first
            // Root albums are put at the front of the list and child albums after them. Parents
            // added in this batch therefore exist before their children; any other missing parent
            // is fetched by addAlbumFromJson.
            val sortedAddedAlbums: MutableList<JsonValue> = ArrayList()
            for (json in addedAlbums.values) {
                if (json.getChild("parent_album_id").value.optLongOrNull() != null) {
                    sortedAddedAlbums.add(json)
                    continue
                } else {
                    sortedAddedAlbums.add(0, json)
                }
            }
            for (jsonAlbums in sortedAddedAlbums) {
                addAlbumFromJson(jsonAlbums, HashSet())
            }
        }
        // added tags
        for (jsonTag in addedTags.values) {
            // The shared name sets keep new tag names unique across everything added in this run.
            addTagFromJson(jsonTag, realTagSet, fakeTagSet)
        }
        // album password
        for (pair in editedAlbums.values) {
            val json = pair.json
            // Albums flagged passwordSynced, and albums whose password already equals the cloud
            // one, are left alone.
            if (pair.album.passwordSynced) continue
            if (json.getChild("password").toStringOrNull() == pair.album.password) {
                continue
            }
            pair.album.hidden = false
            pair.album.password = json.getChild("password").toStringOrNull()
            val date = Date()
            setDateSeconds(date, json.getChild("update_time").toDouble())
            // The cloud update_time is stored, so the next pass does not see this album as edited
            // again.
            pair.album.modifiedDate = date
            pair.album.lastEdited = Date()
            db.deleteAsset(pair.album)
        }
        // tag color
        for (pair in editedTags.values) {
            val json = pair.json
            val tag = pair.tag
            // A hidden tag has a pending local colour change, so the cloud colour is not applied;
            // every other edited tag takes the cloud colour and update time.
            if (tag.hidden) continue
            tag.color = json.getChild("color").toLong()
            tag.modifiedDate = dateFromSeconds(json.getChild("update_time").toDouble())
            db.updateTag(tag)
        }
        logDebug(TAG, "pcloud processCloudDownloadJsonDeleteEditAddAlbumTag success: true")
        // Only the two early exits at the top return false; the steps above do not change the
        // result.
        return true
    }


    @Throws(
        ImageProcessingException::class,
        MetadataException::class,
        IOException::class,
        InterruptedException::class,
        JSONException::class
    )
    fun downloadFiles(
        list: ArrayList<JSONAssetNPair>,
        map: HashMap<Long, JsonAssetPair>,
        pCloudAlbumIds: HashSet<String>,
        pCloudTagIds: HashSet<String>,
        taskList: JsonValue,
        ossUpload: Boolean
    ): Boolean {
        // Without a cloud user nothing is changed and the method returns false.
        val userId = AppPrefs.cloudUser()?.userId ?: return false

        // First update the metadata of assets that already exist locally, adding albums and tags that are missing
        for (row in map.values) {
            val item = row
            var album: VaultAlbum? = null
            var tagAlbum1: TagAlbum? = null
            var tagAlbum2: TagAlbum? = null
            var tagAlbum3: TagAlbum? = null
            var isVirtualAlbum = false

            // An album_id of 0 maps to the default album of the asset's kind; uploadAssetCloud
            // sends 0 for the root main album.
            if (item.json.get("album_id").asLong() == 0L) {
                album = Repositories.vaultBloc.findOrCreateAlbum(
                    AlbumType.DEFAULT.displayName,
                    null,
                    item.json.get("is_fake").asBoolean()
                )
            } else {
                // A cloud album not stored locally is fetched with a fresh loop-check set.
                album = findAlbumByCloudId(item.json.get("album_id").asLong(), userId) ?: addAlbumFromCloud(
                    item.json.get("album_id").asLong(),
                    HashSet()
                )
            }

            // Each of up to three tags is found locally or fetched. The fetch receives the shared
            // name sets, so the new tag's name stays unique.
            if (StringUtils.asLongOrNull(item.json.get("tag1_id").value) != null) {
                tagAlbum1 = getTagAlbumByCloudId(item.json.get("tag1_id").asLong(), userId) ?: addTagFromCloud(
                    item.json.get("tag1_id").asLong(),
                    pCloudAlbumIds,
                    pCloudTagIds
                )
            }
            if (StringUtils.asLongOrNull(item.json.get("tag2_id").value) != null) {
                tagAlbum2 = getTagAlbumByCloudId(item.json.get("tag2_id").asLong(), userId) ?: addTagFromCloud(
                    item.json.get("tag2_id").asLong(),
                    pCloudAlbumIds,
                    pCloudTagIds
                )
            }
            if (StringUtils.asLongOrNull(item.json.get("tag3_id").value) != null) {
                tagAlbum3 = getTagAlbumByCloudId(item.json.get("tag3_id").asLong(), userId) ?: addTagFromCloud(
                    item.json.get("tag3_id").asLong(),
                    pCloudAlbumIds,
                    pCloudTagIds
                )
            }

            // A local asset with no ossKey is sent for upload when the cloud still lists a live
            // file of nonzero size.
            if (item.asset.ossKey == null && StringUtils.asDoubleOrNull(item.json.get("oss_delete_time").value) == null && item.json.get("file_size").asLong() != 0L) {
                uploadAssetCloud(item.asset, ChangeType.ADD, ossUpload)
            }

            // A missing or deleted album is replaced by the recovery album
            if (album == null || album.deleteDate != null) {
                album = Repositories.vaultBloc.findOrCreateAlbum(
                    Localizer.string(VaultBloc.recoveredAlbumNameRes),
                    null,
                    item.json.get("is_fake").asBoolean()
                )
                isVirtualAlbum = true
            }

            // Deleted tags are not assigned
            if (tagAlbum1?.deleteDate != null) {
                tagAlbum1 = null
            }
            if (tagAlbum2?.deleteDate != null) {
                tagAlbum2 = null
            }
            if (tagAlbum3?.deleteDate != null) {
                tagAlbum3 = null
            }
            // If even the recovery album cannot be found or created, the asset is skipped.
            if (album == null) {
                continue
            }
            item.asset.albumId = album.id
            val createdDate = Date()
            StringUtils.setTimeSeconds(createdDate, item.json.get("import_time").asDouble())
            item.asset.importDate = createdDate

            val modifiedDate = Date()
            StringUtils.setTimeSeconds(modifiedDate, item.json.get("update_time").asDouble())
            item.asset.updateDate = modifiedDate
            // When the cloud file has been deleted, the local ossKey is cleared.
            if (StringUtils.asDoubleOrNull(item.json.get("oss_delete_time").value) != null && item.asset.ossKey != null) {
                item.asset.ossKey = null
            }
            // Assets placed in the recovery album are marked dirty.
            if (isVirtualAlbum) {
                item.asset.isDirty = true
            }
            item.asset.tag1Id = tagAlbum1?.id
            item.asset.tag2Id = tagAlbum2?.id
            item.asset.tag3Id = tagAlbum3?.id
            item.asset.note = item.json.get("note").asString()
            val imageThumbTime = item.asset.videoThumbTime
            item.asset.videoThumbTime = if (StringUtils.asLongOrNull(item.json.get("videoThumbTime").value) == null) null else item.json.get("videoThumbTime").asLong()
            // When videoThumbTime changes and all three paths are set, the thumbnails are rebuilt
            // at the new time, converted from milliseconds to seconds; for example, 2500 becomes
            // 2.5.
            if (imageThumbTime != item.asset.videoThumbTime) {
                val fileSource = item.asset.path
                val fileName = item.asset.thumbPath
                val altFileName = item.asset.smallThumbPath
                if (fileSource != "" && fileName != "" && altFileName != "") {
                    // the thumbnail time changed, so the cached thumbnails are dropped
                    val sourcePath = File(StorageDirs.root, fileSource)
                    app.ui3.ThumbnailUtils.INSTANCE.saveThumbnails(
                        sourcePath,
                        fileName,
                        altFileName,
                        item.asset.videoThumbTime?.div(1000.0)
                    )
                }
            }
            database.update(item.asset)

            // A differing cloud file name is applied through renameAsset. If the name still
            // differs afterwards, because the rename failed or a suffix was added, the asset is
            // marked dirty.
            if (item.json.get("file_name").asString() != Localizer.displayName(item.asset.path)) {
                renameAsset(item.asset, item.json.get("file_name").asString())
                if (item.json.get("file_name").asString() != Localizer.displayName(item.asset.path)) {
                    item.asset.isDirty = true
                    database.update(item.asset)
                }
            }
        }

        // Download progress covers only the assets queued for download, not the metadata updates
        // above.
        val statusInfo = AlbumOption(SyncStatus.Download, 0, list.size)
        val iterator = list.iterator()
        var progressIndex = 0
        var exitOk = true
        while (iterator.hasNext()) {
            val pCloudItem = iterator.next()
            val itemJson = pCloudItem.json

            // Check if syncing should be interrupted
            if (!AppPrefs.isCloudSyncEnabled() || !StringUtils.isNetworkAvailable() || !StringUtils.isWifiConnected() && !AppPrefs.isCellularAllowed()) {
                return false
            }

            // Progress is 1-based and is posted before each download starts.
            progressIndex++
            statusInfo.progress = progressIndex
            EventBus.shared.post(NotificationName("CloudRefreshNotification"), statusInfo)
            // Ref holders are used because the album and the three tags are handed to
            // VaultAssetFiller, which fills them into the asset after the download.
            val album = Ref.ObjectRef<VaultAlbum?>()
            val tagAlbum1 = Ref.ObjectRef<TagAlbum?>()
            val tagAlbum2 = Ref.ObjectRef<TagAlbum?>()
            val tagAlbum3 = Ref.ObjectRef<TagAlbum?>()

            if (itemJson.get("album_id").asLong() == 0L) {
                album.element = Repositories.vaultBloc.findOrCreateAlbum(
                    AlbumType.DEFAULT.displayName,
                    null,
                    itemJson.get("is_fake").asBoolean()
                )
            } else {
                album.element = findAlbumByCloudId(itemJson.get("album_id").asLong(), userId)
                if (album.element == null) {
                    album.element = addAlbumFromCloud(itemJson.get("album_id").asLong(), HashSet())
                }
            }

            if (StringUtils.asLongOrNull(itemJson.get("tag1_id").value) != null) {
                tagAlbum1.element = getTagAlbumByCloudId(itemJson.get("tag1_id").asLong(), userId)
                if (tagAlbum1.element == null) {
                    tagAlbum1.element = addTagFromCloud(itemJson.get("tag1_id").asLong(), pCloudAlbumIds, pCloudTagIds)
                }
            }
            if (StringUtils.asLongOrNull(itemJson.get("tag2_id").value) != null) {
                tagAlbum2.element = getTagAlbumByCloudId(itemJson.get("tag2_id").asLong(), userId)
                if (tagAlbum2.element == null) {
                    tagAlbum2.element = addTagFromCloud(itemJson.get("tag2_id").asLong(), pCloudAlbumIds, pCloudTagIds)
                }
            }
            if (StringUtils.asLongOrNull(itemJson.get("tag3_id").value) != null) {
                tagAlbum3.element = getTagAlbumByCloudId(itemJson.get("tag3_id").asLong(), userId)
                if (tagAlbum3.element == null) {
                    tagAlbum3.element = addTagFromCloud(itemJson.get("tag3_id").asLong(), pCloudAlbumIds, pCloudTagIds)
                }
            }
            val isVirtualAlbum = Ref.BooleanRef()
            val albumDeleteDate = album.element?.deleteDate
            val tag1DeleteDate = tagAlbum1.element?.deleteDate
            val tag2DeleteDate = tagAlbum2.element?.deleteDate
            val tag3DeleteDate = tagAlbum3.element?.deleteDate
            // Tags deleted locally are not assigned. A missing or deleted album sends the asset to
            // the recovery album and sets isVirtualAlbum.
            if (tag1DeleteDate != null) {
                tagAlbum1.element = null
            }
            if (tag2DeleteDate != null) {
                tagAlbum2.element = null
            }
            if (tag3DeleteDate != null) {
                tagAlbum3.element = null
            }
            if (album.element == null || albumDeleteDate != null) {
                isVirtualAlbum.element = true
                album.element = Repositories.vaultBloc.findOrCreateAlbum(
                    Localizer.string(VaultBloc.recoveredAlbumNameRes),
                    null,
                    itemJson.get("is_fake").asBoolean()
                )
            }
            val currentAlbum = album.element
            if (currentAlbum == null) {
                continue
            }

            // A queued item with no local row gets a placeholder row before its download.
            var asset: VaultAsset? = pCloudItem.asset
            if (asset == null) {
                // The asset is new on this device: insert a placeholder record before the download
                val createDate = Date()
                StringUtils.setTimeSeconds(createDate, itemJson.get("create_time").asDouble())
                val fileExt = itemJson.get("file_ext").asString()
                // The MIME type is taken from the system map for the extension, then from
                // VideoFormats, and is otherwise empty.
                val mimeType: String = if (fileExt != "") {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
                        ?: VideoFormats.fromExtension(fileExt)?.toString()
                        ?: ""
                } else {
                    ""
                }
                val albumId = currentAlbum.id
                val importDate: Date
                // A non-positive import_time means the import date becomes the current time.
                if (itemJson.get("import_time").asDouble() > 0.0) {
                    importDate = Date()
                    StringUtils.setTimeSeconds(importDate, itemJson.get("import_time").asDouble())
                } else {
                    importDate = Date()
                }
                val newAsset = VaultAsset(albumId, "", mimeType, "", "", importDate, createDate)
                val orderItem = Repositories.vaultBloc.lastSortIndex(currentAlbum)
                newAsset.cloudId = itemJson.get("id").asLong()
                newAsset.isDirty = false
                newAsset.longitude = itemJson.get("longitude").asDouble()
                newAsset.latitude = itemJson.get("latitude").asDouble()
                // The placeholder goes after the last sort index in its album and keeps the cloud
                // file size in extraId.
                newAsset.sortIndex = orderItem + 1
                newAsset.extraId = itemJson.get("file_size").asLong()
                newAsset.isDownloaded = false
                newAsset.videoThumbTime = if (StringUtils.asLongOrNull(itemJson.get("videoThumbTime").value) == null) null else itemJson.get("videoThumbTime").asLong()
                newAsset.ossDirty = false
                asset = database.getAsset(database.insert(newAsset))
            }

            // If the inserted row cannot be read back, the whole download step ends with false.
            if (asset == null) {
                return false
            }

            AppLogger.log(
                logTag,
                "try to start download pcloud file id = " + itemJson.get("id").asLong() + "  oss_bucket_name = " +
                    itemJson.get("oss_bucket_name").asString()
            )

            // check if download oss key expired, get it again
            val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // "b2-" buckets give their expiry in milliseconds, which is divided by 1000. Other
            // buckets give an ISO-8601 UTC string; an unparsable one yields null, which skips the
            // refresh.
            val downloadExpiredDate: Date? = if (itemJson.get("oss_bucket_name").asString().startsWith("b2-")) {
                StringUtils.dateFromSeconds(
                    taskList.get(itemJson.get("oss_bucket_name").asString()).get("expiration_timestamp_millis")
                        .asLong().toDouble() / 1000.0
                )
            } else {
                try {
                    simpleDateFormat.parse(
                        taskList.get(itemJson.get("oss_bucket_name").asString()).get("Credentials").get("Expiration").asString()
                    )
                } catch (e: Throwable) {
                    null
                }
            }

            if (downloadExpiredDate != null) {
                val now = Date()
                now.time = now.time + (30 * 60 * 1000)
                // Credentials are refreshed when they expire within the next 30 minutes. For
                // example, an expiry 20 minutes away lies before now plus 30 minutes, so new
                // credentials are requested.
                if (now.compareTo(downloadExpiredDate) > 0) {
                    AppLogger.log(logTag, "download pcloud file STS expire")
                    // Every bucket name in the credential map is sent. Each entry returned
                    // overwrites its entry in the map, so later items in the same page use the new
                    // credentials.
                    val containList = ArrayList<String>()
                    val bucketKeys = taskList.asMap()?.keys
                    if (bucketKeys != null) {
                        for (key in bucketKeys) {
                            containList.add(key)
                        }
                        val url = AppPrefs.apiBaseUrl() + "getSTSTokenForDownload/"
                        val jwt = AppPrefs.jwt()
                        val params = mapOf("jwt" to jwt, "bucketList" to containList)
                        val requestParams = HashMap(params)
                        val bodyText = JSONObject(requestParams).toString()
                        val body = RequestBody.create(bodyText, net.JsonMediaType.jsonMediaType)
                        val builder = Builder()
                        builder.url(url)
                        builder.post(body)
                        val response = StringUtils.execute(httpClient, builder.build())
                        val responseText = if (response != null) StringUtils.bodyString(response) else null
                        if (responseText != null) {
                            AppLogger.log(logTag, "received STS token response")
                            try {
                                val result = StringUtils.parseJson(responseText)
                                val errorMessage = result.get("errorMessage").asStringOrNull()
                                if (errorMessage != null) {
                                    CloudStatusUtility.instance.handleErrorMessage(errorMessage)
                                } else if (result.get("result").asString() == "ok") {
                                    val data = result.get("data")
                                    val dataKeys = data.asMap()?.keys
                                    if (dataKeys != null) {
                                        for (key in dataKeys) {
                                            taskList.put(key, data.get(key))
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                AppLogger.log(logTag, "json crash")
                            }
                        } else {
                            AppLogger.log(logTag, "no response data")
                        }
                    }
                }
            }

            // Read after a possible refresh, so the download below uses the current credentials.
            val bucketCredentials = taskList.get(itemJson.get("oss_bucket_name").asString())
            val task: DownloadTask
            if (itemJson.get("oss_bucket_name").asString().startsWith("b2-")) {
                // Backblaze B2 download
                val b2Client = B2Uploader.shared
                task = DownloadTask()
                val bucketName = itemJson.get("oss_bucket_name").asString()
                // A failed B2 authorization gives null, and the download block below then does
                // nothing.
                val authorization: JsonValue? = try {
                    b2Client.authorize(
                        bucketCredentials.get("id_").asString(),
                        bucketCredentials.get("application_key").asString()
                    )
                } catch (e: Throwable) {
                    null
                }
                run photoDownload@{
                    if (authorization != null) {
                        val token = authorization.get("authorizationToken").asString()
                        val downloadUrl = authorization.get("apiInfo").get("storageApi").get("downloadUrl").asString()
                        if (StorageDirs.dir("pcloud").exists()) {
                            // Remote path user_id/id, with /photo added for live photos, whose two
                            // parts share one local folder named after the cloud id.
                            var remotePath = itemJson.get("user_id").asString() + "/" + itemJson.get("id").asString()
                            // Drops the three-character "b2-" prefix to get the B2 bucket name.
                            val b2BucketName = bucketName.substring(3)
                            val localFile = Ref.ObjectRef<File>()
                            localFile.element = File(StorageDirs.dir("pcloud"), itemJson.get("id").asLong().toString())
                            val fileExt = itemJson.get("file_ext").asString()
                            if (itemJson.get("asset_type").asInt() == 2) {
                                // live photo: the photo and its video are stored in one folder
                                remotePath = "$remotePath/photo"
                                localFile.element.mkdir()
                                if (!localFile.element.exists()) {
                                    return@photoDownload
                                }
                                if (fileExt != "") {
                                    localFile.element = File(localFile.element, "photo.$fileExt")
                                } else {
                                    localFile.element = File(localFile.element, "photo")
                                }
                            } else if (fileExt != "") {
                                localFile.element = File(
                                    StorageDirs.dir("pcloud"),
                                    itemJson.get("id").asLong().toString() + "." + fileExt
                                )
                            }
                            val fileUrl = "$downloadUrl/file/$b2BucketName/$remotePath"
                            val startTime = Ref.DoubleRef()
                            startTime.element = t_2.a()
                            val receivedBytes = Ref.LongRef()
                            val headers = hashMapOf("Authorization" to token)
                            val offset = Ref.LongRef()
                            val existingFile = localFile.element
                            // A file that already exists resumes from its length: for example,
                            // 1048576 bytes already present send "Range: bytes=1048576-".
                            if (existingFile.exists()) {
                                // resume a partial download
                                try {
                                    offset.element = localFile.element.length()
                                    headers["Range"] = "bytes=" + offset.element + "-"
                                } catch (e: Throwable) {
                                    StringUtils.logError("B2Utility", StringUtils.stackTraceString(e))
                                    return@photoDownload
                                }
                            } else {
                                localFile.element.createNewFile()
                            }
                            // The file info gives the expected length and SHA-1 that the finisher
                            // receives. A "No File" error marks the task fileMissing, which leads
                            // to the server delete request below.
                            val contentLength = Ref.LongRef()
                            contentLength.element = 1L
                            val contentSha1 = Ref.ObjectRef<String?>()
                            contentSha1.element = ""
                            val fileId = Ref.ObjectRef<String?>()
                            fileId.element = ""
                            val fileInfoExtra = Ref.ObjectRef<Any?>()
                            try {
                                val fileInfo = B2Uploader.getFileInfo(token, downloadUrl, b2BucketName, remotePath)
                                contentLength.element = fileInfo.contentLength
                                contentSha1.element = fileInfo.contentSha1
                                fileId.element = fileInfo.fileId
                                fileInfoExtra.element = fileInfo.info
                                task.success = true
                            } catch (e: Throwable) {
                                val messageException = e as? MessageException
                                if (messageException != null && messageException.errorMessage == "No File") {
                                    task.fileMissing = true
                                }
                            }
                            if (task.success) {
                                // success briefly signalled that the file info was found. It is
                                // reset so that only the finisher can set it once the body has
                                // arrived.
                                task.success = false
                                val lastProgress = Ref.DoubleRef()
                                val bytesWritten = Ref.LongRef()
                                var outputFile: RandomAccessFile? = null
                                try {
                                    outputFile = RandomAccessFile(localFile.element, "rw")
                                } catch (e: Throwable) {
                                }
                                if (outputFile == null) {
                                    return@photoDownload
                                }
                                // Writing starts at the current end of the file, after any bytes
                                // kept from an earlier attempt.
                                outputFile.seek(outputFile.length())
                                val latch = UploadCompletion(20, 0.toByte())
                                val requestStart = t_2.a()
                                Localizer.download(
                                    fileUrl,
                                    headers,
                                    DownloadStartHandler(1),
                                    PhotoChunkWriter(
                                        outputFile, bytesWritten, itemJson, task, offset, contentLength,
                                        asset, startTime, receivedBytes, lastProgress
                                    ),
                                    PhotoDownloadFinisher(
                                        contentLength, offset, contentSha1, fileInfoExtra, task, localFile, fileId,
                                        requestStart, lastProgress, b2Client, bucketName, latch, outputFile
                                    )
                                )
                                // Blocks this thread until PhotoDownloadFinisher, which received
                                // the same completion object, releases it.
                                latch.await()
                            }
                            run videoDownload@{
                                // The video part of a live photo is fetched only after the photo
                                // part succeeded, using the same steps with the path ending in
                                // /video.
                                if (task.success && itemJson.get("asset_type").asInt() == 2) {
                                    task.success = false
                                    val videoPath = t_2.l(
                                        itemJson.get("user_id").asString(),
                                        "/",
                                        itemJson.get("id").asString(),
                                        "/video"
                                    )
                                    val videoFile = File(
                                        StorageDirs.dir("pcloud"),
                                        itemJson.get("id").asLong().toString() + "/video.mov"
                                    )
                                    val videoUrl = "$downloadUrl/file/$b2BucketName/$videoPath"
                                    startTime.element = t_2.a()
                                    receivedBytes.element = 0L
                                    val videoHeaders = hashMapOf("Authorization" to token)
                                    if (!StorageDirs.dir("pcloud").exists()) {
                                        task.success = false
                                    } else {
                                        if (videoFile.exists()) {
                                            try {
                                                offset.element = videoFile.length()
                                                videoHeaders["Range"] = "bytes=" + offset.element + "-"
                                            } catch (e: Throwable) {
                                                StringUtils.logError("B2Utility", StringUtils.stackTraceString(e))
                                                return@videoDownload
                                            }
                                        } else {
                                            videoFile.createNewFile()
                                        }
                                        val videoLength = Ref.LongRef()
                                        videoLength.element = 1L
                                        val videoSha1 = Ref.ObjectRef<String?>()
                                        videoSha1.element = ""
                                        val videoInfoExtra = Ref.ObjectRef<Any?>()
                                        try {
                                            val fileInfo = B2Uploader.getFileInfo(token, downloadUrl, b2BucketName, videoPath)
                                            videoLength.element = fileInfo.contentLength
                                            videoSha1.element = fileInfo.contentSha1
                                            videoInfoExtra.element = fileInfo.info
                                            task.success = true
                                        } catch (e: Throwable) {
                                            val messageException = e as? MessageException
                                            if (messageException != null && messageException.errorMessage == "No File") {
                                                task.fileMissing = true
                                            }
                                        }
                                        if (task.success) {
                                            task.success = false
                                            val lastProgress = Ref.DoubleRef()
                                            val bytesWritten = Ref.LongRef()
                                            var videoOutput: RandomAccessFile? = null
                                            try {
                                                videoOutput = RandomAccessFile(videoFile, "rw")
                                            } catch (e: Throwable) {
                                            }
                                            if (videoOutput != null) {
                                                videoOutput.seek(videoOutput.length())
                                                val latch = UploadCompletion(20, 0.toByte())
                                                val requestStart = t_2.a()
                                                Localizer.download(
                                                    videoUrl,
                                                    videoHeaders,
                                                    DownloadStartHandler(0),
                                                    VideoChunkWriter(
                                                        videoOutput, bytesWritten, b2Client, offset, videoLength,
                                                        asset, lastProgress, startTime, receivedBytes
                                                    ),
                                                    VideoDownloadFinisher(
                                                        videoLength, offset, videoSha1, videoInfoExtra, task, videoFile,
                                                        requestStart, lastProgress, b2Client, bucketName, latch, videoOutput
                                                    )
                                                )
                                                latch.await()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Aliyun OSS download
                val ossHelper = OssSpeedTester.shared
                // Aliyun OSS path: the helper picks the endpoint for the bucket, user and file
                // size, and the client uses the bucket's STS credentials with CRC64 checking
                // switched on.
                val itemObject = itemJson.value as JSONObject
                val credentialsObject = bucketCredentials.value as JSONObject
                task = DownloadTask()
                val bucketName = itemObject.getString("oss_bucket_name")
                val fileSize = JsonValue(itemObject).get("file_size").asLong()
                ossHelper.prepare(bucketName, JsonValue(itemObject).get("user_id").asString(), fileSize)
                val endpoint = ossHelper.endpoint
                val configuration = ClientConfiguration()
                configuration.setCheckCRC64(true)
                val accessKeyId = credentialsObject.getJSONObject("Credentials").getString("AccessKeyId")
                val accessKeySecret = credentialsObject.getJSONObject("Credentials").getString("AccessKeySecret")
                val securityToken = credentialsObject.getJSONObject("Credentials").getString("SecurityToken")
                val provider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
                val context = com.bumptech.glide.AppContext.get()
                val client = OSSClient(context, endpoint, provider, configuration)
                run ossDownload@{
                    if (StorageDirs.dir("pcloud").exists()) {
                        // Same object key and local file layout as the B2 branch.
                        var objectKey = itemObject.getString("user_id") + "/" + itemObject.getString("id")
                        val localFile = Ref.ObjectRef<File>()
                        localFile.element = File(StorageDirs.dir("pcloud"), itemObject.getString("id"))
                        val fileExt = StringUtils.optStringOrNull("file_ext", itemObject)
                        if (itemObject.getInt("asset_type") == 2) {
                            // live photo: the photo and its video are stored in one folder
                            objectKey = "$objectKey/photo"
                            val photoDir = File(StorageDirs.dir("pcloud"), itemObject.getString("id"))
                            localFile.element = photoDir
                            photoDir.mkdir()
                            if (!localFile.element.exists()) {
                                return@ossDownload
                            }
                            if (fileExt != null) {
                                localFile.element = File(localFile.element, "photo.$fileExt")
                            } else {
                                localFile.element = File(localFile.element, "photo")
                            }
                        } else if (fileExt != null) {
                            localFile.element = File(StorageDirs.dir("pcloud"), itemObject.getString("id") + "." + fileExt)
                        }
                        val startTime = Ref.DoubleRef()
                        startTime.element = t_2.a()
                        val receivedBytes = Ref.LongRef()
                        val request = GetObjectRequest(bucketName, objectKey)
                        val transferStat = Ref.DoubleRef()
                        // FileOutputStream truncates the file, so unlike the B2 branch each OSS
                        // download starts from the beginning.
                        localFile.element.createNewFile()
                        val stream = FileOutputStream(localFile.element)
                        val lastProgress = Ref.DoubleRef()
                        lastProgress.element = t_2.a()
                        // waitUntilFinished turns the asynchronous get into a blocking one; the
                        // callback writes the bytes and sets task.success.
                        client.asyncGetObject(
                            request,
                            VideoOssCallback(
                                transferStat, itemObject, stream, ossHelper, asset, startTime, receivedBytes, task,
                                localFile, lastProgress, bucketName
                            )
                        ).waitUntilFinished()
                        // A failure to close the stream marks the download as failed.
                        try {
                            stream.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            task.success = false
                        }
                        // The transfer figure collected by the callbacks is reported to the speed
                        // helper.
                        ossHelper.report(transferStat.element)
                        if (task.success && itemObject.getInt("asset_type") == 2) {
                            val videoKey = t_2.l(itemObject.getString("user_id"), "/", itemObject.getString("id"), "/video")
                            val videoFile = File(StorageDirs.dir("pcloud"), itemObject.getString("id") + "/video.mov")
                            startTime.element = t_2.a()
                            receivedBytes.element = 0L
                            val videoRequest = GetObjectRequest(bucketName, videoKey)
                            if (!StorageDirs.dir("pcloud").exists()) {
                                task.success = false
                            } else {
                                videoFile.createNewFile()
                                val videoStream = FileOutputStream(videoFile)
                                lastProgress.element = t_2.a()
                                client.asyncGetObject(
                                    videoRequest,
                                    VideoOssCallback(
                                        transferStat, videoStream, ossHelper, asset, startTime, receivedBytes, task,
                                        videoFile, lastProgress, bucketName
                                    )
                                ).waitUntilFinished()
                                try {
                                    videoStream.close()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    task.success = false
                                }
                            }
                        }
                    }
                }
            }

            AppLogger.log(logTag, "finish download pcloud file " + task.success + " id = " + itemJson.get("id").asLong())
            if (task.success) {
                // A failure while filing the downloaded asset ends the whole step with false,
                // leaving the remaining items for a later run.
                if (!finishDownloadOssAsset(
                        itemJson.value as JSONObject,
                        asset,
                        task,
                        VaultAssetFiller(itemJson, album, task, isVirtualAlbum, tagAlbum1, tagAlbum2, tagAlbum3)
                    )
                ) {
                    return false
                }
                // Same rename rule as for the metadata updates above.
                if (itemJson.get("file_name").asString() != Localizer.displayName(asset.path)) {
                    renameAsset(asset, itemJson.get("file_name").asString())
                    if (itemJson.get("file_name").asString() != Localizer.displayName(asset.path)) {
                        asset.isDirty = true
                        database.update(asset)
                    }
                }
            } else if (!task.fileMissing) {
                exitOk = false
            } else {
                // The cloud file no longer exists: ask the server to drop it and delete the local record
                AppLogger.log(logTag, "try delete oss: id:" + itemJson.get("id").asLong())
                val params = HashMap<String, Any?>(t_2.m("jwt", AppPrefs.jwt()))
                val assetId = itemJson.get("id").asLong()
                val assetParams = mapOf("id" to assetId)
                params["asset"] = HashMap(assetParams)
                params["version"] = 1
                val url = AppPrefs.apiBaseUrl() + "tryDeleteAssetOSS/"
                val bodyText = JSONObject(params).toString()
                val body = RequestBody.create(bodyText, net.JsonMediaType.jsonMediaType)
                val builder = Builder()
                builder.url(url)
                builder.post(body)
                val response = StringUtils.execute(httpClient, builder.build())
                val responseText = if (response != null) StringUtils.bodyString(response) else null
                if (responseText != null) {
                    val responseObject = JSONObject(responseText)
                    AppLogger.log(logTag, responseText)
                    if (StringUtils.optStringOrNull("errorMessage", responseObject) != null) {
                        val errorMessage = StringUtils.optStringOrNull("errorMessage", responseObject)!!
                        AppLogger.log(logTag, "errorMessage:" + url + errorMessage)
                        CloudStatusUtility.instance.handleErrorMessage(StringUtils.optStringOrNull("errorMessage", responseObject)!!)
                    }
                }
                StringUtils.logError(
                    logTag,
                    "DELETE_ASSET_LOG: deleteAssetForMOC cloud processCloudDownloadJsonEditAddAsset download file not exist"
                )
                VaultBloc.deleteAsset(asset)
            }
        }
        return exitOk
    }

    /**
     * Registers the sync event handler on eventHub and then runs a ManagerTask bound to this
     * manager in the background.
     */
    fun registerCallbacks() {
        eventHub.register(3, SyncEventHandler(7))
        runInBackground(ManagerTask(17, this))
    }

    fun renameAsset(asset: VaultAsset, fileName: String) {
        val oldName = asset.fileName
        val dir = StorageDirs.vaultRoot
        val oldFile = File(dir, oldName)
        // The old extension keeps its dot, or is empty when the file has none.
        val oldExt = if (Localizer.extensionOf(oldName) != null) {
            "." + Localizer.extensionOf(oldName)!!
        } else ""
        // If only the extension would differ, the file is left alone.
        if (Localizer.nameWithoutExtension(oldName) == fileName) {
            AppLogger.log(TAG, "DBManager: renameAsset, file name not changed, $oldName")
            return
        }
        var newFileName = StringUtils.concat(fileName, oldExt)
        var newFile = File(dir, StringUtils.concat(fileName, oldExt))
        // On a clash the code tries the name with 0, 1, 2 and so on before the extension. For
        // example, if beach.jpg exists, the asset becomes beach0.jpg. Once a candidate reaches 128
        // characters, plain numbers such as 0.jpg are tried instead.
        if (newFile.exists()) {
            var fallbackIndex = 0
            var counter = 0
            do {
                newFileName = fileName + counter + oldExt
                newFile = File(StorageDirs.vaultRoot, newFileName)
                if (newFileName.length >= 128) {
                    // Name got too long: fall back to a plain number plus the extension
                    do {
                        newFileName = fallbackIndex.toString() + oldExt
                        newFile = File(StorageDirs.vaultRoot, newFileName)
                        fallbackIndex++
                    } while (newFile.exists())
                    break
                }
                counter++
            } while (newFile.exists())
        }
        // If the file cannot be renamed, the asset record keeps its old name; only the main file's
        // name changes, not thumbnail names.
        if (!oldFile.renameTo(newFile)) {
            AppLogger.log(TAG, "DBManager: renameAsset, rename file error")
            return
        }
        asset.fileName = newFileName
        database.updateAlbum(asset)
    }

    fun uploadAlbumCloud(album: VaultAlbum, action: ChangeType, extraParams: HashMap<String, Any?>, visitedSet: HashSet<Long>): Boolean {
        val cloudId = album.cloudId
        val name = album.name
        val password = album.password
        val fake = album.fake
        val parentChanged = album.parentChanged
        logDebug(TAG, "uploadAlbumCloud name:$name action:$action")
        val albumId = album.albumId
        // The album is already being uploaded further up the parent chain
        if (visitedSet.contains(albumId)) {
            val user = AppPrefs.cloudUserInfo
            logDebug(
                TAG,
                "PCloud uploadAlbumCloud Warning, loop parent userid:" + (user?.userId ?: 0L) +
                    " albumId:$cloudId name:$name"
            )
            return false
        }
        val body = HashMap<String, Any?>(com.google.android.gms.internal.measurement.t_2.m("jwt", AppPrefs.jwtToken))
        val endpoint: String
        when (action) {
            // A parent without a cloud id is added first. For example, with C under B under A and
            // none uploaded, uploading C uploads B, which uploads A; A gets its cloud id, then B
            // is posted with A's id, then C with B's.
            ChangeType.ADD -> {
                val parentAlbum = album.parentAlbum
                val createDateSecs = album.createDate?.toEpochSeconds()
                var parentId: Long? = parentAlbum?.cloudId
                if (parentAlbum != null) {
                    if (parentId == null) {
                        visitedSet.add(albumId)
                        val uploaded = uploadAlbumCloud(parentAlbum, ChangeType.ADD, HashMap(), visitedSet)
                        visitedSet.remove(albumId)
                        if (!uploaded) return false
                        parentId = parentAlbum.cloudId
                    }
                    // If the parent still has no cloud id after its own upload, the child is not
                    // sent.
                    if (parentId == null) return false
                }
                body["album"] = mapOf(
                    "name" to name,
                    "fake" to fake,
                    "password" to password,
                    "parent_album_id" to parentId,
                    "create_date" to createDateSecs
                )
                endpoint = AppPrefs.syncBaseUrl + "tryAddAlbum/"
            }
            ChangeType.EDIT -> {
                // The caller's map itself becomes the album object, so "id", and "parent_album_id"
                // when the parent changed, are added to that map.
                body["album"] = extraParams
                val albumParams = body["album"] as HashMap<String, Any?>
                albumParams["id"] = cloudId
                if (parentChanged) {
                    val parentAlbum = album.parentAlbum
                    var parentId: Long? = parentAlbum?.cloudId
                    if (parentAlbum != null) {
                        if (parentId == null) {
                            visitedSet.add(albumId)
                            val uploaded = uploadAlbumCloud(parentAlbum, ChangeType.ADD, HashMap(), visitedSet)
                            visitedSet.remove(albumId)
                            if (!uploaded) return false
                            parentId = parentAlbum.cloudId
                        }
                        if (parentId == null) return false
                    }
                    albumParams["parent_album_id"] = parentId
                }
                body["album"] = albumParams
                endpoint = AppPrefs.syncBaseUrl + "tryEditAlbum/"
            }
            ChangeType.DELETE -> {
                // A delete sends only the cloud id.
                body["album"] = mapOf("id" to cloudId)
                endpoint = AppPrefs.syncBaseUrl + "tryDeleteAlbum/"
            }
            else -> endpoint = ""
        }
        val request = AsyncUtils.buildPostRequest(endpoint, JSONObject(body).toString().toRequestBody(JsonMediaType.mediaType))
        val responseJson = executeRequest(httpClient, request)
        val jsonString = if (responseJson != null) getBodyString(responseJson) else null
        if (jsonString != null) {
            val json = JSONObject(jsonString)
            AppLogger.log(TAG, jsonString)
            // An errorMessage is handed to CloudStatusUtility and the upload counts as failed.
            if (getStringOrNull("errorMessage", json) != null) {
                val err = getStringOrNull("errorMessage", json)!!
                AppLogger.log(TAG, "uploadAlbumCloud:$endpoint$err")
                CloudStatusUtility.instance.handleErrorMessage(getStringOrNull("errorMessage", json)!!)
                return false
            }
            val result = json.getString("result") == "ok"
            if (result) {
                when (action) {
                    ChangeType.ADD -> {
                        // An add stores the new cloud id and clears the name and parent flags. The
                        // password flag is cleared only if the password sent still equals the
                        // album's current one.
                        album.cloudId = json.getJSONObject("data").getLong("id")
                        album.nameDirty = false
                        album.parentChanged = false
                        if ((body["album"] as Map<String, Any?>)["password"] as String? == album.password) {
                            album.passwordDirty = false
                        }
                        // update_time arrives in seconds and is turned into milliseconds; for
                        // example, 12.5 gives 12500.
                        val time = (json.getJSONObject("data").getDouble("update_time") * 1000).toLong()
                        album.modifiedDate = Date(time)
                        database.deleteAsset(album)
                    }
                    ChangeType.EDIT -> {
                        // After an edit, only the flags for the fields that were actually sent are
                        // cleared.
                        if (extraParams.keys.contains("name")) {
                            album.nameDirty = false
                        }
                        if (extraParams.keys.contains("cover_asset_id")) {
                            album.coverDirty = false
                        }
                        if (extraParams.keys.contains("password") && extraParams["password"] as String? == album.password) {
                            album.passwordDirty = false
                        }
                        if ((body["album"] as HashMap<String, Any?>).keys.contains("parent_album_id")) {
                            album.parentChanged = false
                        }
                        val time = (json.getJSONObject("data").getDouble("update_time") * 1000).toLong()
                        album.modifiedDate = Date(time)
                        database.deleteAsset(album)
                    }
                    ChangeType.DELETE -> database.updateAsset(album)
                    else -> {}
                }
            } else {
                // The server no longer has this album. Its cloud id is dropped, coverDirty is set
                // so the cover is sent again, and the album is added anew; the re-add's result is
                // returned.
                if (json.getString("result") == "add new album") {
                    album.cloudId = null
                    album.coverDirty = true
                    album.nameDirty = false
                    database.deleteAsset(album)
                    return uploadAlbum(this, album, ChangeType.ADD)
                }
                return false
            }
        } else {
            return false
        }
        return true
    }

    fun uploadAssetCloud(asset: VaultAsset, action: ChangeType, isAli: Boolean): UploadAssetCloudResult {
        // The result starts as a failure with no response; only the outcomes below set success.
        var result = UploadAssetCloudResult()
        result.success = false
        result.response = null
        result.fullSpace = false
        result.needsFileUpload = false
        val body = HashMap<String, Any?>(com.google.android.gms.internal.measurement.t_2.m("jwt", AppPrefs.jwtToken))
        val assetCloudId = asset.ownerId
        val deletedDate = asset.deletedDate
        val assetFileName = asset.fileName
        val album = database.findAssetById(asset.albumId)
        val takenDate = asset.takenDate
        val importDate = asset.importDate
        val latitude = asset.latitude
        val longitude = asset.longitude
        val note = asset.sourceText
        // The duration is sent in seconds; for example, 1500 ms becomes 1.5.
        val duration = (asset.durationMs?.toDouble() ?: 0.0) / 1000.0
        val videoThumbTime = asset.durationMillis
        // Without an album only a delete can go ahead.
        if (album == null && action != ChangeType.DELETE) {
            return result
        }
        var albumName = ""
        var isFake = false
        var albumCloudId: Long? = null
        var parentAlbum: VaultAlbum? = null
        if (album != null) {
            albumCloudId = album.cloudId
            albumName = album.name
            isFake = album.fake
            parentAlbum = album.parentAlbum
        }

        // For each of up to three related tag ids, the stored tag is read and its albumId is sent
        // in the tag's place. A missing tag sends null.
        val tagId1 = asset.relatedId1
        val tagCloudId1 = if (tagId1 != null) database.findTagById(tagId1)?.albumId else null
        val tagId2 = asset.relatedId2
        val tagCloudId2 = if (tagId2 != null) database.findTagById(tagId2)?.albumId else null
        val tagId3 = asset.relatedId3
        val tagCloudId3 = if (tagId3 != null) database.findTagById(tagId3)?.albumId else null
        // Built-in albums without a parent are not created in the cloud
        if (albumCloudId == null && album != null &&
            (albumName != AlbumType.MAIN.label && albumName != AlbumType.PRESET.label && albumName != AlbumType.SECOND_PRESET.label || parentAlbum != null)
        ) {
            // An album that is not built in, or any child album, is added to the cloud first. If
            // that upload fails, the asset is not sent.
            result.success = uploadAlbum(this, album, ChangeType.ADD)
            if (!result.success) return result
            albumCloudId = album.cloudId
        }
        // A root album named with the main label, or no album at all, is sent as album 0. Any
        // other album still without a cloud id, such as a root preset album, makes the upload
        // fail.
        val albumCloudIdMoc: Long = if (albumName == AlbumType.MAIN.label && parentAlbum == null || album == null) {
            0L
        } else {
            if (albumCloudId == null) {
                logDebug(TAG, "uploadAssetCloud albumCloudIdMoc nil")
                return result
            }
            albumCloudId
        }

        var createDateSecs = com.google.android.gms.internal.measurement.t_2.a()
        // A set takenDate replaces the default create time.
        if (takenDate != null) {
            createDateSecs = takenDate.toEpochSeconds()
        }
        val importDateSecs = importDate.toEpochSeconds()
        val endpoint: String
        when (action) {
            ChangeType.ADD -> {
                val fileSize = VaultBloc.computeAssetSize(asset)
                // The same type codes that finishDownloadOssAsset branches on: 1 for video, 2 for
                // a photo with a caption (its live part), 3 for audio and 0 otherwise.
                val assetType = when {
                    asset.isVideo() -> 1
                    asset.caption != null -> 2
                    asset.isAudio() -> 3
                    else -> 0
                }
                val params = mapOf(
                    "asset_type" to assetType,
                    "album_id" to albumCloudIdMoc,
                    "file_name" to Localizer.nameWithoutExtension(assetFileName),
                    "create_time" to createDateSecs,
                    "import_time" to importDateSecs,
                    "latitude" to (latitude ?: 0),
                    "longitude" to (longitude ?: 0),
                    "file_ext" to Localizer.extensionOf(assetFileName),
                    "file_size" to fileSize,
                    "is_fake" to isFake,
                    "tag1_id" to tagCloudId1,
                    "tag2_id" to tagCloudId2,
                    "tag3_id" to tagCloudId3,
                    "note" to note,
                    "duration" to duration,
                    "videoThumbTime" to videoThumbTime
                )
                val assetParams = HashMap<String, Any?>(params)
                // An asset that already has a cloud id sends it, so the server can match the
                // existing record.
                if (assetCloudId != null) {
                    assetParams["id"] = assetCloudId
                }
                // The country code is added only when one is known.
                val locationCode = fetchCountryCode()
                if (locationCode != null) {
                    assetParams["location_code"] = locationCode
                }
                body["asset"] = assetParams
                body["version"] = 1
                body["toAli"] = isAli
                endpoint = AppPrefs.syncBaseUrl + "tryAddAsset/"
            }
            ChangeType.EDIT -> {
                body["asset"] = mapOf(
                    "id" to assetCloudId,
                    "album_id" to albumCloudIdMoc,
                    "file_name" to Localizer.nameWithoutExtension(assetFileName),
                    "import_time" to importDateSecs,
                    "tag1_id" to tagCloudId1,
                    "tag2_id" to tagCloudId2,
                    "tag3_id" to tagCloudId3,
                    "note" to note,
                    "videoThumbTime" to videoThumbTime
                )
                endpoint = AppPrefs.syncBaseUrl + "tryEditAsset/"
            }
            ChangeType.DELETE -> {
                body["asset"] = mapOf("id" to assetCloudId)
                endpoint = AppPrefs.syncBaseUrl + "tryDeleteAsset/"
            }
            else -> {
                endpoint = ""
            }
        }
        val request = AsyncUtils.buildPostRequest(endpoint, JSONObject(body).toString().toRequestBody(JsonMediaType.mediaType))
        val responseJson = executeRequest(httpClient, request)
        val jsonString = if (responseJson != null) getBodyString(responseJson) else null
        // A reply that is not JSON counts the same as no reply: the result stays a failure.
        val json = if (jsonString != null) try {
            JSONObject(jsonString)
        } catch (e: Throwable) {
            null
        } else null
        if (jsonString == null || json == null) {
            ViewUtils.logMessage("uploadAssetCloud fail jsonString ", jsonString, TAG)
            return result
        }
        AppLogger.log(TAG, jsonString)
        // The stored row must still exist. If it is gone, the result stays a failure even though
        // the request was already sent.
        val storedAsset = database.findAlbumById(asset.id) ?: return result
        if (getStringOrNull("errorMessage", json) != null) {
            val err = getStringOrNull("errorMessage", json)!!
            AppLogger.log(TAG, "uploadAssetCloud:$endpoint$err")
            CloudStatusUtility.instance.handleErrorMessage(getStringOrNull("errorMessage", json)!!)
        } else if (json.getString("result") == "ok") {
            when (action) {
                ChangeType.ADD -> {
                    // The new cloud id and update time are written to both the stored row and the
                    // caller's object, so they agree.
                    storedAsset.ownerId = json.getJSONObject("data").getLong("id")
                    val updateDate = getDateFromJson("update_time", json.getJSONObject("data"))
                    storedAsset.modifyDate = updateDate
                    asset.ownerId = storedAsset.ownerId
                    asset.modifyDate = updateDate
                    database.updateAlbum(storedAsset)
                }
                ChangeType.EDIT -> {
                    // A server record with file size 0 holds no stored file, so notes is cleared.
                    if (storedAsset.notes != null && json.getJSONObject("data").getInt("file_size") == 0) {
                        storedAsset.notes = null
                    }
                    storedAsset.hidden = false
                    val updateDate = getDateFromJson("update_time", json.getJSONObject("data"))
                    storedAsset.modifyDate = updateDate
                    asset.hidden = storedAsset.hidden
                    asset.modifyDate = updateDate
                    database.updateAlbum(storedAsset)
                }
                ChangeType.DELETE -> {
                    // A local asset already marked deleted has its files removed. Otherwise it is
                    // only unlinked from the cloud.
                    if (deletedDate != null) {
                        logDebug(TAG, "DELETE_ASSET_LOG: deleteAssetForMOC cloud uploadAssetCloud")
                        VaultBloc.deleteAssetFiles(asset)
                    } else {
                        storedAsset.ownerId = null
                        storedAsset.notes = null
                        storedAsset.selected = false
                        storedAsset.hidden = false
                        database.updateAlbum(storedAsset)
                        asset.ownerId = storedAsset.ownerId
                        asset.notes = storedAsset.notes
                        asset.selected = storedAsset.selected
                        asset.hidden = storedAsset.hidden
                    }
                }
                else -> {}
            }
            // Every ok result marks success and asks for the file upload step, which sync performs
            // only for adds.
            result.success = true
            result.response = json
            result.needsFileUpload = true
        } else if (json.getString("result") == "add new album") {
            // The album is re-added, but this result stays a failure, so the asset is sent again
            // on a later run.
            album!!
            album.cloudId = null
            album.coverDirty = true
            album.nameDirty = false
            album.passwordDirty = false
            database.deleteAsset(album)
            uploadAlbum(this, album, ChangeType.ADD)
        } else if (json.getString("result") == "edit album") {
            uploadAlbum(this, album!!, ChangeType.EDIT)
        } else if (json.getString("result") == "add new asset") {
            storedAsset.ownerId = null
            storedAsset.notes = null
            storedAsset.selected = false
            storedAsset.hidden = false
            asset.ownerId = null
            asset.notes = null
            asset.selected = false
            asset.hidden = false
            database.updateAlbum(storedAsset)
            result = uploadAssetCloud(storedAsset, ChangeType.ADD, isAli)
        } else if (json.getString("result") == "full space") {
            result.success = false
            result.fullSpace = true
        } else if (json.getString("result") == "already added") {
            result.success = true
            result.needsFileUpload = false
            val data = json.getString("data")
            storedAsset.notes = data
            storedAsset.selected = false
            storedAsset.hidden = false
            asset.notes = data
            asset.selected = false
            asset.hidden = false
            database.updateAlbum(storedAsset)
            AppLogger.log(TAG, "uploadAssetCloud:already added")
        } else if (json.getString("result") == "no oss") {
            storedAsset.notes = null
            storedAsset.selected = false
            storedAsset.hidden = false
            asset.notes = null
            asset.selected = false
            asset.hidden = false
            database.updateAlbum(storedAsset)
            AppLogger.log(TAG, "uploadAssetCloud:no oss")
            result = uploadAssetCloud(storedAsset, ChangeType.ADD, isAli)
        } else {
            val resultText = json.getString("result")
            // An "add new tag1", "tag2" or "tag3" answer names which related tag the server lacks.
            // That tag's cloud id and flags are reset, and it is added again; this result stays a
            // failure.
            if (resultText.startsWith("add new tag", false)) {
                var tag: TagAlbum?
                val tagId = storedAsset.relatedId1
                tag = if (json.getString("result") == "add new tag1" && tagId != null) {
                    database.findTagById(tagId)
                } else {
                    null
                }
                if (json.getString("result") == "add new tag2") {
                    val tagId2 = storedAsset.relatedId2
                    tag = if (tagId2 != null) database.findTagById(tagId2) else null
                }
                if (json.getString("result") == "add new tag3") {
                    val tagId3 = storedAsset.relatedId3
                    tag = if (tagId3 != null) database.findTagById(tagId3) else null
                }
                if (tag != null) {
                    tag.coverAssetId = null
                    tag.hidden = false
                    tag.pinned = false
                    uploadTag(this, tag, ChangeType.ADD)
                }
            }
        }
        return result
    }

    @Throws(InterruptedException::class, JSONException::class)
    fun sync(associatedWithAlbum: Boolean): CloudSyncResult {
        var successAll = true
        var ifUpload = false
        val identity = AppPrefs.getCloudUserInfo()
        // Without a cloud user nothing is sent, and both results are false.
        val cloudUserId = identity?.capacityBytes ?: return CloudSyncResult(false, false)
        val adAlbum = DefaultAlbum.AdAlbum.albumName()
        val recentlyDeleted = DefaultAlbum.RecentlyDeleted.albumName()
        val noRe = DefaultAlbum.CreateAlbum.albumName()
        // Dirty albums are read, leaving out the three default albums named here.
        val allAlbums = database.findDirtyAlbums(cloudUserId, adAlbum, recentlyDeleted, noRe)

        // When either entry's isAlbumWithParent is set, the shallower album comes first. Otherwise
        // entries with a cloud id come before those without, and otherwise the lower local id
        // comes first.
        val albumOrder: (AlbumWithOrderV2, AlbumWithOrderV2) -> Int = { first, second ->
            when {
                first.isAlbumWithParent || second.isAlbumWithParent -> compareValues(first.albumDepth, second.albumDepth)
                first.hasCloudId || second.hasCloudId -> compareValues(second.hasCloudId, first.hasCloudId)
                else -> compareValues(first.album.albumId, second.album.albumId)
            }
        }
        val allAlbumsWithOrder = allAlbums.map {
            // Each album is wrapped with whether it is deleted, whether it has a nonzero cloud id,
            // and its depth.
            AlbumWithOrderV2(it.deletedDate != null, it.cloudId != null && it.cloudId != 0L, it, getAlbumDepth(it))
        }.sortedWith(Comparator(albumOrder))
        val albumsSortedByOrder = allAlbumsWithOrder.map { it.album }

        // 相册的更新流程 新增 删除 修改名称 修改封面 修改密码
        for (album in albumsSortedByOrder) {
            var albumID = album.cloudId
            val deletedDate = album.deletedDate
            val name = album.nameDirty
            val cover = album.coverDirty
            val password = album.passwordDirty
            val parentUpdate = album.parentDirty
            val albumName = album.name
            val nowPassword = album.getPassword()
            // A cloud id of 0 is treated as none, so the album is added.
            if (albumID != null && albumID == 0L) {
                album.cloudId = null
                database.updateAlbum(album)
                albumID = null
            }
            if (CloudStatusUtility.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    // A deleted album with a cloud id is deleted in the cloud. Without a cloud id
                    // it is only removed locally.
                    if (deletedDate != null) {
                        if (albumID != null) {
                            val successDelete = checkAlbumName(this, album, ChangeType.DELETE)
                            ifUpload = successDelete || ifUpload
                        } else {
                            database.removeAlbum(album)
                        }
                    } else {
                        // The local albumID stays null after an add, so the edit block below waits
                        // for a later run.
                        if (albumID == null) {
                            val successAdd = checkAlbumName(this, album, ChangeType.ADD)
                            ifUpload = successAdd || ifUpload
                            successAll = successAll && successAdd
                        }
                        // An album with a cloud id is edited when its name, cover, password or
                        // parent flag is set.
                        if (albumID != null && (name || cover || password || parentUpdate)) {
                            val needUpdate = HashMap<String, Any?>()
                            if (name) {
                                needUpdate["name"] = albumName
                            }
                            var ifCoverUpdating = false
                            if (cover) {
                                val id = album.coverAssetId
                                var coverAsset = id?.let { database.findAlbumById(it) }
                                // A cover in another album, or one with takenDate set (the asset
                                // loop below treats takenDate as deleted), counts as no cover. An
                                // uploaded cover sends its cloud id and a missing cover sends
                                // null. A cover not yet uploaded sends nothing, so coverDirty
                                // stays set.
                                if (coverAsset != null && (coverAsset.albumId != album.albumId || coverAsset.takenDate != null)) {
                                    coverAsset = null
                                }
                                if (coverAsset != null) {
                                    val ownerId = coverAsset.ownerId
                                    if (ownerId != null && coverAsset.notes != null) {
                                        needUpdate["cover_asset_id"] = ownerId
                                        ifCoverUpdating = true
                                    }
                                } else {
                                    needUpdate["cover_asset_id"] = null
                                    ifCoverUpdating = true
                                }
                            }
                            if (password) {
                                needUpdate["password"] = nowPassword
                            }
                            val success = uploadAlbumCloud(album, ChangeType.EDIT, needUpdate, HashSet())
                            // A successful edit clears the name flag, and the cover flag only when
                            // a cover was sent.
                            if (success) {
                                album.nameDirty = false
                                if (ifCoverUpdating) {
                                    album.coverDirty = false
                                }
                                database.updateAlbum(album)
                                ifUpload = true
                            } else {
                                successAll = false
                            }
                        }
                    }
                    continue
                }
                return CloudSyncResult(ifUpload, false)
            }
            return CloudSyncResult(ifUpload, successAll)
        }
        // Tags come next. A tag's cloud id is its coverAssetId and a set createdDate marks it
        // deleted; pinned means a changed name and hidden a changed colour.
        val allTagsSortByOrder = database.getChildAlbums(cloudUserId)
        for (tag in allTagsSortByOrder) {
            val coverAssetID = tag.coverAssetId
            val createDate = tag.createdDate
            val name = tag.pinned
            val cover = tag.hidden
            val albumName = tag.name
            val nowPassword = tag.color
            if (CloudStatusUtility.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    // A deleted tag without a cloud id is removed locally only. With a cloud id it
                    // is deleted in the cloud.
                    if (createDate != null) {
                        if (coverAssetID == null) {
                            database.deleteAlbum(tag)
                            continue
                        }
                        val successDelete = checkTagName(this, tag, ChangeType.DELETE)
                        ifUpload = successDelete || ifUpload
                    } else {
                        if (coverAssetID == null) {
                            val successAdd = checkTagName(this, tag, ChangeType.ADD)
                            ifUpload = successAdd || ifUpload
                            successAll = successAll && successAdd
                        }
                        // The tag's name and colour are sent only for the flags that are set.
                        if (coverAssetID != null && (name || cover)) {
                            val needUpdate = HashMap<String, Any?>()
                            if (name) {
                                needUpdate["name"] = albumName
                            }
                            if (cover) {
                                needUpdate["color"] = nowPassword
                            }
                            if (uploadTagCloud(tag, ChangeType.EDIT, needUpdate)) {
                                // Both changed flags are cleared after a successful edit.
                                tag.hidden = false
                                tag.pinned = false
                                database.updateTag(tag)
                                ifUpload = true
                            } else {
                                successAll = false
                            }
                        }
                    }
                    continue
                }
                return CloudSyncResult(ifUpload, false)
            }
            return CloudSyncResult(ifUpload, successAll)
        }
        // Assets come last.
        val allSyncAssets = database.queryAssetsByAlbum(cloudUserId)

        // Counts the assets still to upload, meaning those without notes or with selected set. For
        // example, 10 assets of which 7 have notes and are not selected give 3. Cloud ids of 0 are
        // cleared along the way.
        var pendingCount = 0
        for (asset in allSyncAssets) {
            val cloudId = asset.ownerId
            if (cloudId != null && cloudId == 0L) {
                asset.ownerId = null
                database.updateAsset(asset)
            }
            if (asset.notes != null && !asset.selected) {
                continue
            }
            pendingCount += 1
        }
        val progress = AlbumOption(CloudTaskType.Upload, 0, pendingCount)
        // The used space starts from the user record and is adjusted here as assets are added or
        // deleted, so the quota check below tracks this run.
        var usedBytesDB = AppPrefs.getCloudUserInfo()?.usedBytes ?: 0L
        val vaultSpace = CloudStatusUtility.getSpaceLimit()
        var uploadingCount = 0
        var fullSpace = false
        for (asset in allSyncAssets) {
            val id = asset.ownerId
            val takenDate = asset.takenDate
            val hidden = asset.hidden
            val fileName = asset.fileName
            val notes = asset.notes
            val selected = asset.selected
            val albumById = database.findAssetById(asset.albumId) // the asset's album (the DAO names an album by id findAssetById)

            // The asset's file size on disk; a size of 0 or less blocks its upload.
            val fileSize = vaultBloc.readFileSize(File(StorageDirs.vaultRoot, fileName))

            if (CloudStatusUtility.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    // Progress is posted only for assets that are pending upload.
                    if (notes == null || selected) {
                        uploadingCount += 1
                        progress.uploadWithDelete = uploadingCount
                        EventBus.instance.publish(ViewStyleHolder("CloudRefreshNotification"), progress)
                    }
                    val dummy = VaultBloc.findAlbum(AlbumNames.shared.excludedAlbum, null, false)
                    // An asset with no album that is not marked deleted is skipped.
                    if (albumById == null && takenDate == null) {
                        continue
                    }
                    // A set takenDate marks the asset deleted. Without a cloud id its files are
                    // removed locally; with one it is deleted in the cloud and its size leaves the
                    // used total.
                    if (takenDate != null) {
                        if (id == null) {
                            log(TAG, "DELETE_ASSET_LOG: deleteAssetForMOC cloud uploadCloudReturnShouldNotifyAndResult no cloudid")
                            VaultBloc.deleteAssetFiles(asset)
                            continue
                        }
                        usedBytesDB -= VaultBloc.computeAssetSize(asset)
                        val success = uploadAssetCloud(asset, ChangeType.DELETE, associatedWithAlbum).success
                        ifUpload = success || ifUpload
                        successAll = successAll && success
                    } else if (dummy != null && albumById != null && albumById.albumId == dummy.albumId) {
                        // assets kept in this album are removed from the cloud
                        if (id != null) {
                            usedBytesDB -= VaultBloc.computeAssetSize(asset)
                            val success = uploadAssetCloud(asset, ChangeType.DELETE, associatedWithAlbum).success
                            ifUpload = success || ifUpload
                            successAll = successAll && success
                        }
                    } else if (notes == null || selected) {
                        if (fileSize <= 0L) {
                            log(TAG, "error realAssetSelfFileSize $fileSize assetFileName $fileName")
                        } else if (VaultBloc.computeAssetSize(asset) + usedBytesDB <= vaultSpace) {
                            log(TAG, "uploadAssetCloud toAli $associatedWithAlbum")

                            val uploadCloudReturn = uploadAssetCloud(asset, ChangeType.ADD, associatedWithAlbum)
                            val success = uploadCloudReturn.success
                            ifUpload = success || ifUpload
                            successAll = successAll && success
                            // After the record is added, the reply's bucket name chooses the
                            // uploader. A successful file upload adds the size to the used total
                            // and is confirmed through tryFinishAddAsset.
                            if (uploadCloudReturn.success && uploadCloudReturn.ifUpload) {
                                val json = uploadCloudReturn.json
                                if (json != null) {
                                    val cloudId = asset.ownerId
                                    database.updateAsset(asset)
                                    val bucketName = JsonValue(json).get("data").get("oss_bucket_name").stringValue()
                                    log(TAG, "try to start upload pcloud file id = ${cloudId ?: -1L} bucketName = $bucketName")
                                    // "b2-" buckets are uploaded through B2, all others through Aliyun OSS
                                    val uploadResult = if (bucketName.startsWith("b2-")) {
                                        B2Uploader.instance.uploadAssetFiles(JsonValue(json), asset)
                                    } else {
                                        AliOssUploader.instance.uploadImage(json, asset)
                                    }
                                    log(TAG, "finish upload pcloud file $success id = ${cloudId ?: -1L}")
                                    database.updateAsset(asset)
                                    if (uploadResult.success) {
                                        usedBytesDB += VaultBloc.computeAssetSize(asset)
                                        val uploadDuplicate = uploadResult.duplicate
                                        val allParams = HashMap<String, Any?>(mapOf("jwt" to AppPrefs.getJwtToken()))
                                        val url = AppPrefs.getServerEndpointPrefix() + "tryFinishAddAsset/"
                                        val params = mapOf("id" to asset.ownerId,
                                            "file_ext" to readExtensionFileName(asset.fileName))

                                        allParams["asset"] = params
                                        val convertedParams = JSONObject(allParams).toString().toRequestBody(JSON)
                                        val request = ApplicationHttp.request(url, convertedParams)

                                        val networkResult = httpClient.executeRequest(request)
                                        val body = networkResult?.let { getBodyString(it) }
                                        val resultJson = if (body != null) {
                                            try {
                                                JSONObject(body)
                                            } catch (ex: Throwable) {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                        if (body != null && resultJson != null) {
                                            AppLogger.d(TAG, body)
                                            if (getStringOrNull("errorMessage", resultJson) != null) {
                                                val errorMessage = getStringOrNull("errorMessage", resultJson)!!
                                                AppLogger.d(TAG, "tryFinishUploadAssetCloud" + "errorMessage:" + errorMessage)
                                                CloudStatusUtility.instance.handleErrorMessage(getStringOrNull("errorMessage", resultJson)!!)
                                                // An error or an "add new asset" answer unlinks the
                                                // asset, so it is added again on a later run.
                                                asset.ownerId = null
                                                asset.notes = null
                                                asset.selected = false
                                                asset.hidden = false
                                                database.updateAsset(asset)
                                            } else if (resultJson.getString("result") == "ok") {
                                                // On ok, notes takes the uploader's duplicate value
                                                // and selected is cleared, so the asset no longer
                                                // counts as pending.
                                                asset.notes = uploadDuplicate
                                                asset.selected = false
                                                database.updateAsset(asset)
                                            } else if (resultJson.getString("result") == "add new asset") {
                                                asset.ownerId = null
                                                asset.notes = null
                                                asset.selected = false
                                                asset.hidden = false
                                                database.updateAsset(asset)
                                            }
                                        } else {
                                            log(TAG, "tryFinishUploadAssetCloud fail jsonString $body")
                                        }
                                    } else {
                                        successAll = false
                                    }
                                    continue
                                }
                            }
                            // A full-space answer refreshes the user record and reloads the used
                            // bytes from it.
                            if (uploadCloudReturn.ifFullSpace) {
                                fullSpace = true
                                CloudStatusUtility.instance.refreshUserInfo()
                                usedBytesDB = AppPrefs.getCloudUserInfo()?.usedBytes ?: 0L
                            }
                        } else {
                            fullSpace = true
                        }
                    } else if (id != null && hidden) {
                        val success = uploadAssetCloud(asset, ChangeType.EDIT, associatedWithAlbum).success
                        ifUpload = success || ifUpload
                        successAll = successAll && success
                    }
                    continue
                }
                return CloudSyncResult(ifUpload, false)
            }
            return CloudSyncResult(ifUpload, successAll)
        }
        // The full-space flag is saved only when the loop finishes; the early returns leave the
        // stored value unchanged.
        AppPrefs.prefs.edit().putBoolean("CLOUD_SPACE_FULL", fullSpace).apply()
        return CloudSyncResult(ifUpload, successAll)
    }


    // Sends tag additions, edits and deletions to the cloud and applies the server reply locally.
    fun uploadTagCloud(q: TagAlbum, n: ChangeType, description: HashMap<String, Any?>?): Boolean {
        var url = ""
        // coverAssetId holds the tag's cloud id, which is sent for edits and deletes.
        val time1 = q.coverAssetId
        val time2 = q.name
        val time3 = q.color
        val time4 = q.fake
        val settings: SharedPreferences = AppPrefs.prefs
        val jwt = AppPrefs.getJwtToken()
        val param = HashMap<String, Any?>(mapOf("jwt" to jwt))
        if (n == ChangeType.ADD) {
            url = "${AppPrefs.getServerEndpointPrefix()}tryAddTag/"
            param["tag"] = hashMapOf(
                "name" to time2,
                "fake" to time4,
                "color" to time3,
            )
        } else if (n == ChangeType.EDIT) {
            // The caller's description map becomes the tag object and gets the id added, so an
            // edit needs a non-null description.
            param["tag"] = description
            val tag = param["tag"] as HashMap<String, Any?>
            tag["id"] = time1
            param["tag"] = tag
            url = "${AppPrefs.getServerEndpointPrefix()}tryEditTag/"
        } else if (n == ChangeType.DELETE) {
            param["tag"] = hashMapOf("id" to time1)
            url = "${AppPrefs.getServerEndpointPrefix()}tryDeleteTag/"
        }
        val jsonText = JSONObject(param).toString()
        val body = jsonText.toRequestBody(JsonMediaType.mediaType)
        val r = RequestFactory.buildRequest(url, body)
        val resp = httpClient2.executeRequest(r)
        val json = resp?.let { getBodyString(it) }
        if (json != null) {
            val data = json.parseJsonOrArray()
            AppLogger.log(logTag, json)
            val errAny = data["errorMessage"].toStringOrNull()
            if (errAny == null) {
                // On ok, an add stores the new cloud id and clears pinned. hidden is cleared only
                // if the colour sent still equals the tag's current colour.
                if (data["result"].toStringOrEmpty() == "ok") {
                    if (n == ChangeType.ADD) {
                        q.coverAssetId = data["data"]["id"].toLong()
                        q.pinned = false
                        val color = (param["tag"] as HashMap<String, Any?>)["color"] as? Long
                        if (color != null && color == q.color) {
                            q.hidden = false
                        }
                        q.modifiedDate = data["data"]["update_time"].toDate()
                        database.updateTag(q)
                    } else if (n == ChangeType.EDIT) {
                        // After an edit, the name flag is cleared if a name was sent. The colour
                        // flag is cleared if the colour sent still matches.
                        val keys = description!!.keys
                        if (keys.contains("name")) {
                            q.pinned = false
                        }
                        if (keys.contains("color")) {
                            val newColor = description["color"] as Long
                            if (newColor == q.color) {
                                q.hidden = false
                            }
                        }
                        q.modifiedDate = data["data"]["update_time"].toDate()
                        database.updateTag(q)
                    } else if (n == ChangeType.DELETE) {
                        database.deleteAlbum(q)
                    }
                    return true
                } else {
                    // The server lost the tag. Its cloud id and flags are reset and it is added
                    // again; the re-add's result is returned.
                    if (data["result"].toStringOrEmpty() == "add new tag") {
                        // the server lost the tag: reset it locally and add it again
                        q.coverAssetId = null
                        q.pinned = false
                        q.hidden = false
                        database.updateTag(q)
                        return checkTagName(this, q, ChangeType.ADD)
                    }
                }
            } else {
                AppLogger.log(logTag, "uploadTagCloud:" + url + errAny
                )
                //handleError
                CloudStatusUtility.instance.handleErrorMessage(errAny)
            }
        }

        // A missing reply, an errorMessage, or any other result counts as failure.
        return false
    }

    companion object {

        /**
         * The one shared manager. Creating it runs the init block, which starts restoreState in
         * the background.
         */
        @JvmField
        val instance = CloudSyncManager()

        val kLogTag = "PCloudManager"

        /**
         * 获取相册深度
         * @param album 相册
         * @return 相册深度
         */
        @JvmStatic
        fun getAlbumDepth(album: VaultAlbum?): Int {
            var albumDepth = 0
            if (album == null)
                return albumDepth
            // Depth counts the album and each parent above it. For example, a root album gives 1
            // and its grandchild gives 3. The set stops a cycle: with A's parent B and B's parent
            // A, the walk visits A and then B, meets A again, and returns 2.
            val loopCheckIdSet = HashSet<Long>()
            var currentAlbum: VaultAlbum? = album
            while (currentAlbum != null) {
                loopCheckIdSet.let {
                    if (it.contains(currentAlbum.albumId)) {
                        return albumDepth //break loop
                    }
                }
                loopCheckIdSet.add(currentAlbum.albumId)
                currentAlbum = currentAlbum.parentAlbum //loop
                albumDepth++
            }
            return albumDepth
        }

        /**
         * Renames albums whose names clash with the name of another album under the same parent,
         * or with another top-level album.
         */
        @JvmStatic
        fun preCheckAlbumNames(allplainvaultlist: Boolean): Boolean {
            var ret = false
            // Lists the albums of the two given types for one kind, either hidden or normal, as
            // chosen by the flag.
            val allVaultList = albumRepository.filterAlbums(
                listOf(AlbumType.type_album.label,
                    AlbumType.type_version_album.label), allplainvaultlist)
            if (allVaultList != null) {
                val rootAlbumNameSet = HashSet<String>()
                // parent album id -> names already used under that parent
                val nameMap = HashMap<Long, HashSet<String>>()
                for (album in allVaultList) {
                    val albumName = album.name
                    val parent = album.parentAlbum
                    // Child albums must be unique among siblings with the same parent id, and root
                    // albums among other roots. The first album met in list order keeps its name.
                    if (parent != null) {
                        if (!nameMap.keys.contains(parent.albumId)) {
                            nameMap[parent.albumId] = HashSet()
                        }
                        val newAlbumName = StringUtils.makeUniqueName(albumName) { name ->
                            nameMap[parent.albumId]!!.contains(name)
                        }
                        // A renamed album is marked dirty with a fresh updatedDate and saved
                        // through touchAlbum.
                        if (newAlbumName != albumName) {
                            album.setName(newAlbumName)
                            album.updatedDate = Date()
                            album.dirty = true
                            VaultAlbumRepository.touchAlbum(album)
                        }
                        nameMap[parent.albumId]!!.add(newAlbumName)
                        continue
                    }

                    val newAlbumName = StringUtils.makeUniqueName(albumName) { name ->
                        rootAlbumNameSet.contains(name)
                    }
                    if (newAlbumName != albumName) {
                        album.setName(newAlbumName)
                        album.updatedDate = Date()
                        album.dirty = true
                        VaultAlbumRepository.touchAlbum(album)
                    }
                    rootAlbumNameSet.add(newAlbumName)
                }
                ret = true
            } else {
                // A failed fetch returns false, which stops
                // processCloudDownloadJsonDeleteEditAddAlbumTag before it changes anything.
                ret = false
                writeLogDebug(kLogTag, "preCheckAlbumName: getAllPlainVaultAlbums fetch failed")
            }

            return ret
        }

        // Other names that callers use for the one shared manager and its log tags.
        @JvmField
        val INSTANCE: CloudSyncManager = instance
        /**
         * Static entry point for Java callers; it forwards to the shared instance.
         */
        @JvmStatic fun getAssetByCloudId(cloudId: Long, cloudUserId: Long): VaultAsset? = instance.getVaultAssetByCloudId(cloudId, cloudUserId)
        @JvmField
        val shared: CloudSyncManager = instance
        @JvmField
        val logTag: String = "==CloudSyncManager"
        /**
         * The class's simple name, used as the log tag by the reconciliation and upload methods.
         */
        @JvmField
        val TAG: String = CloudSyncManager::class.java.simpleName
        val playbackHelper = PlaybackHelper(13)
    }
}
