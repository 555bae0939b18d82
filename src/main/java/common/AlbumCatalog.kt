/*
 * Exposes VaultBloc's album list as a static that Java can call, through @JvmStatic.
 */
package common

import app.vault.VaultBloc

/** The vault's albums. */
object AlbumCatalog {
    @JvmStatic
    fun getAllAlbums() = VaultBloc.getAllAlbums()
}
