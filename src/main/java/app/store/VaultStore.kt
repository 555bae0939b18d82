/*
 * Gives callers one static entry point that forwards to the vault's album-change notification.
 */
package app.store

import app.vault.VaultBloc

/** The vault's album store as the album list names it: refresh() tells the observers the albums may have changed. */
object VaultStore {
    @JvmStatic
    fun refresh() = VaultBloc.notifyAlbumsChanged()
}
