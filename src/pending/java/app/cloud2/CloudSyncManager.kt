package app.cloud2

import android.app.Application
import api.jsonMediaType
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
import preview.PreviewStore
import repository.VaultAlbumRepository
import settings.AppSettings
import util.BackgroundTask
import util.HttpClient
import app.ui3.JsonValue
import util.StringUtils
import util.albumRepository
import util.bodyString
import util.dateFromSeconds
import util.executeOrNull
import util.optDoubleOrNull
import util.optLongOrNull
import util.parseJsonOrArray
import util.setDateSeconds
import util.writeLogDebug
import app.vault2.AlbumType
import app.vault2.TagAlbum
import vault.VaultAlbum

class CloudSyncManager {

    // ==================== Dependencies ====================

    val database = VaultDatabase.getInstance(com.bumptech.glide.c_2.i()).vaultDao()
    val httpClient = HttpClient.client

    val applicationStore = ApplicationStore(com.bumptech.glide.c_2.i() as Application)
    val previewStore = PreviewStore()

    // ==================== State Machine ====================

    var sm = ObservableStateMachine(SyncState.Finished, null, null)

    /** 当前正在运行的同步任务 */
    var syncJob: Job? = null

    init {
        // Saved state is restored in the background, so the state machine starts as Finished until
        // the restore completes.
        BackgroundTask().launch {
            restoreState()
        }
    }

    fun startSync() {
        // Cancel existing sync if running
        syncJob?.cancel()
        syncJob = GlobalScope.launch {
            sync(false)
        }
    }

    companion object {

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
            val loopCheckIdSet = HashSet<Long>()
            var currentAlbum: VaultAlbum? = album
            // The id set stops the walk at the first album seen twice, so a cyclic parent chain
            // returns the number of distinct albums visited rather than looping forever; a root
            // album has depth 1 and null has depth 0.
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
            val allVaultList = albumRepository.filterAlbums(
                listOf(AlbumType.type_album.label,
                    AlbumType.type_version_album.label), allplainvaultlist)
            if (allVaultList != null) {
                val rootAlbumNameSet = HashSet<String>()
                // parent album id -> names already used under that parent
                val nameMap = HashMap<Long, HashSet<String>>()
                // Names are made unique in list order, so the first album with a given name keeps
                // it and later ones are renamed; each touched album is marked dirty so the new
                // name is uploaded.
                for (album in allVaultList) {
                    val albumName = album.name
                    val parent = album.parentAlbum
                    if (parent != null) {
                        // Each parent gets its own name set, so the same name may appear under
                        // different parents but not twice under one.
                        if (!nameMap.keys.contains(parent.albumId)) {
                            nameMap[parent.albumId] = HashSet()
                        }
                        val newAlbumName = StringUtils.makeUniqueName(albumName) { name ->
                            nameMap[parent.albumId]!!.contains(name)
                        }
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
                // The result only reports whether the album list could be read, not whether any
                // album was renamed.
                ret = true
            } else {
                ret = false
                writeLogDebug(kLogTag, "preCheckAlbumName: getAllPlainVaultAlbums fetch failed")
            }

            return ret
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

        val url = AppSettings.serverEndpoint + "listAlbum/"
        val token = AppSettings.jwtToken
        val albumJson = JSONObject(mapOf(
            "jwt" to token,
            "album" to mapOf("id" to cloudId)
        )).toString()
        val request = postRequest(url, albumJson.toRequestBody(jsonMediaType))
        val response = httpClient.executeOrNull(request)
        val responseText = response?.bodyString()
        responseText?.also { data ->
            val json = data.parseJsonOrArray()
            writeLog(kLogTag, data)
            // An errorMessage in the reply wins over any result field and is shown to the user
            // before giving up.
            json.getChild("errorMessage").toStringOrNull()?.also {
                writeLog(kLogTag, "addAlbumFromCloud:" + url + it)
                CloudMainViewController.instance.showError(it)
                return null
            }

            if (json.getChild("result").toStringOrEmpty() == "ok") {
                //success
                val data = json.getChild("data")

                // 在添加前检查 delete_time，如果存在则拒绝添加
                if (optDoubleOrNull(data.getChild("delete_time").value) != null) {
                    // 合集在云端已被删除，不添加到本地
                    return null
                }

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

        val userInfo = AppSettings.userInfo
        val userId = userInfo?.userId ?: 0L

        // The id is already in the set only when a child of this album is still being resolved
        // higher up the call chain, so the cloud parent links form a cycle; returning null here
        // ends the recursion instead of fetching forever.
        if (loopCheckIdSet.contains(albumData.getChild("id").toLong())) {
            writeLogDebug(kLogTag, "PCloud Warning, loop parent userid:${userId} albumId:${albumData.getChild("id").toLong()} name:${albumData.getChild("name").toStringOrEmpty()} parentalbumid:${albumData.getChild("parent_album_id").toLong()} loopCheckIdSet:${loopCheckIdSet.toString()}")
            return null
        }

        // An album already stored locally under this cloud id is returned as is, so repeated syncs
        // and shared parents never insert duplicates.
        findAlbumByCloudId(albumData.getChild("id").toLong(), userId)?.also { album ->
            //already has
            return album
        }

        var parentAlbum: VaultAlbum? = null
        val parentId = optLongOrNull(
            value = albumData.getChild(
                name = "parent_album_id"
            ).value
        )
        if (parentId != null) {
            parentAlbum = findAlbumByCloudId(
                parentId, userId
            )
        }

        // parent is not stored locally yet: fetch it from the cloud first
        if (parentId != null && parentAlbum == null) {

            // The current id is added only for the duration of the parent fetch and removed
            // afterwards, so the set holds exactly the chain of albums being resolved and sibling
            // albums may later share a parent without being treated as a loop.
            loopCheckIdSet.let { loopIds ->
                loopIds.add(albumData.getChild("id").toLong())
                // If the parent cannot be fetched (network failure, error message, deleted in the
                // cloud, or a loop), parentAlbum stays null and this album is created at the top
                // level instead of being dropped.
                parentAlbum = addAlbumFromCloud(
                    parentId, loopIds
                )
                loopIds.remove(albumData.getChild("id").toLong())
            }
        }

        val isFake = albumData.getChild("is_fake").toBoolean()
        // The index is taken before the album exists, and the same value is passed to
        // assignAlbumOrder below so both use one slot.
        val newAlbumIndex = albumRepository.getNextAlbumIndex(isFake, parentAlbum)
        var newAlbumCreateDate: Date? = null
        var timeSince1970 = optDoubleOrNull(
            value = albumData.getChild(name = "create_date").value
        )
        // A create_date that cannot be converted leaves the create date null instead of failing
        // the whole insert.
        if (timeSince1970 != null) {
            try {
                newAlbumCreateDate = dateFromSeconds(timeSince1970.toDouble())
            } catch (e: Throwable) {
            }
        }
        val newAlbum = VaultAlbum(
            index = newAlbumIndex,
            name = albumData.getChild(name = "name").toStringOrEmpty(),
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
        if(normalizedNewName != albumData.getChild("name").toStringOrEmpty()) {
            newAlbum.updatedDate = Date()
            newAlbum.dirty = true
        }



        newAlbum.cloudId = albumData.getChild(name = "id").toLong()
        albumRepository.assignAlbumOrder(
            newAlbum,
            isFake,
            parentAlbum,
            newAlbumIndex
        )

        val updateTimeDate = Date()
        // update_time is read as seconds since 1970; for example 1.5 would become a date 1500
        // milliseconds after the epoch.
        updateTimeDate.setDateSeconds(albumData.getChild("update_time").toDouble())
        newAlbum.cloudUpdateDate = updateTimeDate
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

        val tagUrl = AppSettings.serverEndpoint + "listTag/"
        val json = JSONObject(mapOf(
            "jwt" to AppSettings.jwtToken,
            "tag" to mapOf("id" to cloudId)
        )).toString()
        val request = postRequest(tagUrl, json.toRequestBody(jsonMediaType))
        val result = httpClient.executeOrNull(request)
        val info = result?.bodyString()

        info?.also {
            val data = info.parseJsonOrArray()
            writeLog(kLogTag, info)
            data.getChild("errorMessage").toStringOrNull()?.also {
                writeLog(kLogTag, "addTagFromCloud:$tagUrl$it")
                CloudMainViewController.instance.showError(it)
                return null
            }

            //成功获取
            if (data.getChild("result").toStringOrEmpty() == "ok") {
                val tagData = data.getChild(name = "data")

                // 在添加前检查 delete_time，如果存在则拒绝添加
                if (optDoubleOrNull(tagData.getChild(name = "delete_time").value) != null) {
                    // 标签在云端已被删除，不添加到本地
                    return null
                }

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

        val isFake = tagData.getChild(name = "is_fake").toBoolean()
        var maxIndex = -1

        // 隐藏标签与普通标签分别取最大序号
        val allTagCollection = VaultAlbumRepository.getAllTags(isFake)
        // Hidden and normal tags are numbered separately; an empty list gives maxIndex -1, so the
        // first tag gets index 0.
        val lastTag = allTagCollection.lastOrNull()
        maxIndex = lastTag?.order ?: -1

        val tag = TagAlbum(index = maxIndex + 1,
            name = tagData.getChild(name = "name").toStringOrEmpty(),
            isFake = isFake
        )
        tag.color = tagData.getChild("color").toLong()
        var tagName = tag.name
        //check name
        val usedNameSet = if(isFake) { tagNameSet } else {loopCheckIdSet}
        // Despite its name, loopCheckIdSet holds the normal tag names used during this sync, and
        // tagNameSet holds the hidden ones.
        if(usedNameSet.contains(tagName)) {
            var fallbackNumber = 0
            var tagNameNumber = 0
            //append name
            do {
                // Suffixes count up from 0, so a clash on "Work" tries "Work0", then "Work1", and
                // so on until a free name is found.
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
            // Only tags renamed because of a clash are marked pinned.
            tag.pinned = true
        }
        //no check hide
        if(isFake) {
            tagNameSet.add(tag.name)
        } else {
            loopCheckIdSet.add(tag.name)
        }
        // The tag's cloud id is stored in coverAssetId.
        tag.coverAssetId = tagData.getChild(name = "id").toLong()
        tag.modifiedDate = dateFromSeconds(
            timeIntervalSince1970 = tagData.getChild(name = "update_time").toDouble()
        )
        tag.lastViewed = Date()
        val tagId = database.insertTag(tag)
        return database.findTagById(tagId)
    }

}
