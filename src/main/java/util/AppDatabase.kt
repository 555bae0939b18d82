/*
 * Forwards album lookup, asset deletion and asset updates to VaultBloc and its database manager.
 * deleteAssets removes the assets one by one, in list order.
 */
package util

import app.vault.VaultBloc
import app.vault2.VaultAsset

/** The program's databases as the album rename and the cloud drives reach them: the vault's albums and assets. */
object AppDatabase {
    object vault {
        /**
         * The nested object lets callers write AppDatabase.vault.albumById(id).
         */
        fun albumById(id: Long) = VaultBloc.albumById(id)
    }

    /** Removes the assets from the vault (database rows and files), as an asset the drive cannot take. */
    fun deleteAssets(assets: List<VaultAsset>) = assets.forEach { VaultBloc.deleteAsset(it) }

    /** Stores the asset's changed fields (e.g. the upload session id saved before the parts go up). */
    fun updateAsset(asset: VaultAsset) = VaultBloc.dbManager.updateAsset(asset)
}
