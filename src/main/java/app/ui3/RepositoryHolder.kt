/*
 * Hands the cloud sync the shared VaultRepository.INSTANCE, read anew on each access.
 */
package app.ui3

import app.vault.VaultRepository

/** The vault's repository (its albums and assets) as the cloud sync reaches it. */
object RepositoryHolder {
    val repository: VaultRepository get() = VaultRepository.INSTANCE
}
