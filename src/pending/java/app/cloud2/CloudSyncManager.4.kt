package app.cloud2

import app.account.CloudAccount
import app.log.AppLogger
import app.preview.PreviewStore
import app.progress.ProgressListener
import app.storage.FileStore
import app.ui.AppPrefs
import app.ui3.AppServices
import app.ui3.JsonValue
import app.ui3.dateFromSeconds
import app.ui3.logDebug
import app.ui3.makeUniqueName
import app.ui3.optLongOrNull
import app.ui3.setDateSeconds
import app.vault.NameRule
import app.vault.NameUniqueCheck
import app.vault.VaultRepository
import app.vault2.AlbumType
import app.vault2.VaultAlbum
import app.vault2.VaultDao
import java.util.Date

// Reconciles cloud-side album and tag records with the local vault: it checks
// names, deletes, moves and renames albums and tags, and applies password and
// color updates.
class CloudSyncManager {

    companion object {
        val instance = CloudSyncManager()

        val TAG: String = CloudSyncManager::class.java.simpleName
    }

    var cloudProgress: ProgressListener? = null// callback

    val db: VaultDao = PxGateKit.vaultDatabase

    val tracker: AlbumOption = PxAlbumTracker

    var config: ApplicationStore = PxPrefs.prefs

    val album: FileStore = PxStorageHelper

    val bus: PreviewStore = PxAlbumBus

    /**
     * Applies one downloaded cloud delta in a fixed order: deletes, then parent moves, then
     * renames, then adds, then password and color updates. Returns false only when no user is
     * signed in or a name pre-check fails. Once it passes those checks it always returns true,
     * even when single moves or adds are skipped.
     */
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
        val userId = CloudAccount.currentUser()?.id ?: return false
        // The pre-check and duplicate rename run once with false and once with true. This lets the
        // fake and non-fake album sets each be checked and deduplicated before any cloud change is
        // applied.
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
            // Deleted albums are ordered by their tree depth through AlbumOrderComparator(0). This
            // keeps the handling of parents and children consistent across one pass.
            val sortedDeletedAlbums = deletedAlbumsWithOrder.sortedWith(AlbumOrderComparator(0)).map {
                val pair = JSONAlbumPair()
                pair.json = it.json
                pair.album = it.album
                pair
            }
            for (albumPair in sortedDeletedAlbums) {
                val atree = AppServices.vaultRepo.getAssetsInAlbumTree(albumPair.album)
                if (atree != null) {
                    for (a in atree) {
                        // If any asset in the album tree has no owner, is hidden or has null
                        // notes, the album is marked dirty and kept instead of removed. The same
                        // happens below when the album still has child albums.
                        if (a.ownerId == null || a.hidden || a.notes == null) {
                            albumPair.album.dirty = true
                            db.deleteAsset(albumPair.album)
                            break
                        }
                    }
                }
                val repo = AppServices.vaultRepo
                if (repo.getChildAlbums(albumPair.album).size > 0) {
                    albumPair.album.dirty = true
                    db.deleteAsset(albumPair.album)
                }
                val album = albumPair.album
                if (!album.dirty) {
                    // A clean deleted album hands its assets to the DEFAULT album of the same fake
                    // flag. Assets with no owner are also hidden as they move.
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
            // A tag that still holds an asset with no owner, a hidden asset or null notes is
            // pinned and kept. Only unpinned tags leave realTagSet and are deleted.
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
            // Albums already flagged invalidParent are skipped here. An album edited locally
            // (dirty) keeps its local name, and a clean one takes the cloud name.
            if (pair.album.invalidParent) continue
            var cloudName: String
            if (pair.album.dirty) {
                cloudName = pair.album.name
            } else {
                cloudName = json.getChild("name").toStringOrEmpty()
            }
            var parent: VaultAlbum? = null
            if (json.getChild("parent_album_id").value.optLongOrNull() != null) {
                var findGap = findAlbumByCloudId(json.getChild("parent_album_id").toLong(), userId)
                if (findGap == null) {
                    // A parent that is not found locally is fetched from the cloud. If that fails,
                    // this album's move is dropped for this sync.
                    findGap = addAlbumFromCloud(json.getChild("parent_album_id").toLong(), HashSet())
                    if (findGap == null) continue
                }
                parent = findGap
            }
            // An album whose parent does not change needs no move. Only real parent changes go
            // into the three parallel lists, which must stay index-aligned.
            if (parent?.albumId == pair.album.parentAlbum?.albumId) continue
            editDeltaAlbumsParent.add(pair.album)
            editDeltaAlbumNamesParent.add(cloudName)
            editDeltaAlbumParentsParent.add(parent)
        }
        var action = true
        logDebug(TAG, "pcloud try edit parent album process1")
        // The loop runs until a full pass moves nothing. One album's move can make another valid,
        // for example when a child waits on its parent being moved first.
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
                // The third argument is false in this first phase. A null result means the move
                // succeeded, and the album's dirty flag goes back to what it was before.
                if (AppServices.vaultRepo.moveChildAlbum(_this, parent, false, editDeltaAlbumNamesParent[i])
                    == null
                ) {
                    editDeltaAlbumsParent[i].invalidParent = false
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
        // The second phase repeats the loop with the third argument true. The dirty flag is
        // cleared only if the album kept the requested name.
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
        // Moves that still fail are tried once more. Only ParentLoop or FakeNoneFake results mark
        // the album invalidParent, so it is skipped by later syncs until a move succeeds.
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
            // The album objects held in editedAlbums are stale after the moves, so they are
            // replaced with fresh rows before renaming.
            pair.album = db.findAssetById(pair.album.albumId) ?: pair.album
        }
        for (pair in editedAlbums.values) {
            if (pair.album.dirty) continue
            val parent = pair.album.parentAlbum
            val fake = pair.album.fake
            val name = pair.album.name
            val cloudName = pair.json.getChild("name").toStringOrEmpty()
            val root =
                name == AlbumType.NORMAL.label || name == AlbumType.DEFAULT.label || name == AlbumType.SYSTEM.label ||
                        cloudName == AlbumType.NORMAL.label || cloudName == AlbumType.DEFAULT.label || cloudName == AlbumType.SYSTEM.label
            // A root album that has, or is given, a NORMAL, DEFAULT or SYSTEM name is not renamed.
            // It is marked dirty instead so the local state wins.
            if (root && parent == null) {
                pair.album.lastEdited = Date()
                pair.album.dirty = true
                db.deleteAsset(pair.album)
            } else {
                if (name == cloudName) continue
                // The cloud name is made unique among siblings with the same fake flag. If a
                // suffix had to be added, the album is marked dirty so the changed name goes back
                // up.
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
            if (tag.pinned) continue
            val fake = tag.fake
            val name = tag.name
            val cloudName = pair.json.getChild("name").toStringOrEmpty()
            if (name == cloudName) continue
            tag.name = cloudName
            // add postfix if necessary
            val set = if (fake) fakeTagSet else realTagSet
            // On a clash a number is appended, for example "Work" becomes "Work0", then "Work1".
            // If the candidate reaches 128 characters, the tag falls back to bare numbers "0", "1"
            // and so on. The renamed tag is pinned.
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
            // The old name is swapped for the new one in the matching set, so later clashes in
            // this loop and in addTagFromJson see the current names.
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
            val sortedAddedAlbums: MutableList<JsonValue> = ArrayList()
            // Root albums, those with no parent_album_id, go to the front so they exist before
            // children that point to them.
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
            addTagFromJson(jsonTag, realTagSet, fakeTagSet)
        }
        // album password
        for (pair in editedAlbums.values) {
            val json = pair.json
            // Skipped when passwordSynced is set or the password already matches. Otherwise the
            // cloud password is taken, the album is unhidden, and its modified date is set from
            // the cloud update_time seconds.
            if (pair.album.passwordSynced) continue
            if (json.getChild("password").toStringOrNull() == pair.album.password) {
                continue
            }
            pair.album.hidden = false
            pair.album.password = json.getChild("password").toStringOrNull()
            val date = Date()
            setDateSeconds(date, json.getChild("update_time").toDouble())
            pair.album.modifiedDate = date
            pair.album.lastEdited = Date()
            db.deleteAsset(pair.album)
        }
        // tag color
        for (pair in editedTags.values) {
            val json = pair.json
            val tag = pair.tag
            // Hidden tags keep their local color. All others take the cloud color and update_time
            // unconditionally.
            if (tag.hidden) continue
            tag.color = json.getChild("color").toLong()
            tag.modifiedDate = dateFromSeconds(json.getChild("update_time").toDouble())
            db.updateTag(tag)
        }
        logDebug(TAG, "pcloud processCloudDownloadJsonDeleteEditAddAlbumTag success: true")
        return true
    }

}
