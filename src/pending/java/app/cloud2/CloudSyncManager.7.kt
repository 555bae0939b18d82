package app.cloud2

import app.AppPrefs
import app.ApplicationHttp
import app.ui.StorageDirs
import app.vault.VaultBloc
import app.ui3.EventBus
import app.ui3.JsonValue
import app.ui3.ViewStyleHolder
import common.executeRequest
import common.getBodyString
import common.getStringOrNull
import common.hasNetwork
import common.isWifiConnected
import common.log
import common.readExtensionFileName
import common.vaultBloc
import logging.DebugLog
import network.JSON
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import vault.AlbumNames
import vault.DefaultAlbum
import app.vault2.VaultDao
import java.io.File

class CloudSyncManager {
    var syncJob: kotlinx.coroutines.Job? = null
    val database: VaultDao
    val httpClient: OkHttpClient
    val helper: CloudHelper
    val lock: co.f_2
    var callback: AlbumOption? = null

    @Throws(InterruptedException::class, JSONException::class)
    fun sync(associatedWithAlbum: Boolean): CloudSyncResult {
        var successAll = true
        var ifUpload = false
        val identity = AppPrefs.getCloudUserInfo()
        val cloudUserId = identity?.capacityBytes ?: return CloudSyncResult(false, false)
        val adAlbum = DefaultAlbum.AdAlbum.albumName()
        val recentlyDeleted = DefaultAlbum.RecentlyDeleted.albumName()
        val noRe = DefaultAlbum.CreateAlbum.albumName()
        val allAlbums = database.findDirtyAlbums(cloudUserId, adAlbum, recentlyDeleted, noRe)

        val albumOrder: (AlbumWithOrderV2, AlbumWithOrderV2) -> Int = { first, second ->
            when {
                // Albums with a parent are ordered by depth, so a parent is created in the cloud
                // before any child that refers to it. Otherwise albums that already have a cloud
                // id come first, and then the rest follow in local id order.
                first.isAlbumWithParent || second.isAlbumWithParent -> compareValues(first.albumDepth, second.albumDepth)
                first.hasCloudId || second.hasCloudId -> compareValues(second.hasCloudId, first.hasCloudId)
                else -> compareValues(first.album.albumId, second.album.albumId)
            }
        }
        val allAlbumsWithOrder = allAlbums.map {
            // The first flag marks a deleted album. The second counts a cloud id of 0 as absent,
            // which matches the reset to null below.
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
            // A cloud id of 0 is treated as having no cloud id. It is reset to null and saved, so
            // this album takes the ADD path in this pass and is never sent as an edit with id 0.
            if (albumID != null && albumID == 0L) {
                album.cloudId = null
                database.updateAlbum(album)
                albumID = null
            }
            // Premium, private cloud and network are checked again for every album. If any check
            // fails, the whole sync returns at once. A network failure reports false for success,
            // and a lost premium or disabled cloud reports the flags gathered so far.
            if (CloudStatusUtility.instance.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    if (deletedDate != null) {
                        if (albumID != null) {
                            val successDelete = checkAlbumName(this, album, ChangeType.DELETE)
                            ifUpload = successDelete || ifUpload
                        } else {
                            // This album never reached the cloud, so it is only removed locally
                            // and no request is sent.
                            database.removeAlbum(album)
                        }
                    } else {
                        if (albumID == null) {
                            val successAdd = checkAlbumName(this, album, ChangeType.ADD)
                            ifUpload = successAdd || ifUpload
                            successAll = successAll && successAdd
                        }
                        // The album is re-read here rather than using an else branch. For a
                        // freshly added album, albumID is still the value from before the add, so
                        // its pending edits wait for a later sync.
                        if (albumID != null && (name || cover || password || parentUpdate)) {
                            val needUpdate = HashMap<String, Any?>()
                            if (name) {
                                needUpdate["name"] = albumName
                            }
                            var ifCoverUpdating = false
                            if (cover) {
                                val id = album.coverAssetId
                                var coverAsset = id?.let { database.findAssetById(it) }
                                // A cover that belongs to another album, or to an asset with a
                                // taken date set, is dropped, so the cloud cover is cleared
                                // instead.
                                if (coverAsset != null && (coverAsset.albumId != album.albumId || coverAsset.takenDate != null)) {
                                    coverAsset = null
                                }
                                if (coverAsset != null) {
                                    val ownerId = coverAsset.ownerId
                                    // The asset can only be named as the cloud cover once it has a
                                    // cloud id and a non-null notes value. Until then the cover
                                    // flag stays dirty and is tried again on the next sync.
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
                            if (success) {
                                // The password and parent flags are left as they are here. Only
                                // the name flag, and the cover flag when a cover value was sent,
                                // are cleared after a successful edit.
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
        val allTagsSortByOrder = database.getChildAlbums(cloudUserId)
        for (tag in allTagsSortByOrder) {
            val coverAssetID = tag.coverAssetId
            val createDate = tag.createdDate
            val name = tag.hidden
            val cover = tag.pinned
            val albumName = tag.name
            val nowPassword = tag.color
            if (CloudStatusUtility.instance.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    // For tags, a set created date marks a deletion. A tag that has no cover asset
                    // id was never uploaded, so it is only deleted locally.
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
                        if (coverAssetID != null && (name || cover)) {
                            val needUpdate = HashMap<String, Any?>()
                            if (name) {
                                needUpdate["name"] = albumName
                            }
                            if (cover) {
                                needUpdate["color"] = nowPassword
                            }
                            if (uploadTagCloud(tag, ChangeType.EDIT, needUpdate)) {
                                // Only the hidden flag is cleared after a successful edit. The
                                // pinned flag is not reset here.
                                tag.hidden = false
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
        val allSyncAssets = database.queryAssetsByAlbum(cloudUserId)

        var pendingCount = 0
        for (asset in allSyncAssets) {
            val cloudId = asset.ownerId
            // Same rule as for albums: an asset with a cloud id of 0 is stored with a null id.
            if (cloudId != null && cloudId == 0L) {
                asset.ownerId = null
                database.updateAsset(asset)
            }
            // This counts the assets that still need uploading, meaning notes is null or selected
            // is set, so the progress total is known before any upload starts.
            if (asset.notes != null && !asset.selected) {
                continue
            }
            pendingCount += 1
        }
        val progress = AlbumOption(CloudTaskType.Upload, 0, pendingCount)
        // This is a running local estimate of used cloud space. It goes down for each delete and
        // up for each finished upload, so the quota check can be made without asking the server
        // for every asset.
        var usedBytesDB = AppPrefs.getCloudUserInfo()?.usedBytes ?: 0L
        val vaultSpace = CloudStatusUtility.instance.getSpaceLimit()
        var uploadingCount = 0
        var fullSpace = false
        for (asset in allSyncAssets) {
            val id = asset.ownerId
            val takenDate = asset.takenDate
            val hidden = asset.hidden
            val fileName = asset.fileName
            val notes = asset.notes
            val selected = asset.selected
            val albumById = database.findAlbumById(asset.albumId)

            val fileSize = vaultBloc.readFileSize(File(StorageDirs.vaultRoot, fileName))

            if (CloudStatusUtility.instance.isPremiumActive() && AppPrefs.isPrivateCloudEnabled()) {
                if (hasNetwork() && (isWifiConnected() || AppPrefs.isCloudCellularEnabled())) {
                    if (notes == null || selected) {
                        uploadingCount += 1
                        progress.uploadWithDelete = uploadingCount
                        EventBus.instance.publish(ViewStyleHolder("CloudRefreshNotification"), progress)
                    }
                    // Assets that sit in the excluded album are removed from the cloud instead of
                    // being uploaded.
                    val dummy = VaultBloc.findAlbum(AlbumNames.shared.excludedAlbum, null, false)
                    // An asset whose album no longer exists, and which is not marked as deleted,
                    // is skipped.
                    if (albumById == null && takenDate == null) {
                        continue
                    }
                    if (takenDate != null) {
                        if (id == null) {
                            log(TAG, "DELETE_ASSET_LOG: deleteAssetForMOC cloud uploadCloudReturnShouldNotifyAndResult no cloudid")
                            // A deleted asset that never got a cloud id only has its local files
                            // removed.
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
                        // A missing or empty local file is logged and skipped. Its failure does
                        // not count against successAll.
                        if (fileSize <= 0L) {
                            log(TAG, "error realAssetSelfFileSize $fileSize assetFileName $fileName")
                        } else if (VaultBloc.computeAssetSize(asset) + usedBytesDB <= vaultSpace) {
                            log(TAG, "uploadAssetCloud toAli $associatedWithAlbum")

                            val uploadCloudReturn = uploadAssetCloud(asset, ChangeType.ADD, associatedWithAlbum)
                            val success = uploadCloudReturn.success
                            ifUpload = success || ifUpload
                            successAll = successAll && success
                            if (uploadCloudReturn.success && uploadCloudReturn.ifUpload) {
                                val json = uploadCloudReturn.json
                                if (json != null) {
                                    val cloudId = asset.ownerId
                                    // The asset is saved straight after the ADD step, because that
                                    // step can set its cloud id, and the file upload and finish
                                    // request below need it.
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
                                        // The finish request sends the JWT together with the
                                        // asset's cloud id and file extension. It confirms the
                                        // upload, and its reply decides what the asset's local
                                        // state becomes.
                                        val allParams = HashMap<String, Any?>(mapOf("jwt" to AppPrefs.getJwtToken()))
                                        val url = AppPrefs.getServerEndpointPrefix() + "tryFinishAddAsset/"
                                        val params = mapOf("id" to asset.ownerId,
                                            "file_ext" to readExtensionFileName(asset.fileName))

                                        allParams["asset"] = params
                                        val convertedParams = JSONObject(allParams).toString().toRequestBody(JSON)
                                        val request = ApplicationHttp.request(url, convertedParams)

                                        val networkResult = httpClient.executeRequest(request)
                                        val body = networkResult?.getBodyString()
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
                                            DebugLog.d(TAG, body)
                                            if (getStringOrNull("errorMessage", resultJson) != null) {
                                                val errorMessage = getStringOrNull("errorMessage", resultJson)!!
                                                DebugLog.d(TAG, "tryFinishUploadAssetCloud" + "errorMessage:" + errorMessage)
                                                CloudStatusUtility.instance.handleErrorMessage(getStringOrNull("errorMessage", resultJson)!!)
                                                // On a server error, or on "add new asset", every
                                                // cloud field of the asset is reset, so the next
                                                // sync uploads it again from the start.
                                                asset.ownerId = null
                                                asset.notes = null
                                                asset.selected = false
                                                asset.hidden = false
                                                database.updateAsset(asset)
                                            } else if (resultJson.getString("result") == "ok") {
                                                // On "ok", notes holds the duplicate value returned
                                                // by the uploader. Clearing selected keeps the asset
                                                // out of the upload set from then on.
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
                                    // Once the file upload has been attempted, the full-space
                                    // handling below is skipped.
                                    continue
                                }
                            }
                            // When the server reports that space is full, user info is refreshed
                            // and the estimate is reloaded. Later assets are then checked against
                            // the server's figure for used space.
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
        // The full-space flag is only stored when all three loops finish. An early return leaves
        // the previous value in place.
        AppPrefs.prefs.edit().putBoolean("CLOUD_SPACE_FULL", fullSpace).apply()
        return CloudSyncResult(ifUpload, successAll)
    }

    companion object {
        @JvmField
        val instance = CloudSyncManager()

        @JvmField
        val TAG: String = CloudSyncManager::class.java.simpleName
    }
}
