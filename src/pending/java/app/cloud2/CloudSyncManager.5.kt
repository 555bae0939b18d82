package app.cloud2

import android.webkit.MimeTypeMap
import api.ApiConstants
import app.prefs.AppPrefs
import app.ui.MimeTypes
import app.ui.StorageDirs
import app.ui3.EventBus
import app.ui3.JsonValue
import app.ui3.Localizer
import app.ui3.MessageException
import app.ui3.NotificationName
import app.ui3.Repositories
import app.ui3.StringUtils
import app.vault.VaultBloc
import app.vault2.AlbumType
import app.vault2.TagAlbum
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.vault2.VaultDao
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.drew.imaging.ImageProcessingException
import com.drew.metadata.MetadataException
import com.android.volley.RequestQueue
import com.google.android.gms.internal.measurement.t_2
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import logging.AppLogger
import oss.VideoOssCallback
import preview.PreviewStore
import progress.ProgressListener
import sync.DownloadLatch
import okhttp3.Request.Builder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class CloudSyncManager {
    val database = VaultDao()
    val httpClient = OkHttpClient()
    val config = ApplicationStore()
    val eventBus = PreviewStore()
    var callback: AlbumOption? = null
    var httpClient2: ProgressListener? = null

    companion object {
        @JvmField
        val shared = CloudSyncManager()

        @JvmField
        val logTag: String = "CloudSyncManager"
    }

    @Throws(
        ImageProcessingException::class,
        MetadataException::class,
        IOException::class,
        InterruptedException::class,
        JSONException::class
    )
    fun downloadFiles(
        list: ArrayList<FileInfo>,
        map: HashMap<String, JsonAssetPair>,
        pCloudAlbumIds: HashSet<Long>,
        pCloudTagIds: HashSet<Long>,
        taskList: JsonValue,
        ossUpload: Boolean
    ): Boolean {
        // Without a signed-in cloud user nothing is touched and the sync reports failure; every
        // album and tag lookup below is scoped to this user id.
        val userId = AppPrefs.cloudUser()?.userId ?: return false

        // First update the metadata of assets that already exist locally, adding albums and tags that are missing
        for (row in map.values) {
            val item = row
            var album: VaultAlbum? = null
            var tagAlbum1: TagAlbum? = null
            var tagAlbum2: TagAlbum? = null
            var tagAlbum3: TagAlbum? = null
            var isVirtualAlbum = false

            // An album_id of 0 means the asset has no cloud album, so it goes to the default album
            // with the same fake flag as the asset.
            if (item.json.get("album_id").asLong() == 0L) {
                album = Repositories.vaultBloc.findOrCreateAlbum(
                    AlbumType.DEFAULT.displayName,
                    null,
                    item.json.get("is_fake").asBoolean()
                )
            } else {
                // A cloud album not yet known locally is created from the cloud on demand; the
                // empty set is passed where the tag branches pass the sync's album id set.
                album = findAlbumByCloudId(item.json.get("album_id").asLong(), userId) ?: addAlbumFromCloud(
                    item.json.get("album_id").asLong(),
                    HashSet()
                )
            }

            // A tag slot counts only if its value parses as a long; absent or non-numeric values
            // leave the slot empty rather than failing.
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

            // An asset with no local OSS key that the cloud has not marked deleted and whose size
            // is non-zero is queued for upload; zero-size records are never uploaded from here.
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
            // findOrCreateAlbum can still yield null; such an asset is skipped without any
            // metadata change or database write.
            if (album == null) {
                continue
            }
            item.asset.albumId = album.id
            val createdDate = Date()
            // Cloud times are seconds as doubles, e.g. 1.5 becomes 1500 ms after setTimeSeconds.
            StringUtils.setTimeSeconds(createdDate, item.json.get("import_time").asDouble())
            item.asset.importDate = createdDate

            val modifiedDate = Date()
            StringUtils.setTimeSeconds(modifiedDate, item.json.get("update_time").asDouble())
            item.asset.updateDate = modifiedDate
            // Once the cloud reports an OSS deletion time, the local key is cleared so the asset
            // is treated as not stored in the cloud.
            if (StringUtils.asDoubleOrNull(item.json.get("oss_delete_time").value) != null && item.asset.ossKey != null) {
                item.asset.ossKey = null
            }
            // Moving an asset into the recovery album differs from the cloud state, so it is
            // marked dirty to be pushed back.
            if (isVirtualAlbum) {
                item.asset.isDirty = true
            }
            item.asset.tag1Id = tagAlbum1?.id
            item.asset.tag2Id = tagAlbum2?.id
            item.asset.tag3Id = tagAlbum3?.id
            item.asset.note = item.json.get("note").asString()
            // The previous thumbnail time is kept to detect a change; null and a number count as
            // different, so clearing the cloud value also drops the thumbnails.
            val imageThumbTime = item.asset.videoThumbTime
            item.asset.videoThumbTime = if (StringUtils.asLongOrNull(item.json.get("videoThumbTime").value) == null) null else item.json.get("videoThumbTime").asLong()
            if (imageThumbTime != item.asset.videoThumbTime) {
                val fileSource = item.asset.path
                val fileName = item.asset.thumbPath
                val altFileName = item.asset.smallThumbPath
                // Thumbnails are only deleted when the source and both thumbnail paths are known;
                // empty paths would point at the storage root.
                if (fileSource != "" && fileName != "" && altFileName != "") {
                    // the thumbnail time changed, so the cached thumbnails are dropped
                    val sourcePath = File(StorageDirs.root, fileSource)
                    StringUtils.thumbnailCache.deleteThumbnails(
                        sourcePath,
                        fileName,
                        altFileName,
                        item.asset.thumbnailKind()
                    )
                }
            }
            // Metadata is saved before renaming so the rename works on the updated record.
            database.update(item.asset)

            // The rename can fail or be altered, e.g. by a name clash; if the name still differs
            // afterwards the asset is marked dirty so the local name is sent to the cloud.
            if (item.json.get("file_name").asString() != Localizer.displayName(item.asset.path)) {
                renameAsset(item.asset, item.json.get("file_name").asString())
                if (item.json.get("file_name").asString() != Localizer.displayName(item.asset.path)) {
                    item.asset.isDirty = true
                    database.update(item.asset)
                }
            }
        }

        // Progress counts downloads only, from 0 up to list.size; the metadata pass above is not
        // reported.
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

            progressIndex++
            statusInfo.progress = progressIndex
            EventBus.shared.post(NotificationName("CloudRefreshNotification"), statusInfo)
            // Refs are used because the download callbacks built below receive and may change
            // these values.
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
            // Delete dates are read before the tags are cleared so the album check below uses the
            // state as looked up.
            val albumDeleteDate = album.element?.deleteDate
            val tag1DeleteDate = tagAlbum1.element?.deleteDate
            val tag2DeleteDate = tagAlbum2.element?.deleteDate
            val tag3DeleteDate = tagAlbum3.element?.deleteDate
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

            // A null asset means the file exists only in the cloud; a local record is created
            // first so progress and finishing have a row to update.
            var asset: VaultAsset? = pCloudItem.asset
            if (asset == null) {
                // The asset is new on this device: insert a placeholder record before the download
                val createDate = Date()
                StringUtils.setTimeSeconds(createDate, itemJson.get("create_time").asDouble())
                val fileExt = itemJson.get("file_ext").asString()
                // The platform MIME map is tried first, then the app's own table; an unknown
                // extension gives an empty MIME type rather than null.
                val mimeType: String = if (fileExt != "") {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
                        ?: MimeTypes.fromExtension(fileExt)?.toString()
                        ?: ""
                } else {
                    ""
                }
                val albumId = currentAlbum.id
                val importDate: Date
                // An import time of 0 or less means unset, so the current time is used instead of
                // the 1970 epoch.
                if (itemJson.get("import_time").asDouble() > 0.0) {
                    importDate = Date()
                    StringUtils.setTimeSeconds(importDate, itemJson.get("import_time").asDouble())
                } else {
                    importDate = Date()
                }
                val newAsset = VaultAsset(albumId, "", mimeType, "", "", importDate, createDate)
                // The new asset is placed after the album's current last sort index, e.g. last
                // index 7 gives 8.
                val orderItem = Repositories.vaultBloc.lastSortIndex(currentAlbum)
                newAsset.cloudId = itemJson.get("id").asLong()
                newAsset.status = 0
                newAsset.longitude = itemJson.get("longitude").asDouble()
                newAsset.latitude = itemJson.get("latitude").asDouble()
                newAsset.sortIndex = orderItem + 1
                newAsset.fileSize = itemJson.get("file_size").asLong()
                newAsset.isDownloaded = false
                newAsset.videoThumbTime = if (StringUtils.asLongOrNull(itemJson.get("videoThumbTime").value) == null) null else itemJson.get("videoThumbTime").asLong()
                // The record starts as not downloaded; finishing the download is what marks it
                // complete.
                newAsset.prepare()
                asset = database.getAsset(database.insert(newAsset))
            }

            // A failed insert or re-read aborts the whole sync with false rather than skipping the
            // file.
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
            // Buckets prefixed "b2-" keep expiry as epoch milliseconds, e.g. 1700000000000 becomes
            // 1700000000 s; other buckets use an STS ISO-8601 UTC string, and an unparsable one
            // gives null and skips the refresh.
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
                // Credentials are refreshed when they expire within 30 minutes (1,800,000 ms), so
                // a long download does not outlive them.
                now.time = now.time + (30 * 60 * 1000)
                if (now.compareTo(downloadExpiredDate) > 0) {
                    AppLogger.log(logTag, "download pcloud file STS expire")
                    val containList = ArrayList<String>()
                    // Tokens for every bucket in taskList are requested together, so one refresh
                    // serves all later files in this run.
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
                        val body = RequestBody.create(bodyText, ApiConstants.jsonMediaType)
                        val builder = Builder(3)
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
                                    CloudErrorReporter.shared.report(errorMessage)
                                } else if (result.get("result").asString() == "ok") {
                                    val data = result.get("data")
                                    val dataKeys = data.asMap()?.keys
                                    if (dataKeys != null) {
                                        for (key in dataKeys) {
                                            // New credentials are written into the shared
                                            // taskList, which the caller also holds, replacing
                                            // entries per bucket.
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

            val bucketCredentials = taskList.get(itemJson.get("oss_bucket_name").asString())
            val task: DownloadTask
            if (itemJson.get("oss_bucket_name").asString().startsWith("b2-")) {
                // Backblaze B2 download
                val b2Client = B2Utility.shared
                task = DownloadTask()
                val bucketName = itemJson.get("oss_bucket_name").asString()
                val authorization: JsonValue? = try {
                    b2Client.authorize(
                        bucketCredentials.get("id_").asString(),
                        bucketCredentials.get("application_key").asString()
                    )
                } catch (e: Throwable) {
                    null
                }
                // Each early return leaves task.success false and fileMissing unset, so the file
                // counts as failed but not deleted.
                run photoDownload@{
                    if (authorization != null) {
                        val token = authorization.get("authorizationToken").asString()
                        val downloadUrl = authorization.get("apiInfo").get("storageApi").get("downloadUrl").asString()
                        if (StorageDirs.dir("pcloud").exists()) {
                            var remotePath = itemJson.get("user_id").asString() + "/" + itemJson.get("id").asString()
                            // The "b2-" prefix is three characters; the rest is the B2 bucket
                            // name.
                            val b2BucketName = bucketName.substring(3)
                            val localFile = Ref.ObjectRef<File>()
                            localFile.element = File(StorageDirs.dir("pcloud"), itemJson.get("id").asLong().toString())
                            val fileExt = itemJson.get("file_ext").asString()
                            // asset_type 2 is stored as a folder named by the id with separate
                            // photo and video objects.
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
                            // An existing local file is treated as a partial download and resumed
                            // with a Range header from its current length; a full file would
                            // request bytes past the end.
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
                            val contentLength = Ref.LongRef()
                            // Length 1 and empty hash are placeholders until getFileInfo succeeds;
                            // if it fails the download is skipped.
                            contentLength.element = 1L
                            val contentSha1 = Ref.ObjectRef<String?>()
                            contentSha1.element = ""
                            val fileId = Ref.ObjectRef<String?>()
                            fileId.element = ""
                            val fileInfoExtra = Ref.ObjectRef<Any?>()
                            try {
                                val fileInfo = B2Utility.getFileInfo(token, downloadUrl, b2BucketName, remotePath)
                                contentLength.element = fileInfo.contentLength
                                contentSha1.element = fileInfo.contentSha1
                                fileId.element = fileInfo.fileId
                                fileInfoExtra.element = fileInfo.info
                                task.success = true
                            } catch (e: Throwable) {
                                val messageException = e as? MessageException
                                // Only a "No File" error marks the file missing, which later
                                // deletes the asset; other errors just fail this file.
                                if (messageException != null && messageException.errorMessage == "No File") {
                                    task.fileMissing = true
                                }
                            }
                            if (task.success) {
                                // success is reset so only the finisher callback can set it after
                                // a verified transfer.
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
                                // Writing starts at the end of the file so resumed bytes are
                                // appended after the existing part.
                                outputFile.seek(outputFile.length())
                                val latch = DownloadLatch(20, 0.toByte())
                                val requestStart = t_2.a()
                                Localizer.download(
                                    fileUrl,
                                    headers,
                                    DownloadStartHandler(1),
                                    PhotoChunkWriter(
                                        outputFile, bytesWritten, itemJson, b2Client, offset, contentLength,
                                        asset, startTime, receivedBytes, lastProgress
                                    ),
                                    PhotoDownloadFinisher(
                                        contentLength, offset, contentSha1, fileInfoExtra, task, localFile, fileId,
                                        requestStart, lastProgress, b2Client, bucketName, latch, outputFile
                                    )
                                )
                                // Blocks this sync thread until the finisher releases the latch,
                                // keeping downloads one at a time.
                                latch.await()
                            }
                            run videoDownload@{
                                // The video part is only fetched after the photo part succeeded; a
                                // failed photo leaves the video untouched.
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
                                    // Progress counters restart for the video so speed is not
                                    // mixed with the photo's bytes.
                                    receivedBytes.element = 0L
                                    val videoHeaders = hashMapOf("Authorization" to token)
                                    if (!StorageDirs.dir("pcloud").exists()) {
                                        task.success = false
                                    } else {
                                        if (videoFile.exists()) {
                                            try {
                                                // The shared offset is overwritten for the video;
                                                // when the video file is new it keeps the photo's
                                                // offset.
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
                                            val fileInfo = B2Utility.getFileInfo(token, downloadUrl, b2BucketName, videoPath)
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
                                                val latch = DownloadLatch(20, 0.toByte())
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
                val ossHelper = OssHelper.shared
                val itemObject = itemJson.value as JSONObject
                val credentialsObject = bucketCredentials.value as JSONObject
                task = DownloadTask()
                val bucketName = itemObject.getString("oss_bucket_name")
                val fileSize = JsonValue(itemObject).get("file_size").asLong()
                ossHelper.prepare(bucketName, JsonValue(itemObject).get("user_id").asString(), fileSize)
                val endpoint = ossHelper.endpoint
                val configuration = ClientConfiguration()
                // CRC64 checking makes the OSS client verify the downloaded content.
                configuration.setCheckCRC64(true)
                val accessKeyId = credentialsObject.getJSONObject("Credentials").getString("AccessKeyId")
                val accessKeySecret = credentialsObject.getJSONObject("Credentials").getString("AccessKeySecret")
                val securityToken = credentialsObject.getJSONObject("Credentials").getString("SecurityToken")
                val provider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
                val context = com.bumptech.glide.c_2.i()
                val client = OSSClient(context, endpoint, provider, configuration)
                run ossDownload@{
                    if (StorageDirs.dir("pcloud").exists()) {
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
                        // Unlike B2, OSS downloads always start over: the FileOutputStream
                        // truncates any partial file.
                        localFile.element.createNewFile()
                        val stream = FileOutputStream(localFile.element)
                        val lastProgress = Ref.DoubleRef()
                        lastProgress.element = t_2.a()
                        client.asyncGetObject(
                            request,
                            RequestQueue(
                                transferStat, itemObject, stream, ossHelper, asset, startTime, receivedBytes, task,
                                localFile, lastProgress, bucketName
                            )
                        ).waitUntilFinished()
                        try {
                            stream.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            // A failed close may mean unflushed data, so the download counts as
                            // failed.
                            task.success = false
                        }
                        // Transfer stats are reported even on failure.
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
                // A failure in finishing stops the whole sync, unlike a failed download which only
                // clears exitOk.
                if (!finishDownloadOssAsset(
                        itemJson.value as JSONObject,
                        asset,
                        task,
                        DownloadCallback(itemJson, album, task, isVirtualAlbum, tagAlbum1, tagAlbum2, tagAlbum3)
                    )
                ) {
                    return false
                }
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
                // version 1 is sent with the request; the asset is deleted locally whatever the
                // server replies.
                val params = HashMap<String, Any?>(t_2.m("jwt", AppPrefs.jwt()))
                val assetId = itemJson.get("id").asLong()
                val assetParams = mapOf("id" to assetId)
                params["asset"] = HashMap(assetParams)
                params["version"] = 1
                val url = AppPrefs.apiBaseUrl() + "tryDeleteAssetOSS/"
                val bodyText = JSONObject(params).toString()
                val body = RequestBody.create(bodyText, ApiConstants.jsonMediaType)
                val builder = Builder(3)
                builder.url(url)
                builder.post(body)
                val response = StringUtils.execute(httpClient, builder.build())
                val responseText = if (response != null) StringUtils.bodyString(response) else null
                if (responseText != null) {
                    // A reply that is not valid JSON throws JSONException out of this method,
                    // which is declared in @Throws.
                    val responseObject = JSONObject(responseText)
                    AppLogger.log(logTag, responseText)
                    if (StringUtils.optStringOrNull("errorMessage", responseObject) != null) {
                        val errorMessage = StringUtils.optStringOrNull("errorMessage", responseObject)!!
                        AppLogger.log(logTag, "errorMessage:" + url + errorMessage)
                        CloudErrorReporter.shared.report(StringUtils.optStringOrNull("errorMessage", responseObject)!!)
                    }
                }
                StringUtils.logError(
                    logTag,
                    "DELETE_ASSET_LOG: deleteAssetForMOC cloud processCloudDownloadJsonEditAddAsset download file not exist"
                )
                // The local record is deleted even when the server request failed or returned an
                // error.
                VaultBloc.deleteAsset(asset)
            }
        }
        // True only if every file either downloaded or was confirmed missing.
        return exitOk
    }
}
