package app.cloud2

import app.prefs.AppPrefs
import app.settings.PreferenceHolder
import app.media3.PlaybackHelper
import app.vault.VaultRepository
import app.vault2.AlbumType
import app.vault2.VaultAsset
import app.vault2.VaultDao
import app.ui3.JsonValue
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
import app.network.FileStore
import app.network.HttpMediaTypes
import okhttp3.Request
import app.logging.AppLogger
import app.json.JsonMediaType
import app.preview.PreviewStore
import app.progress.ProgressListener
import com.drew.imaging.ImageProcessingException
import com.drew.metadata.MetadataException
import java.io.IOException
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class CloudSyncManager {

    var callback: AlbumOption? = null
    lateinit var config: ApplicationStore
    lateinit var database: VaultDao
    lateinit var eventBus: PreviewStore
    lateinit var httpClient: FileStore
    lateinit var httpClient2: ProgressListener

    @Throws(
        ImageProcessingException::class,
        MetadataException::class,
        IOException::class,
        InterruptedException::class,
        JSONException::class
    )
    fun syncCloud(isBackground: Boolean): Boolean {
        // The saved update date drives incremental listing; when it is null, listAlbum, listTag
        // and listAssets send a null update_time and the server returns everything.
        var cloudUpdateDate = PreferenceHolder.preferences.getDatePref("CLOUD_UPDATE_DATE")
        val statusUtil = CloudStatusUtility.instance
        val isRefreshed = statusUtil.refreshUserInfo()
        val currentUser = AppPrefs.getCloudUserInfo()

        if (isRefreshed && currentUser != null) {
            val refreshedModifiedDate = currentUser.modifiedDate
            val hasUpdateDate = cloudUpdateDate != null
            val isUpdated = hasUpdateDate && refreshedModifiedDate == cloudUpdateDate
            // A sync is skipped only when a date was saved and it equals the server's
            // modifiedDate; a missing date always forces a sync.
            var needUpdate: Boolean = !isUpdated
            // A server-requested sync forces a full listing by dropping the incremental date.
            if (currentUser.shouldSync) {
                needUpdate = true
                cloudUpdateDate = null
            }
            if (!needUpdate) {
                // A changed number of synced assets forces a full resync
                val count = ossDownloadedAssets().size
                if (count != currentUser.assetCount) {
                    // The saved date is cleared as well, so a run that fails part way still does a
                    // full sync next time.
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
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = AppPrefs.getServerEndpointPrefix() + "listAlbum/"

            val paramsRef = Ref.ObjectRef<Any?>()
            val jwtParam = AppPrefs.getJwtToken()
            val secondsUpdateDate = if (cloudUpdateDate != null) toEpochSeconds(cloudUpdateDate) else null
            paramsRef.element = mapOf("jwt" to jwtParam, "album" to mapOf("update_time" to secondsUpdateDate))

            val bodyRef = Ref.ObjectRef<HttpMediaTypes>()
            bodyRef.element = HttpMediaTypes.create(JSONObject(paramsRef.element as Map<*, *>).toString(), JsonMediaType.mediaType)

            val requestRef = Ref.ObjectRef<Request>()
            val albumRequestBuilder = Builder(3)
            albumRequestBuilder.url(urlRef.element)
            albumRequestBuilder.body(bodyRef.element)
            val albumRequest = albumRequestBuilder.build()
            requestRef.element = albumRequest

            val client = httpClient
            val responseString = executeRequest(client, albumRequest)?.getBodyString()

            var hasAlbums = false
            var albumList: List<JsonValue> = emptyList()

            if (responseString != null) {
                val rootJson = JSONObject(responseString)
                AppLogger.log(tag, responseString)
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
            urlRef.element = AppPrefs.getServerEndpointPrefix() + "listTag/"

            val jwtParam2 = AppPrefs.getJwtToken()
            val secs = if (cloudUpdateDate != null) toEpochSeconds(cloudUpdateDate) else null
            paramsRef.element = mapOf("jwt" to jwtParam2, "tag" to mapOf("update_time" to secs))

            bodyRef.element = HttpMediaTypes.create(JSONObject(paramsRef.element as Map<*, *>).toString(), JsonMediaType.mediaType)

            val tagRequest = Builder(3)
            tagRequest.url(urlRef.element)
            tagRequest.body(bodyRef.element)
            val finalRequest = tagRequest.build()
            requestRef.element = finalRequest

            val tagResponse = executeRequest(client, finalRequest)?.getBodyString()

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
            // Both listings must succeed before anything local is changed; a missing response, an
            // errorMessage, or a result other than "ok" aborts the whole sync.
            if (!hasAlbums || !hasTags) {
                return false
            }

            logDebug(tag, "listAlbumOk && listTagOk")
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
                val localAlbum = findAlbumByCloudId(elem.getChild("id").toLong(), currentUser.capacityBytes)
                // A non-null delete_time marks a server-side deletion. Local albums that are
                // already deleted, missing, or unsynced are left alone so they are not handled
                // twice.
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
                        // Albums are queued for update only when the cloud update_time differs
                        // from the local modifiedDate; albums with no local match are queued as
                        // new.
                        if (localModifiedDate != cloudModifiedDate) {
                            val lid = elem.getChild("id").toLong()
                            localIdToJsonAlbum.put(lid, JSONAlbumPair().also {
                                it.json = elem
                                it.album = localAlbum
                            })
                        }
                    } else {
                        localIdToJsonAll.put(elem.getChild("id").toLong(), elem)
                    }
                }
            }

            for (elem2 in tagList) {
                val tagAlbum = getTagAlbumByCloudId(elem2.getChild("id").toLong(), currentUser.capacityBytes)
                if (optDoubleOrNull(elem2.getChild("delete_time").value) != null) {
                    // Pinned or hidden tag albums are never deleted from a server delete.
                    if (tagAlbum != null && !tagAlbum.pinned && !tagAlbum.hidden) {
                        val tid = elem2.getChild("id").toLong()
                        localIdToTagDel.put(tid, JsonTagPair().also {
                            it.json = elem2
                            it.tag = tagAlbum
                        })
                    }
                } else {
                    if (tagAlbum != null) {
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

            // The fetcher shares the same url, params, body and request refs, so it overwrites the
            // values used above for listTag.
            val fetcher = CloudAssetFetcher(urlRef, paramsRef, bodyRef, requestRef, this)
            var limitCount = 500
            var tempUpdateDate = cloudUpdateDate

            // This first pass only handles server-side deletions. It runs before album sync so
            // that deleted assets are gone or moved before their albums are changed.
            while (true) {
                logDebug(tag, "start listAssets delete")
                val assetsPair = fetcher.execute(true, limitCount, tempUpdateDate) as JsonValue?
                logDebug(tag, "end listAssets delete")
                assetsPair ?: return false

                val assetDataList = assetsPair.getChild("data").toListOrEmpty()
                if (assetDataList.size == 0) break

                val dbAll = HashMap<Long, JsonAssetPair>()
                for (assetJson in assetDataList) {
                    val dbAssetDel = database.findAlbumByIds(assetJson.getChild("id").toLong(), currentUser.capacityBytes)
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
                    limitCount *= 2
                    continue
                }

                if (dbAll.size > 0) {
                    val deletedAlbum = VaultRepository.getOrCreateAlbum(AlbumType.RELATIONSHIP.label, null, false)
                    for (pairVal in dbAll.values) {
                        // Assets that were never initialized have their files removed outright.
                        // Initialized ones are kept but moved into the RELATIONSHIP album with
                        // their cloud fields cleared.
                        if (!pairVal.asset.initialized) {
                            logDebug(tag, "DELETE_ASSET_LOG: deleteAssetForMOC cloud processCloudDownloadJsonDeleteAsset")
                            VaultRepository.deleteAssetFiles(pairVal.asset)
                        } else {
                            logDebug(tag, "cloud processCloudDownloadJsonDeleteAsset: move asset ${pairVal.asset.fileName} to relationshipAlbum")
                            val dbAsset = database.findAlbumById(pairVal.asset.sizeBytes)
                            if (dbAsset != null && deletedAlbum != null) {
                                dbAsset.albumId = deletedAlbum.albumId
                                dbAsset.ownerId = null
                                dbAsset.notes = null
                                dbAsset.selected = false
                                dbAsset.hidden = false
                                database.updateAlbum(dbAsset)
                                // The in-memory copy is kept in step with the row just written,
                                // since later steps still hold this object.
                                pairVal.asset.albumId = dbAsset.albumId
                                pairVal.asset.ownerId = dbAsset.ownerId
                                pairVal.asset.notes = dbAsset.notes
                                pairVal.asset.selected = dbAsset.selected
                                pairVal.asset.hidden = dbAsset.hidden
                            }
                        }
                    }
                }

                // A full page means more may remain, so the cursor moves to the last entry's
                // update_time. Entries that share that time are fetched again on the next page,
                // which the map keyed by cloud id absorbs.
                if (assetDataList.size >= limitCount) {
                    tempUpdateDate = dateFromSeconds(assetDataList[assetDataList.size - 1].getChild("update_time").toDouble())
                    continue
                }
                break
            }

            var syncChanges = syncCloudAlbums(
                localIdToJsonAll, localIdToJsonAlbum, localIdToAlbumDel2,
                localIdToJsonTag, localIdToJsonAlbum2, localIdToTagDel,
                regularNames, flagNames
            )

            var tempUpdateDate2 = cloudUpdateDate
            var combinedChange = false

            while (true) {
                logDebug(tag, "start listAssets")
                val assetsResult = fetcher.execute(false, limitCount, tempUpdateDate2) as JsonValue?
                logDebug(tag, "end listAssets")
                assetsResult ?: return false

                val arrayAssets = assetsResult.getChild("data").toListOrEmpty()
                val dicJsonValue = assetsResult.getChild("ossDic")
                if (arrayAssets.size == 0) break

                val pendingDownloads = ArrayList<JSONAssetNPair>()
                val dbAll2 = HashMap<Long, JsonAssetPair>()

                for (assetJson in arrayAssets) {
                    val dbAsset = database.findAlbumByIds(assetJson.getChild("id").toLong(), currentUser.capacityBytes)
                    if (optDoubleOrNull(assetJson.getChild("delete_time").value) == null) {
                        if (dbAsset != null && dbAsset.initialized) {
                            if (currentUser.shouldSync && dbAsset.notes != null) {
                                // Checking the stored objects needs the private cloud enabled and
                                // a usable network; cellular is allowed only if enabled. Otherwise
                                // the sync stops rather than clearing links it could not verify.
                                if (!AppPrefs.isPrivateCloudEnabled() || !hasNetwork() || (!isWifiConnected() && !AppPrefs.isCloudCellularEnabled())) {
                                    return false
                                }
                                logDebug(tag, "checkOssFile should_sync = ${currentUser.shouldSync} ossETag = ${dbAsset.notes} oss_bucket_name = ${assetJson.getChild("oss_bucket_name").toStringOrEmpty()}")

                                if (assetJson.getChild("oss_bucket_name").toStringOrEmpty().startsWith("b2-")) {
                                    try {
                                        B2Uploader.downloadAssetFiles(assetJson, dicJsonValue.getChild(assetJson.getChild("oss_bucket_name").toStringOrEmpty()))
                                    } catch (err: Throwable) {
                                        // Only a "No File" error means the object is gone, and
                                        // then the cloud link in notes is cleared. Any other error
                                        // aborts the sync.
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
                                    // A -404 is treated as the object being missing and clears the
                                    // link. Any other non-null code aborts.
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
                                // An asset counts as unchanged only when its modifyDate matches
                                // update_time and its album has no pending cloudSyncDate.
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
                            // Zero-size entries and objects already deleted from storage are not
                            // downloaded. Assets that already exist locally go to the front of the
                            // queue, ahead of new ones.
                            if (assetJson.getChild("file_size").toInt() != 0 && optDoubleOrNull(assetJson.getChild("oss_delete_time").value) == null) {
                                if (dbAsset != null) {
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
                    // Only assets explicitly marked is_fake == false are recorded as present on
                    // the cloud. A missing flag excludes them from the removal check below.
                    if (isFake == false) {
                        idSet.add(assetJson.getChild("id").toLong())
                    }
                }

                val mappedAssets = pendingDownloads
                val compareAssets = dbAll2

                // Same doubling rule as the delete pass: a full page of identical update_time
                // values would otherwise be fetched again from an unchanged cursor forever, so the
                // limit grows (500, 1000, 2000, ...) before any downloads run.
                if (arrayAssets.size == limitCount && arrayAssets[0].getChild("update_time").toDouble() == arrayAssets[arrayAssets.size - 1].getChild("update_time").toDouble()) {
                    limitCount *= 2
                    continue
                }

                combinedChange = downloadFiles(mappedAssets, compareAssets, regularNames, flagNames, dicJsonValue, isBackground)
                // The result stays true only while every page's downloads report true, so one
                // failed page stops the sync date from being saved below.
                syncChanges = combinedChange && syncChanges

                // Paging continues from the last entry's update_time only while pages come back
                // full; a short page ends the download pass.
                if (arrayAssets.size >= limitCount) {
                    tempUpdateDate2 = dateFromSeconds(arrayAssets[arrayAssets.size - 1].getChild("update_time").toDouble())
                    continue
                }
                break
            }

            val userInfoUpdated = AppPrefs.getCloudUserInfo()
            // Without user info after the sync there is no capacity to look assets up by, so the
            // run fails.
            val userCapacity = userInfoUpdated?.capacityBytes ?: return false

            for (albumPair in localIdToJsonAlbum.values) {
                val jsonVal = albumPair.json
                if (albumPair.album.missingOnCloud) continue
                // A cover is kept only if the referenced asset is in this same album. A cover
                // pointing at a missing or foreign asset marks the album missingOnCloud.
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
                albumPair.album.modifiedDate = dateFromSeconds(jsonVal.getChild("update_time").toDouble())
                database.deleteAsset(albumPair.album)
            }

            // The saved update date advances only when album, tag and asset changes all succeeded;
            // otherwise the next run repeats from the old date.
            if (syncChanges) {
                // Reconciling removals needs the full cloud asset list, which exists only on a
                // full sync without an update date. An incremental run sees just the changed
                // assets and would wrongly treat the rest as gone.
                if (cloudUpdateDate == null) {
                    val syncedAssets = ossDownloadedAssets()
                    val assetsToRemove2 = HashMap<Long, VaultAsset>()
                    for (asset in syncedAssets) {
                        // Synced assets are keyed by ownerId, which holds their cloud id; the
                        // force-unwrap assumes every asset returned by ossDownloadedAssets has one
                        // set.
                        assetsToRemove2[asset.ownerId!!] = asset
                    }
                    // Cloud ids that are still present are taken out of the removal map. Assets
                    // whose local album has a cloudSyncDate are moved into the default album and
                    // hidden. Assets whose album is missing are handled the same way.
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
                    // Whatever is left was not listed by the cloud, so its cloud link (ownerId,
                    // notes) is cleared and it becomes a local-only asset.
                    for (assetDelAll in assetsToRemove2.values) {
                        assetDelAll.ownerId = null
                        assetDelAll.notes = null
                        database.updateAlbum(assetDelAll)
                    }
                }
                AppPrefs.setCloudUpdateDate(refreshedModifiedDate)
                return true
            }
        }
        return false
    }

    companion object {
        val playbackHelper = PlaybackHelper(13)
        val INSTANCE: CloudSyncManager = CloudSyncManager()
        val logTag: String = "==CloudSyncManager"
    }
}
