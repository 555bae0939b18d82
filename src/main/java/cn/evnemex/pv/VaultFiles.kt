/*
 * Exposes StorageDirs.vaultRoot as assetsDirectory through a getter, so it is read afresh on every
 * access.
 */
package cn.evnemex.pv

import app.ui.StorageDirs
import java.io.File

/** Where the vault keeps its items' files (encrypted, one per item under its file name). */
object VaultFiles {
    @JvmStatic
    val assetsDirectory: File
        get() = StorageDirs.vaultRoot
}
