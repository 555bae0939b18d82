package app.cloud2

import app.vault2.VaultAlbum
import java.util.Date

// VaultAlbum's sync columns under the names the merged sync pieces give them (the others use
// parentDirty and editTime themselves).

internal var VaultAlbum.parentChanged: Boolean
    get() = parentDirty
    set(value) { parentDirty = value }

internal var VaultAlbum.lastEdited: Date?
    get() = editTime
    set(value) { editTime = value }

internal val VaultAlbum.deleteDate: Date? get() = deletedDate
internal val app.vault2.TagAlbum.deleteDate: Date? get() = deletedDate

// VaultAsset's columns (its dirty, ossETag and tagAlbum1-3 accessors) and its files under the
// sync's names.
internal var app.vault2.VaultAsset.isDirty: Boolean
    get() = dirty
    set(value) { dirty = value }
internal var app.vault2.VaultAsset.ossKey: String?
    get() = ossETag
    set(value) { ossETag = value }
internal var app.vault2.VaultAsset.tag1Id: Long?
    get() = tagAlbum1
    set(value) { tagAlbum1 = value }
internal var app.vault2.VaultAsset.tag2Id: Long?
    get() = tagAlbum2
    set(value) { tagAlbum2 = value }
internal var app.vault2.VaultAsset.tag3Id: Long?
    get() = tagAlbum3
    set(value) { tagAlbum3 = value }
internal val app.vault2.VaultAsset.path: String get() = fileName
internal val app.vault2.VaultAsset.thumbPath: String? get() = thumbnailName
internal val app.vault2.VaultAsset.smallThumbPath: String? get() = previewName
internal var app.vault2.VaultAsset.sortIndex: Int
    get() = customizedOrder
    set(value) { customizedOrder = value }
internal var app.vault2.VaultAsset.isDownloaded: Boolean
    get() = isOssDownloadFinished
    set(value) { isOssDownloadFinished = value }

/** A new album as the sync creates one from the cloud (as VaultBloc makes a new album: import-date order, no cover, no password). */
internal fun VaultAlbum(index: Int, name: String, isFake: Boolean): VaultAlbum =
    VaultAlbum(isFake, name, index, app.vault2.SortOrder.ImportDateAscending, null, null, false)

internal var VaultAlbum.password: String?
    get() = getPassword()
    set(value) { albumPassword = value }

internal var VaultAlbum.parentAlbum: VaultAlbum?
    get() = getParentAlbum()
    set(value) { parentAlbumId = value?.albumId }

/** The cloud's update_time of the album, kept in its updateDate column. */
internal var VaultAlbum.cloudUpdateDate: Date?
    get() = updateDate
    set(value) { updateDate = value }

/** A new tag as the sync creates one from the cloud (the order after the last tag; import-date order inside, as new albums get). */
internal fun TagAlbum(index: Int, name: String, isFake: Boolean): app.vault2.TagAlbum =
    app.vault2.TagAlbum(isFake, name, index, app.vault2.SortOrder.ImportDateAscending)

/** A tag's row id. */
internal val app.vault2.TagAlbum.id: Long get() = albumId
