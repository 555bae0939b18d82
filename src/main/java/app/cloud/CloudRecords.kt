package app.cloud

import app.cloud.callbacks.IndexedState
import app.vault.VaultBloc
import app.vault2.CloudEntry

/** The vault's transfer records of these remote ids, for one drive account (the store's form of CloudCompat.queryFileList). */
@Suppress("UNCHECKED_CAST")
fun VaultBloc.queryFileList(cloudType: IndexedState, userID: String, ids: List<*>?): List<CloudEntry> =
    CloudCompat.queryFileList(this, cloudType, userID, ids) as List<CloudEntry>
