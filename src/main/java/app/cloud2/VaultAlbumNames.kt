/*
 * Factory functions and property shims the sync uses to build and fill albums, tags and assets.
 */
package app.cloud2

import app.vault2.VaultAlbum

// The vault's albums, tags and assets as the sync creates and fills them (the other sync names
// are VaultAlbum/VaultAsset/TagAlbum members).

/** A new album as the sync creates one from the cloud (as VaultBloc makes a new album: import-date order, no cover, no password). */
internal fun VaultAlbum(index: Int, name: String, isFake: Boolean): VaultAlbum =
    VaultAlbum(isFake, name, index, app.vault2.SortOrder.ImportDateAscending, null, null, false)

/** A new tag as the sync creates one from the cloud (the order after the last tag; import-date order inside, as new albums get). */
internal fun TagAlbum(index: Int, name: String, isFake: Boolean): app.vault2.TagAlbum =
    app.vault2.TagAlbum(isFake, name, index, app.vault2.SortOrder.ImportDateAscending)

/**
 * Reading goes through getPassword() while writing sets albumPassword, so the two sides use
 * different members.
 */
internal var VaultAlbum.password: String?
    get() = getPassword()
    set(value) { albumPassword = value }

/**
 * Only the parent's albumId is stored; assigning null clears parentAlbumId.
 */
internal var VaultAlbum.parentAlbum: VaultAlbum?
    get() = getParentAlbum()
    set(value) { parentAlbumId = value?.albumId }

internal var app.vault2.VaultAsset.sortIndex: Int
    get() = customizedOrder
    set(value) { customizedOrder = value }

/**
 * isDownloaded is the asset's OSS download-finished flag, under the sync's name.
 */
internal var app.vault2.VaultAsset.isDownloaded: Boolean
    get() = isOssDownloadFinished
    set(value) { isOssDownloadFinished = value }
