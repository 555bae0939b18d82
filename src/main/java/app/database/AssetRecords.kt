/*
 * Extension functions on AppDatabase that read and write the CloudId rows of vault assets through
 * the vault's database manager, not through the receiver. manager() returns the existing manager
 * or initialises one from the app context, so any of these functions can be the first call.
 */
package app.database

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cloud.CloudType
import app.vault.VaultBloc
import app.vault2.CloudEntry
import app.vault2.VaultAsset
import app.vault2.VaultDaoImpl
import common.AppGlobals
import util.AppDatabase

/** The drive sync's records of vault assets: each asset's CloudId row on the account being synced (VaultAsset.cloudEntry). */
private fun manager() = VaultBloc.dbManager ?: VaultBloc.init(AppGlobals.appContext)

/** Drops the assets' rows on the drive account (an asset the sync can't upload is forgotten by it). */
fun AppDatabase.deleteAssets(assets: List<VaultAsset>) {
    // Assets without a cloudEntry are skipped; an empty list is passed on as it is.
    manager().deleteTaskRecords(assets.mapNotNull { it.cloudEntry })
}

/** Saves the asset's row (its drive file id and the resumable upload session kept there). */
fun AppDatabase.updateAsset(asset: VaultAsset) {
    // Without a cloudEntry there is no row to save, and the call does nothing.
    val entry = asset.cloudEntry ?: return
    manager().saveTaskRecords(listOf(entry))
}

/** The local row, of any account of this drive kind, that points at the drive file [fileId] (below the drive's [root] folder); null if none. */
fun AppDatabase.findAsset(type: CloudType, root: String, fileId: String): CloudEntry? {
    // Matches only on drive kind and file id, so the first row found, on any account, is returned.
    val cursor = manager().database.query(
        SimpleSQLiteQuery("SELECT * FROM CloudId WHERE cloudType = ? AND fileId = ? LIMIT 1", arrayOf<Any?>((type.value as Number).toInt(), fileId)))
    // use closes the cursor on both the found and the not-found path.
    cursor.use { return if (it.moveToNext()) VaultDaoImpl.readUploadTask(it) else null }
}
