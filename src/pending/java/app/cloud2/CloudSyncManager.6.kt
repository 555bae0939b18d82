package app.cloud2

import app.ui.AsyncUtils
import common.ManagerTask
import app.ui.StorageDirs
import events.EventHub
import handlers.SyncEventHandler
import jobs.SyncJob
import logging.AppLogger
import net.JsonMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import prefs.AppPrefs
import app.vault.VaultBloc
import text.StringUtils
import app.editor2.ViewUtils
import app.ui3.Localizer
import util.executeRequest
import util.fetchCountryCode
import util.getBodyString
import util.getDateFromJson
import util.getStringOrNull
import util.logDebug
import util.runInBackground
import util.toEpochSeconds
import app.vault2.AlbumType
import app.vault2.TagAlbum
import vault.VaultAlbum
import app.vault2.VaultAsset
import app.vault2.VaultDao
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet

class CloudSyncManager {
    var syncJob: SyncJob? = null
    val database: VaultDao = VaultDao()
    val httpClient: OkHttpClient = OkHttpClient()
    val session: CloudSession = CloudSession()
    val eventHub: EventHub = EventHub()
    var syncState: SyncState? = null

    companion object {
        @JvmField
        val instance = CloudSyncManager()

        @JvmField
        val TAG: String = CloudSyncManager::class.java.simpleName
    }

    fun registerCallbacks() {
        eventHub.register(3, SyncEventHandler(7))
        runInBackground(ManagerTask(17, this))
    }

    fun renameAsset(asset: VaultAsset, fileName: String) {
        val oldName = asset.fileName
        val dir = StorageDirs.vaultRoot
        val oldFile = File(dir, oldName)
        // The extension keeps its dot, so "a.jpg" gives ".jpg" and a name with no extension gives
        // an empty suffix.
        val oldExt = if (Localizer.extensionOf(oldName) != null) {
            "." + Localizer.extensionOf(oldName)!!
        } else ""
        // Compares the base name only, so renaming to the current name does nothing and keeps the
        // extension.
        if (Localizer.nameWithoutExtension(oldName) == fileName) {
            AppLogger.log(TAG, "DBManager: renameAsset, file name not changed, $oldName")
            return
        }
        var newFileName = StringUtils.concat(fileName, oldExt)
        var newFile = File(dir, StringUtils.concat(fileName, oldExt))
        // On a clash a counter goes before the extension: "trip.jpg" taken gives "trip0.jpg", then
        // "trip1.jpg", until a free name is found.
        if (newFile.exists()) {
            var fallbackIndex = 0
            var counter = 0
            do {
                newFileName = fileName + counter + oldExt
                newFile = File(StorageDirs.vaultRoot, newFileName)
                // Once the candidate reaches 128 characters, names "0.jpg", "1.jpg" and so on are
                // tried instead, and the outer loop ends.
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
        // The record keeps the old name if the file rename fails, so the database never points to
        // a file that was not moved.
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
            ChangeType.ADD -> {
                val parentAlbum = album.parentAlbum
                val createDateSecs = album.createDate?.toEpochSeconds()
                var parentId: Long? = parentAlbum?.cloudId
                if (parentAlbum != null) {
                    if (parentId == null) {
                        // The id is added only around the recursive call and removed right after,
                        // so siblings sharing a parent are not mistaken for a loop.
                        visitedSet.add(albumId)
                        val uploaded = uploadAlbumCloud(parentAlbum, ChangeType.ADD, HashMap(), visitedSet)
                        visitedSet.remove(albumId)
                        if (!uploaded) return false
                        parentId = parentAlbum.cloudId
                    }
                    // A parent upload that reports success but leaves no cloud id still aborts, so
                    // an album is never created without its parent link.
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
                body["album"] = extraParams
                // extraParams is the same map placed in the body, so adding "id" and
                // "parent_album_id" also changes the caller's map; the checks after the response
                // read these keys back.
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
                body["album"] = mapOf("id" to cloudId)
                endpoint = AppPrefs.syncBaseUrl + "tryDeleteAlbum/"
            }
            else -> endpoint = ""
        }
        val request = AsyncUtils.buildPostRequest(endpoint, JSONObject(body).toString().toRequestBody(JsonMediaType.mediaType))
        val responseJson = executeRequest(httpClient, request)
        val jsonString = if (responseJson != null) responseJson.getBodyString() else null
        if (jsonString != null) {
            val json = JSONObject(jsonString)
            AppLogger.log(TAG, jsonString)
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
                        album.cloudId = json.getJSONObject("data").getLong("id")
                        album.nameDirty = false
                        album.parentChanged = false
                        // The password flag is cleared only if the local password still equals the
                        // one sent, so a change made during the request stays dirty.
                        if ((body["album"] as Map<String, Any?>)["password"] as String? == album.password) {
                            album.passwordDirty = false
                        }
                        // update_time arrives in seconds, possibly fractional; for example 1.5
                        // becomes 1500 ms.
                        val time = (json.getJSONObject("data").getDouble("update_time") * 1000).toLong()
                        album.modifiedDate = Date(time)
                        database.deleteAsset(album)
                    }
                    ChangeType.EDIT -> {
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
                // The server no longer has this album: its cloud id is dropped and it is sent
                // again as a new album.
                if (json.getString("result") == "add new album") {
                    album.cloudId = null
                    album.coverDirty = true
                    album.nameDirty = false
                    database.deleteAsset(album)
                    // Re-creates the album in the cloud with ADD; the asset itself is not retried
                    // here, so the caller sees the ADD result of the album only.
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
        // Milliseconds to seconds with a fraction, for example 2500 ms gives 2.5; a missing
        // duration is sent as 0.0.
        val duration = (asset.durationMs?.toDouble() ?: 0.0) / 1000.0
        val videoThumbTime = asset.durationMillis
        // Without an album only DELETE can go on, since ADD and EDIT need the album's cloud id.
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
            result.success = uploadAlbum(this, album, ChangeType.ADD)
            if (!result.success) return result
            albumCloudId = album.cloudId
        }
        // The main album without a parent, and a missing album on DELETE, are sent as album id 0
        // rather than a cloud id.
        val albumCloudIdMoc: Long = if (albumName == AlbumType.MAIN.label && parentAlbum == null || album == null) {
            0L
        } else {
            if (albumCloudId == null) {
                logDebug(TAG, "uploadAssetCloud albumCloudIdMoc nil")
                return result
            }
            albumCloudId
        }

        // Used when the asset has no taken date; otherwise the taken date in epoch seconds is
        // sent.
        var createDateSecs = com.google.android.gms.internal.measurement.t_2.a()
        if (takenDate != null) {
            createDateSecs = takenDate.toEpochSeconds()
        }
        val importDateSecs = importDate.toEpochSeconds()
        val endpoint: String
        when (action) {
            ChangeType.ADD -> {
                val fileSize = VaultBloc.computeAssetSize(asset)
                // Order matters: a video with a caption is still type 1, and the caption test
                // comes before the audio test.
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
                // The id is sent only when the asset already has a cloud id, so a first upload
                // leaves it out.
                if (assetCloudId != null) {
                    assetParams["id"] = assetCloudId
                }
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
        val jsonString = if (responseJson != null) responseJson.getBodyString() else null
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
        // The asset is read again from the database, and the response is applied to this row and
        // mirrored on the passed-in object.
        val storedAsset = database.findAlbumById(asset.id) ?: return result
        if (getStringOrNull("errorMessage", json) != null) {
            val err = getStringOrNull("errorMessage", json)!!
            AppLogger.log(TAG, "uploadAssetCloud:$endpoint$err")
            CloudStatusUtility.instance.handleErrorMessage(getStringOrNull("errorMessage", json)!!)
        } else if (json.getString("result") == "ok") {
            when (action) {
                ChangeType.ADD -> {
                    storedAsset.ownerId = json.getJSONObject("data").getLong("id")
                    val updateDate = getDateFromJson("update_time", json.getJSONObject("data"))
                    storedAsset.modifyDate = updateDate
                    asset.ownerId = storedAsset.ownerId
                    asset.modifyDate = updateDate
                    database.updateAlbum(storedAsset)
                }
                ChangeType.EDIT -> {
                    // When the server reports a file size of 0, the stored notes are cleared.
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
                    // A locally deleted asset has its files removed; otherwise it stays local with
                    // its cloud state reset.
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
            result.success = true
            result.response = json
            // needsFileUpload is set on any "ok", including EDIT and DELETE, while "already added"
            // sets it to false.
            result.needsFileUpload = true
        } else if (json.getString("result") == "add new album") {
            // Every path that reaches a server response needs a non-null album, except a DELETE of
            // an asset whose album is gone; an "add new album" reply to such a DELETE throws here.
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
            // The stored row has its cloud id cleared first, so the recursive call sends an ADD
            // without an "id" and its result replaces this one.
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
            // The reset fields are persisted before the retry, so a failed retry still leaves the
            // row marked as not uploaded.
            result = uploadAssetCloud(storedAsset, ChangeType.ADD, isAli)
        } else {
            val resultText = json.getString("result")
            // Only "add new tag1", "add new tag2" and "add new tag3" select a tag; any other text
            // with this prefix leaves tag null and nothing is sent.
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
                    // Clearing the tag's cloud id makes the ADD below create it again; the asset
                    // is not resent here and result stays unsuccessful.
                    tag.albumId = null
                    tag.hidden = false
                    tag.pinned = false
                    uploadTag(this, tag, ChangeType.ADD)
                }
            }
        }
        return result
    }
}
