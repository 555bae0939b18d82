/*
 * Adapts the vault store's static steps to the receiver calls the cloud sync makes. On top of the
 * store it adds a retry with a free name on album moves, a custom-order lookup and album order
 * slots. Because a move sets album.name before it is attempted, the album keeps the cloud's name
 * even when the move is refused.
 */
package app.cloud2

import app.sortoptions.FileSortOrder
import app.ui3.makeUniqueName
import app.vault.NameRule
import app.vault.VaultBloc
import app.vault2.VaultAlbum
import app.vault2.VaultAsset

// The vault store's steps as the cloud sync calls them on AppServices.vaultRepo / Repositories.vaultBloc.

/** The live assets of album and of all its sub-albums. */
@Suppress("UNCHECKED_CAST")
internal fun VaultBloc.getAssetsInAlbumTree(album: VaultAlbum): List<VaultAsset> =
    VaultBloc.getAssetsInAlbumTree(this, album, 0) as List<VaultAsset>

/**
 * Moves album under parent with the cloud's name; null once moved, else why not. With rename, a
 * name already used there gives the album a free variant of it instead of failing.
 */
internal fun VaultBloc.moveChildAlbum(album: VaultAlbum, parent: VaultAlbum?, rename: Boolean, name: String): NameRule? {
    album.name = name
    var result = VaultBloc.moveChildAlbum(this, album, parent, rename, null, null, 0)
    // Only a name clash with rename on is retried; any other rule is returned as is. For example,
    // moving an album named Trips under a parent that already holds a Trips retries once with a
    // variant findAlbum reports free.
    if (result == NameRule.NameTheSame && rename) {
        // The free check looks under the same parent and in the album's own vault, real or decoy.
        album.name = makeUniqueName(name) { VaultBloc.findAlbum(it, parent, album.fake) == null }
        // A second refusal is not retried again; its rule is returned.
        result = VaultBloc.moveChildAlbum(this, album, parent, rename, null, null, 0)
    }
    return result
}

/** The album of that name under parent in the real or decoy vault, made when missing. */
internal fun VaultBloc.findOrCreateAlbum(name: String, parent: VaultAlbum?, fake: Boolean): VaultAlbum =
    VaultBloc.getOrCreateAlbum(name, parent, fake)

/** The highest custom order among album's own assets (0 when empty); a new asset goes after it. */
internal fun VaultBloc.lastSortIndex(album: VaultAlbum): Int =
    (VaultBloc.getVaultAssetsOfAlbum(1, FileSortOrder.CUSTOM_ORDER_DESC, album, false).firstOrNull() as VaultAsset?)?.customizedOrder ?: 0

/** The real (or decoy) vault's albums other than those named (the sync's name check). */
internal fun VaultBloc.filterAlbums(excludedNames: List<String>, fake: Boolean): List<VaultAlbum> =
    VaultBloc.filterAlbums(excludedNames, fake)

/** Whether an album of that name already stands under parent in the same vault. */
internal fun VaultBloc.isAlbumNameTaken(name: String, fake: Boolean, parent: VaultAlbum?): Boolean =
    VaultBloc.findAlbum(name, parent, fake) != null

/** A new album goes last among its siblings: its order is the creation time in seconds, as VaultBloc.createAlbum gives one. */
@Suppress("UNUSED_PARAMETER")
internal fun VaultBloc.getNextAlbumIndex(fake: Boolean, parent: VaultAlbum?): Int = (System.currentTimeMillis() / 1000).toInt()

/** Gives the album the order slot taken for it (see getNextAlbumIndex). */
@Suppress("UNUSED_PARAMETER")
internal fun VaultBloc.assignAlbumOrder(album: VaultAlbum, fake: Boolean, parent: VaultAlbum?, index: Int) {
    // Only album.order is set: fake and parent are ignored, and nothing is saved here.
    album.order = index
}
