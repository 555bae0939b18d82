/*
 * Gives the album list its per-album figures by asking VaultBloc's static store about the albums
 * one level under a parent. Each call reads that album list afresh through albumsUnder and then
 * makes one or two store calls per album. The results are maps keyed by albumId, so the cost grows
 * with the number of albums under the parent. The top level is read with a raw query that keeps
 * only rows whose parentAlbumId and deletedDate are both NULL.
 */
package app.vault

import androidx.sqlite.db.SimpleSQLiteQuery
import app.sortoptions.TitleStyle
import app.vault2.QueryResults
import app.vault2.VaultAlbum
import app.vault2.VaultAsset

/**
 * The store's steps that Kotlin callers name with named arguments (the phone-to-computer routes,
 * AppScope.repository): VaultBloc extends this, so they are members of the store.
 */
abstract class VaultBlocMembers {
    /**
     * The live albums under matchingAlbum (null: the top level) of the real or decoy vault
     * (includesFake), without the albums named in albumTypes, in initialSort's order.
     */
    fun searchAssetsWithDefaults(includesFake: Boolean, matchingAlbum: VaultAlbum?, albumTypes: List<String>?, initialSort: TitleStyle?): QueryResults =
        VaultBloc.db().fetchAlbums(initialSort ?: TitleStyle.DEFAULT, "", albumTypes, null, matchingAlbum, includesFake, false)

    /** The live albums one level under parent (null: the top-level albums). */
    private fun albumsUnder(parent: VaultAlbum?): List<VaultAlbum> =
        if (parent != null) VaultBloc.getChildAlbums(parent)
        else VaultBloc.db().dao.queryAssets(SimpleSQLiteQuery("SELECT * FROM VaultAlbum WHERE parentAlbumId IS NULL AND deletedDate is NULL")).map { it as VaultAlbum }

    /**
     * Each album's thumbnail by album id, for the albums under parent: the first asset in the
     * album's own order, in it or its sub-albums, that lies in no locked album.
     */
    fun getThumbnailsOfAlbums(parent: VaultAlbum?): Map<Long, String> {
        // An album gets no entry when none of its assets qualifies or the chosen asset has no
        // thumbnailName, so callers must read a missing key as no thumbnail.
        val thumbnails = HashMap<Long, String>()
        for (album in albumsUnder(parent)) {
            val assets = VaultBloc.getVaultAssetsOfAlbum(Int.MAX_VALUE, album.sortKey, album, true)
            // An asset is kept when its album is null or hasVisibleAncestor() gives false or null;
            // only a true result skips it.
            val first = assets.firstOrNull { (it as VaultAsset).album?.hasVisibleAncestor() != true } as VaultAsset?
            first?.thumbnailName?.let { thumbnails[album.albumId] = it }
        }
        return thumbnails
    }

    /** For the albums under parent: their number of live sub-albums (first) and of live assets (second), by album id. */
    fun getAlbumChildrenCountMaps(parent: VaultAlbum?): PairHolder {
        val children = HashMap<Long, Int>()
        val assets = HashMap<Long, Int>()
        for (album in albumsUnder(parent)) {
            // Every album under parent gets a key in both maps whatever its counts, so the two
            // maps always share the same key set.
            children[album.albumId] = VaultBloc.getChildAlbums(album).size
            assets[album.albumId] = VaultBloc.getAlbumAssetCount(album)
        }
        return PairHolder(children, assets)
    }

    /** The album's live assets whose original has this MD5 (kept in the description column). */
    fun getAssetsOfAlbumByMediaHash(albumId: Long, md5: String?): List<VaultAsset> =
        VaultBloc.getAssetsOfAlbum(albumId).filter { it.md5 == md5 }
}
