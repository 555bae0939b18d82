/*
 * Builds the live query of stored drive accounts that the accounts screen watches.
 */
package app.cloud.menu

import app.vault.VaultBloc
import app.vault2.AlbumFetchedResults
import app.vault2.UserSession
import app.vault2.VaultDao
import com.google.android.gms.internal.ads.RawQueryBuilder

/** Every saved drive account (table CloudAccount), as live results the accounts screen observes; null before the vault is open. */
fun VaultBloc.fetchCloudAccounts(): AlbumFetchedResults? {
    // A missing dbManager, or a dao that is not a VaultDao, gives null instead of a query.
    val dao = VaultBloc.dbManager?.dao as? VaultDao ?: return null
    return AlbumFetchedResults(UserSession::class.java, RawQueryBuilder("CloudAccount", null), dao, null).also { it.refresh() }
}
