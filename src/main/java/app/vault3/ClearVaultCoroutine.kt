/*
 * Clears the vault, cancelling the clear on any failure, then resets GeoDatabaseHolder.initialized
 * under its lock.
 */
package app.vault3

import cleaner.VaultCleaner

internal suspend fun clearVaultCoroutine() {
    try {
        VaultCleaner.clearAll()
    } catch (e: Throwable) {
        // The error is rethrown after cancelling, so on failure initialized is never reset.
        VaultCleaner.cancelClear()
        throw e
    }
    synchronized(GeoDatabaseHolder.lock) {
        GeoDatabaseHolder.initialized = false
    }
}
